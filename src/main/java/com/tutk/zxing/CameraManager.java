package com.tutk.zxing;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The phone's camera as the QR scanner uses it: opened on the preview surface, it hands single
 * preview frames to a handler and knows the square of the screen the scanner reads.
 */
public final class CameraManager {
	private static CameraManager manager;
	private final Context context;
	private Camera camera;
	private Point previewSize;
	private Rect framingRect;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (manager == null)
			manager = new CameraManager(context);
	}

	public static CameraManager get() {
		return manager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera != null)
			return;
		camera = Camera.open();
		if (camera == null)
			throw new IOException("no camera");
		camera.setPreviewDisplay(holder);
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewSize = new Point(size.width, size.height);
	}

	public void closeDriver() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	void startPreview() {
		if (camera != null)
			camera.startPreview();
	}

	void stopPreview() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
		}
	}

	/** The next preview frame goes to handler as message what, with its width and height. */
	void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null)
			camera.setOneShotPreviewCallback((data, cam) -> handler.obtainMessage(what, previewSize.x, previewSize.y, data)
					.sendToTarget());
	}

	/** The centred square the viewfinder marks: five eighths of the shorter screen side. */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
			int left = (metrics.widthPixels - side) / 2, top = (metrics.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** The same centred square in the preview frame: five eighths of its shorter side. */
	Rect getFramingRectInPreview() {
		int side = Math.min(previewSize.x, previewSize.y) * 5 / 8;
		int left = (previewSize.x - side) / 2, top = (previewSize.y - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}
}
