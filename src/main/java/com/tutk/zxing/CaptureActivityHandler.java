/*
 * Runs the scan loop between the main thread and a decode thread. The constructor sets the
 * reader's hints, starts the decode thread and the preview, and asks for one frame. decode runs on
 * the decode thread and posts decode_succeeded or decode_failed back to this handler on the main
 * thread. A failure asks for the next frame, so scanning goes on one frame at a time. After a
 * success no frame is requested until restart_preview arrives. quitSynchronously ends the loop.
 */
package com.tutk.zxing;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.tutk.P2PCamLive.SDG.R;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;

import addition.TUTK.qr_codeActivity;

/**
 * Runs the scan of qr_codeActivity: preview frames are decoded on a thread of their own with zxing
 * until a code is read, which goes to handleDecode with its picture. restart_preview scans again.
 */
public final class CaptureActivityHandler extends Handler {
	private final qr_codeActivity activity;
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	public CaptureActivityHandler(qr_codeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// A null format list means QR codes only.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats != null ? decodeFormats : EnumSet.of(BarcodeFormat.QR_CODE));
		if (characterSet != null)
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				(ResultPointCallback) point -> activity.getViewfinderView().addPossibleResultPoint(point));
		reader.setHints(hints);
		decodeThread.start();
		// Messages sent to decodeHandler run decode on decodeThread's looper, off the UI thread.
		decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
		// The preview must be running for the one-shot frame that restartPreviewAndDecode
		// requests.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode_succeeded) {
			activity.handleDecode((Result) message.obj, message.getData().getParcelable("barcode_bitmap"));
		} else if (message.what == R.id.decode_failed) {
			// A fresh frame is requested instead of retrying the one that failed.
			CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		}
	}

	private void restartPreviewAndDecode() {
		CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
		activity.drawViewfinder();
	}

	/** On the decode thread: reads the framing square of one preview frame. */
	private boolean decode(Message message) {
		// Returning false hands other messages to the plain Handler's handleMessage, which does
		// nothing.
		if (message.what != R.id.decode)
			return false;
		byte[] data = (byte[]) message.obj;
		// Only the framing square is read. A 640x480 frame gives side 480*5/8 = 300 and the rect
		// (170, 90, 470, 390).
		Rect rect = CameraManager.get().getFramingRectInPreview();
		try {
			// arg1 and arg2 carry the frame width and height that requestPreviewFrame put in the
			// message; false means the frame is not mirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, message.arg1, message.arg2, rect.left, rect.top,
					rect.width(), rect.height(), false);
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			Message done = obtainMessage(R.id.decode_succeeded, result);
			// A thumbnail of the cropped luminance goes along as the bitmap that handleDecode
			// receives.
			done.getData().putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			done.sendToTarget();
		} catch (ReaderException | IllegalArgumentException e) {
			sendEmptyMessage(R.id.decode_failed);
		} finally {
			// Runs on success and on failure, so every frame starts the reader from a cleared
			// state.
			reader.reset();
		}
		return true;
	}

	/** Stops the preview and the decode thread; no scan result arrives afterwards. */
	public void quitSynchronously() {
		CameraManager.get().stopPreview();
		// quit stops the looper after the message in progress, and the join waits up to 500 ms for
		// a running decode to end.
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// ending anyway
		}
		// Drops results already posted, so neither handleDecode nor a new frame request follows
		// the shutdown.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}
