/*
 * Displays the Bitmaps that a camera's software decoding delivers for one channel. attachCamera
 * registers the view as a camera listener and stores the channel. receiveFrameData ignores other
 * cameras and channels, keeps the frame, paints it on the surface when that surface is valid, and
 * requests a redraw, after which onDraw paints the kept frame again. Each paint fills the
 * background colour and stretches the bitmap over the whole view. deattachCamera unregisters the
 * view and resets the channel, so later frames are dropped.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The software monitor: shows the decoded Bitmaps of the attached camera channel, scaled to the
 * view, on its surface and in its own drawing.
 */
public class Monitor extends SurfaceView implements IMonitor, IRegisterIOTCListener {
	private Camera camera;
	/**
	 * -1 stands for no channel, so no real channel matches while nothing is attached.
	 */
	private int avChannel = -1;
	/**
	 * Volatile because frames are written on the camera's worker thread and read in onDraw on the
	 * UI thread.
	 */
	private volatile Bitmap frame;
	private int backgroundColor;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private MonitorClickListener clickListener;

	public Monitor(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A SurfaceView skips onDraw by default; without this call the kept frame would never be
		// repainted by the view itself.
		setWillNotDraw(false);
	}

	@Override
	public void attachCamera(Camera camera, int avChannel) {
		this.camera = camera;
		this.avChannel = avChannel;
		// The listener receives frames of every channel of this camera; receiveFrameData filters
		// them.
		if (camera != null)
			camera.registerIOTCListener(this);
	}

	@Override
	public void deattachCamera() {
		if (camera != null)
			camera.unregisterIOTCListener(this);
		camera = null;
		avChannel = -1;
	}

	/** The frame most recently shown, or null. */
	public Bitmap getFrame() {
		return frame;
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		// Compares by identity, so frames from another Camera object with the same channel are
		// dropped.
		if (camera != this.camera || avChannel != this.avChannel)
			return;
		frame = bmp;
		SurfaceHolder holder = getHolder();
		// Locks the canvas only for a valid surface; otherwise the frame is shown only through
		// onDraw.
		Canvas canvas = holder.getSurface() != null && holder.getSurface().isValid() ? holder.lockCanvas() : null;
		if (canvas != null) {
			draw(canvas, bmp);
			holder.unlockCanvasAndPost(canvas);
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bmp = frame;
		if (bmp != null)
			draw(canvas, bmp);
	}

	private void draw(Canvas canvas, Bitmap bmp) {
		canvas.drawColor(backgroundColor);
		// The destination rectangle is the whole view, so the frame is stretched and its aspect
		// ratio is not kept.
		canvas.drawBitmap(bmp, null, new Rect(0, 0, getWidth(), getHeight()), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap is reported when the finger lifts. Returning true consumes the DOWN event, which
		// is needed for the UP event to arrive.
		if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null)
			clickListener.OnClick();
		return true;
	}

	@Override
	public void SetOnMonitorClickListener(MonitorClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void setMonitorBackgroundColor(int color) {
		backgroundColor = color;
	}

	@Override
	public void enableDither(boolean dither) {
		paint.setDither(dither);
	}

	@Override
	public void setMaxZoom(float maxZoom) {
	}

	@Override
	public void callSurfaceChange() {
	}

	@Override
	public void cleanFrameQueue() {
	}

	@Override
	public void setMediaCodecListener(MediaCodecListener listener) {
	}

	@Override
	public void setReceiveotListener(IReceiveSnapshotListener listener) {
	}

	@Override
	public void snapshot() {
	}

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int frameNo,
			byte[] frameInfo, boolean isIFrame, int codecId) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNumber,
			int frameCount, int incompleteFrameCount) {
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
	}
}
