/*
 * A SurfaceView that paints the splash_bg image stretched over the whole surface, with the version
 * text near its bottom-left corner. It registers itself as its holder's callback, and all drawing
 * happens in surfaceChanged, so the picture is redrawn on each size change. setVersion must be
 * called before the surface first gets its size, because drawText needs a non-null version.
 */
package com.tutk.P2PCam264;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tutk.P2PCamLive.SDG.R;

import java.io.IOException;
import java.io.InputStream;

public class Splash extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder = null;
	/**
	 * Start at 1 and then hold the last size passed to surfaceChanged.
	 */
	private int width = 1;
	private int height = 1;
	private Context context = null;

	private String version;

	public Splash(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.width = width;
		this.height = height;
		TextPaint textPaint = new TextPaint();
		textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textPaint.setTextSize(20);
		textPaint.setAntiAlias(true);
		textPaint.setARGB(200, 255, 255, 255);

		// The bitmap is decoded again on every surfaceChanged call.
		Bitmap bmpScreen = getTextureFromBitmapResource(context, R.drawable.splash_bg);
		Rect textureBounds = new Rect(0, 0, width, height);
		// lockCanvas returns null when the surface cannot be drawn, and then nothing is painted.
		// The text baseline is height minus 30, so on an 800-pixel-high surface it sits at y 770,
		// 20 pixels from the left.
		Canvas canvas = this.holder.lockCanvas(null);
		if (canvas != null) {
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(bmpScreen, null, textureBounds, new Paint());
			
			canvas.drawText(version, 20, height-30, textPaint);
			this.holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Opens the raw resource, decodes it and closes the stream even when decoding throws, ignoring
	 * a failed close; returns what decodeStream gives, which is null when the data cannot be
	 * decoded.
	 */
	public static Bitmap getTextureFromBitmapResource(Context context,
			int resourceId) {
		InputStream is = context.getResources().openRawResource(resourceId);
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
