/*
 * Shows a camera channel's video on a SurfaceView and turns touches into taps, pinch zoom, panning
 * and pan-tilt commands. After attachCamera registers the view, receiveFrameDataForMediaCodec
 * copies each frame into the static VideoFrameQueue and, once surfaceChanged has marked the
 * surface ready, starts a DecodeThread on the static surface. surfaceChanged records the unzoomed
 * size that pinch zoom scales from; surfaceDestroyed and resetCodec stop the decoder. The frame
 * queue, surface and zoom listener are static, so all instances share them.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.tutk.Logger.Glog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class MediaCodecMonitor extends SurfaceView
implements GestureDetector.OnGestureListener ,SurfaceHolder.Callback,
View.OnTouchListener,IMonitor,IRegisterIOTCListener,Zoom_Listener
{
	AVFrame currentFrame;

	public boolean mEnableDither = false;
	static int defaultTimeoutMs = 5000;
	static int longTimeoutMs = 7000;

	private final String avcMimeType = "video/avc";
	private final String mp4vMimeType = "video/mp4v-es";
	int videoWidth;
	int videoHeight;

	private int originalWidth;
	private int originalHeight;

	/**
	 * 0 means no gesture, 1 panning, 2 pinching, as set in onTouch.
	 */
	private int touchMode = 0; 
	int channelIndex = -1;
	/**
	 * Upper bound for zoomScale; setMaxZoom changes it.
	 */
	private float maxZoom = 2; 
	/**
	 * Finger spacing at the last pinch step, updated on every step so each step's scale is
	 * relative to the previous one.
	 */
	private float originalDistance = 0.0f;
	Camera camera;
	/**
	 * Set only by pinch steps; both pan and pinch skip moves within 33 ms of it, so panning also
	 * pauses briefly after a pinch step.
	 */
	private long lastZoomTime;

	private PointF lastPoint = new PointF(); 

	/**
	 * Static, so the last surfaceChanged of any instance decides which surface a new DecodeThread
	 * gets.
	 */
	static Surface surface;
	DecodeThread decodeThread = null;
	private ByteBuffer frameBuffer = null;
	/**
	 * Returned by getDecodedCount; volatile so reads see writes made on other threads.
	 */
	volatile long decodedCount = 0;
	private final ReentrantLock bufferLock = new ReentrantLock();
	InputStream inputStream = null;
	/**
	 * resetCodec waits on this monitor until the decode thread's ended flag is true.
	 */
	Object resetLock = new Object();
	/**
	 * Kept between 1 and maxZoom by the pinch branch of onTouch.
	 */
	private float zoomScale = 1.0f; 

	private int zoomMode = 0; 
	private PointF downPoint = new PointF(); 

	private PointF secondPoint = new PointF(); 
	private GestureDetector gestureDetector;
	long lastFrameTime = 0;
	/**
	 * Static, so SetClickListener on any instance replaces the listener for all of them.
	 */
	private static Zoom_Listener zoomListener = null;

	private MonitorClickListener monitorClickListener = null;
	MediaCodecListener mediaCodecListener = null;

	/**
	 * True from a touch-down until a move beyond 20 px cancels it or a finger lift delivers the
	 * click.
	 */
	private boolean clickPending = false;
	/**
	 * Only ever set to true here, so once the first I-frame arrives every later frame is queued.
	 */
	private boolean iFrameReceived = false;
	boolean decodeFlag = false;

	private boolean surfaceReady = false;
	boolean decodeStarted = false;
	private boolean surfaceChangeRequested = false;

	public static int FFmpegDecoder_Width = 0;
	public static int FFmpegDecoder_Height = 0;

	//=========FPS
	public static FrameQueue VideoFrameQueue = new FrameQueue();

	public static int drawFPS =0;
	public static int keepFPS =0;


	public static long mDecodeCount_temp =0;

	String mimeType = avcMimeType;

	public MediaCodecMonitor(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);

		// The queue is shared, so every new monitor sets the same limit of 30 on it again.
		VideoFrameQueue.setMaxSize(30);

		gestureDetector = new GestureDetector(this);

		this.setOnTouchListener(this);
		this.setLongClickable(true);
	}

	/**
	 * Needs at least two pointers; for pointers at (0,0) and (30,40) it returns 50.
	 */
	private static float getPointerDistance(MotionEvent event){
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y); 
	}

	public void OnClick_Zoom() {
	}

	@Override
	public void  HorizontalScrollTouch(View v, MotionEvent event) {
		onTouch(v,event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever
		// finger caused them.
		switch(event.getAction()&MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			clickPending = true;
			downPoint.set(event.getX(), event.getY());
			// Panning (touchMode 1) starts only while zoomed in past 1.0; any other touch starts
			// with no mode, so a pinch that ended at scale 1 does not hold back later swipes.
			if (zoomScale > 1f)
				touchMode = 1;
			else
				touchMode = 0;
			break;
		case MotionEvent.ACTION_UP:
			if (clickPending)
			{
				clickPending = false;
				if (monitorClickListener != null)
					monitorClickListener.OnClick();

			}
			// mZoom is set by pinch steps; on lift the zoom listener is told once and the flag is
			// cleared.
			if( camera != null && camera.mZoom)
			{
				if (zoomListener != null)
					zoomListener.OnClick_Zoom();

				camera.mZoom = false ;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			
			PointF currentPoint = new PointF();
			currentPoint.set(event.getX(), event.getY());
			// Measured from the touch-down point, so a drift of 25 px in either axis cancels the
			// pending click.
			int dx = (int)currentPoint.x - (int)downPoint.x;
			int dy = (int)currentPoint.y - (int)downPoint.y;

			if (Math.abs(dx) > 20 || Math.abs(dy) > 20)
				clickPending = false;

			if(touchMode == 1){
				if (System.currentTimeMillis() - lastZoomTime < 33) {
					break;
				}

				// Panning and zooming both need a LinearLayout parent with
				// LinearLayout.LayoutParams; any other parent makes these casts throw.
				LinearLayout parent = (LinearLayout) getParent();
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();

				if (getWidth() <= parent.getWidth()) {
					params.leftMargin = 0;
				} else {
					// moveX is the offset from the touch-down point, not from the previous move
					// event.
					int moveX = (int) (event.getX() - downPoint.x);

					// Clamps so no gap shows at the left edge: with left -300 and moveX 400, left
					// plus moveX is 100 > 0, so the margin grows by 300 and the left edge lands on
					// the parent's edge.
					if (this.getLeft() + moveX > 0) {
						params.leftMargin = params.leftMargin
								+ Math.abs(getLeft());
					} else if (this.getRight() + moveX < parent.getWidth()) {
						params.leftMargin = params.leftMargin
								+ (parent.getWidth() - this.getRight());
					} else {
						params.leftMargin = params.leftMargin + moveX;
					}
				}

				if (getHeight() <= parent.getHeight()) {
					params.topMargin = 0;
				} else {
					int moveY = (int) (event.getY() - downPoint.y);

					if (this.getTop() + moveY > 0) {
						params.topMargin = params.topMargin + Math.abs(getTop());
					} else if (this.getBottom() + moveY < parent.getHeight()) {
						params.topMargin = params.topMargin
								+ (parent.getHeight() - this.getBottom());
					} else {
						params.topMargin = params.topMargin + moveY;
					}
				}

				this.setLayoutParams(params);
			}else if(touchMode == 2){

				if (System.currentTimeMillis() - lastZoomTime < 33) {
					break;
				}

				// A pinch that drops to one finger leaves the scale unchanged until a second
				// finger returns.
				if(event.getPointerCount()==1){
					break;
				}
				float newDist = getPointerDistance(event);
				// For example, spacing going from 100 to 120 gives 1.2, so a zoomScale of 1.5
				// becomes 1.8; if maxZoom is 2, a further step to 2.4 is clamped to 2.
				float scale = newDist / originalDistance ;
				camera.mZoom = true;  
				
				zoomScale = zoomScale * scale;
				originalDistance = newDist;

				// At the cap the scale stays at maxZoom, and the layout below follows it.
				if(zoomScale>maxZoom)
					zoomScale=maxZoom;
				if(zoomScale<1)
					zoomScale=1;


				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
				// Size is derived from the unzoomed size recorded in surfaceChanged, and clearing
				// the margins pins the view to the top left.
				lp.width = (int) (originalWidth  * zoomScale);
				lp.height = (int) (originalHeight * zoomScale);
				lp.setMargins(0,0,0,0);
				this.setLayoutParams(lp);
				
				System.out.println("newDist("+ newDist +") / origDist("+originalDistance+") = zoom scale("+zoomScale+")");

				lastZoomTime = System.currentTimeMillis();
				if(mediaCodecListener != null){
					mediaCodecListener.zoomSurface(zoomScale);
				}
			}

			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch starts only when the fingers are more than 10 px apart, which keeps the
			// first scale ratio away from a near-zero divisor; a two-finger tap still clicks on
			// POINTER_UP.
			float newDist = getPointerDistance(event);
			clickPending = true;
			if (newDist > 10f) 
			{
				touchMode = 2;
				originalDistance = newDist; 
				Glog.D("MediaCodecMonitor",""+ touchMode);
				System.out.println("Action_Pointer_Down -> origDist("+originalDistance+")");
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (clickPending)
			{
				clickPending = false;
				if (monitorClickListener != null)
					monitorClickListener.OnClick();

			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		// Flings are ignored while zoomed in or pinching.
		if(zoomScale>1.0 || touchMode == 2)
			return false;

		System.out.println("velocityX: "+Math.abs(velocityX)+", "+"velocityY: " + Math.abs(velocityY ));

		// swipes send PTZ commands to the camera
		if( e1.getX() - e2.getX() > 100  &&  Math.abs(velocityX)>0)
		{
			if (camera != null && channelIndex >= 0) {
				camera.sendIOCtrl(
						channelIndex,
						AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
						AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 6,(byte) 0x08 ,(byte)0 ,(byte)0 ,(byte)0 ,(byte)0  ));
			}

		}
		else  if(  e2.getX() - e1.getX() > 100   &&  Math.abs(velocityX)>0)
		{
			if (camera != null && channelIndex >= 0) {
				camera.sendIOCtrl(
						channelIndex,
						AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
						AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 3,(byte) 0x08 ,(byte)0 ,(byte)0 ,(byte)0 ,(byte)0  ));
			}

		}else


			if( e1.getY() - e2.getY() > 100  &&   Math.abs(velocityY)>0)
			{
				if (camera != null && channelIndex >= 0) {
					camera.sendIOCtrl(
							channelIndex,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
							AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 2,
									(byte)0x08 ,(byte)0 ,(byte)0 ,(byte)0 ,(byte)0  ));
				}
			}
			else if(  e2.getY() - e1.getY() > 100  &&   Math.abs(velocityY)>0)
			{
				if (camera != null && channelIndex >= 0) {
					camera.sendIOCtrl(
							channelIndex,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND
							,AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 1,
									(byte) 0x08 ,(byte)0 ,(byte)0 ,(byte)0 ,(byte)0  ));
				}

			}
			else
				return false;
		// Only a fling that matched a direction gets here. The Handler posts to the calling
		// thread's Looper, and the stop goes out 1500 ms later if a camera is still attached.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (camera != null && channelIndex >= 0)
					camera.sendIOCtrl(
						channelIndex,
						AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND
						,AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 0,
								(byte) 0x08 ,(byte)0 ,(byte)0 ,(byte)0 ,(byte)0  ));
			}

		}, 1500);



		return false;

	}

	@Override
	public void SetOnMonitorClickListener(MonitorClickListener l) {
		monitorClickListener = l;
	}

	public void SetClickListener(Zoom_Listener listener) {
		zoomListener = listener;
	}

	@Override
	public void attachCamera(Camera camera, int channelIndex) {
		// After this, frames from this camera reach receiveFrameDataForMediaCodec, and
		// channelIndex must be 0 or more for pan-tilt commands to be sent.
		this.camera = camera;
		this.camera.registerIOTCListener(this);
		this.channelIndex = channelIndex;
	}

	@Override
	public void callSurfaceChange() {
		surfaceChangeRequested = true;
	}

	@Override
	public void cleanFrameQueue() {
			VideoFrameQueue.clear();
	}

	@Override
	public void deattachCamera() {
		// A channelIndex of -1 also stops a pending delayed command from onFling, because that
		// runnable checks the index before sending.
		channelIndex = -1;
		if (camera != null) {
			camera.unregisterIOTCListener(this);
		}
	}

	@Override
	public void enableDither(boolean dither) {
		mEnableDither = dither;
	}

	public long getDecodedCount() {
		// Also copies the value into the static mDecodeCount_temp.
		mDecodeCount_temp = decodedCount;
		return decodedCount;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	@Override
	public void receiveChannelInfo(Camera camera, int channelIndex, int sessionChannelNo) {

	}

	@Override
	public void receiveFrameData(Camera camera, int channelIndex, Bitmap bmp) {

	}

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int channelIndex, byte[] buf, int length, int frameNo, byte[] frameInfo, boolean isIFrame, int codecId) {

		// Frames with codecId 79 are not decoded; they only call mediaCodecListener.Unavailable
		// with no null check, so a listener has to be set before such frames arrive.
		if(codecId != 79){
			// the decoder is started once the surface is ready
			if (decodeThread == null && surfaceReady)
			{
				// The MIME type is chosen only when the thread is created: 76 gives mp4v, any
				// other code gives AVC.
				mimeType = avcMimeType;
				if (codecId == 76)
					mimeType = mp4vMimeType;
				decodeThread = new DecodeThread(this, surface);
				decodeThread.start();
			}

			try {
				frameBuffer = ByteBuffer.allocateDirect(length);
				frameBuffer.put(buf, 0, length);
				// Copies only the first length bytes, so the caller may reuse buf after this
				// returns.
				AVFrame avFrame = new AVFrame(frameNo, (byte)0, frameInfo, java.util.Arrays.copyOf(buf, length), 0);
				if (avFrame.isIFrame())
					iFrameReceived = true;
				// Frames that arrive before any I-frame are dropped, since a decoder needs a key
				// frame to start.
				if (iFrameReceived)
					VideoFrameQueue.push(avFrame);
				frameBuffer.clear();
				
			} catch (Exception e) {

			}
		}
		else
			mediaCodecListener.Unavailable();
	}

	@Override
	public void receiveFrameInfo(Camera camera, int channelIndex, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

	}

	@Override
	public void receiveIOCtrlData(Camera camera, int channelIndex, int avIOCtrlMsgType, byte[] data) {

	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		
	}

	/**
	 * Stops the decode thread and blocks the caller until it has ended; with no decode thread it
	 * returns at once.
	 */
	public void resetCodec() {
		// Read into a local once, because surfaceDestroyed can null the field while this method
		// waits.
		DecodeThread thread = decodeThread;
		if (thread != null)
			thread.stopRunning();
		synchronized(resetLock){
			try {
				// The loop re-checks ended after each wake-up; an interrupt ends the wait early
				// and only prints the trace.
				while (thread != null && !thread.ended)
					resetLock.wait();
			} catch (InterruptedException e) {		
				e.printStackTrace();
			}
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
			}

		}, 2000);
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	@Override
	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}
	@Override
	public void setMediaCodecListener(MediaCodecListener listener) {
		mediaCodecListener = listener;
	}
	@Override
	public void setMonitorBackgroundColor(int color) {
		
	}

	@Override
	public void setReceiveotListener(IReceiveSnapshotListener listener) {
		
	}

	@Override
	public void snapshot() {
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// The surface is taken on every change, but the base size is captured only the first time
		// or after callSurfaceChange, so a resize caused by zooming does not become the new base.
		surface = holder.getSurface();     

		if (!surfaceReady || surfaceChangeRequested){
			originalWidth = width;   
			originalHeight = height;
			if (surfaceChangeRequested)
				surfaceChangeRequested = false;
		}
		surfaceReady = true;

	}


	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Unlike resetCodec this does not wait for the thread to end; nulling the field lets the
		// next frame after the surface returns start a new decoder.
		if (decodeThread != null) {
			decodeThread.stopRunning();
			decodeThread = null;
		}
		surfaceReady = false;
	}

	/**
	 * Reads to end of stream in 128 KB chunks; the returned direct buffer is not flipped, so its
	 * position is at the end and a reader must flip it first.
	 */
	static ByteBuffer readStreamToBuffer(InputStream inputStream)
			throws IOException {
		int bufferSize = 1024 * 128;
		byte[] buffer = new byte[bufferSize];

		ByteArrayOutputStream outStream = new ByteArrayOutputStream(buffer.length);

		int length = 0;
		while ((length = inputStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, length);
		}

		byte[] raw = outStream.toByteArray();
		ByteBuffer buf = ByteBuffer.allocateDirect(raw.length);
		buf.put(raw);
		return buf;
	}
}
