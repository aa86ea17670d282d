/*
 * Receives the video of one channel. Each frame from avRecvFrameData2 is wrapped in an AVFrame and
 * passed to the camera's recorder if it is H.264. It is then either decoded here into a Bitmap,
 * which becomes the session's thumbnail and goes to receiveFrameData, or handed on raw to
 * receiveFrameDataForMediaCodec. softwareDecode is volatile, so it can be switched while the
 * thread runs. When no frame arrives, the loop sleeps 10 ms. Once a second receiveFrameInfo
 * reports the figures; received, shown and bytes then restart, while frameCount and incomplete
 * keep growing.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Receives the video frames of one AV channel. Each frame goes to a running recording; then it is
 * decoded to a Bitmap (H.264, software path) or handed on raw (hardware path). Once a second the
 * stream figures go to the listeners.
 */
final class VideoThread extends Thread {
	private final Camera camera;
	private final CameraSession session;
	volatile boolean softwareDecode;
	private volatile boolean running = true;
	private H264Decoder decoder;
	private byte[][] planes;
	private int onlineNum;

	VideoThread(Camera camera, CameraSession session, boolean softwareDecode) {
		this.camera = camera;
		this.session = session;
		this.softwareDecode = softwareDecode;
	}

	public final void stopThread() {
		running = false;
	}

	public final void run() {
		// One buffer is reused for every receive; each frame's bytes are copied out before being
		// handed on.
		byte[] buf = new byte[512 * 1024];
		int[] outBufSize = new int[1];
		int[] outFrmSize = new int[1];
		int[] outInfoSize = new int[1];
		int[] frameNo = new int[1];
		int received = 0, shown = 0, frameCount = 0, incomplete = 0;
		long bytes = 0, since = System.currentTimeMillis();
		while (running) {
			// A new info array is made for each frame because it is kept in the AVFrame and passed
			// raw to listeners.
			byte[] info = new byte[16];
			// A negative avIndex means the channel is closed; size -1 then leads to the sleep
			// branch without a receive call.
			int size = session.avIndex < 0 ? -1
					: AVAPIs.avRecvFrameData2(session.avIndex, buf, buf.length, outBufSize, outFrmSize, info, info.length, outInfoSize, frameNo);
			if (size > 0) {
				AVFrame frame = new AVFrame(frameNo[0], (byte) 0, info, Arrays.copyOf(buf, size), size);
				int codec = frame.getCodecId();
				camera.codec_ID_for_recording = codec;
				onlineNum = frame.getOnlineNum();
				received++;
				frameCount++;
				bytes += size;
				// Reading the field once means the null check and the write use the same recorder,
				// even if another thread replaces it.
				Recorder recorder = camera.recorder;
				if (recorder != null && codec == AVFrame.MEDIA_CODEC_VIDEO_H264)
					recorder.write(frame);
				if (softwareDecode) {
					Bitmap bmp = decode(frame);
					if (bmp != null) {
						shown++;
						session.width = bmp.getWidth();
						session.height = bmp.getHeight();
						session.thumbnail = bmp;
						camera.saveSnapshot(bmp);
						for (IRegisterIOTCListener listener : camera.listeners)
							listener.receiveFrameData(camera, session.getId(), bmp);
					} else {
						// Frames that give no Bitmap count as incomplete; this includes non-H.264
						// frames and frames before the first I-frame.
						incomplete++;
					}
				} else {
					for (IRegisterIOTCListener listener : camera.listeners)
						listener.receiveFrameDataForMediaCodec(camera, session.getId(), frame.frmData, size,
								frameNo[0], info, frame.isIFrame(), codec);
				}
			} else {
				try {
					sleep(10L);
				} catch (InterruptedException e) {
					break;
				}
			}
			long now = System.currentTimeMillis();
			if (now - since >= 1000L) {
				camera.recvFrmPreSec = received;
				// In the hardware path every received frame counts as displayed.
				camera.dispFrmPreSec = softwareDecode ? shown : received;
				// Bits per millisecond equal kbit/s; for example, 250000 bytes in 1000 ms give
				// 2000000 / 1000 = 2000.
				long kbps = bytes * 8 / (now - since);
				for (IRegisterIOTCListener listener : camera.listeners)
					listener.receiveFrameInfo(camera, session.getId(), kbps, received, onlineNum,
							frameCount, incomplete);
				received = shown = 0;
				bytes = 0;
				since = now;
			}
		}
	}

	/** Decodes H.264 with JCodec; other codecs and undecodable frames give null. */
	private Bitmap decode(AVFrame frame) {
		if (frame.getCodecId() != AVFrame.MEDIA_CODEC_VIDEO_H264)
			return null;
		// The decoder is created at the first I-frame, and earlier frames give null. The planes
		// fit frames up to 1920×1088, which is 1080p rounded up to whole 16-pixel macroblocks.
		if (decoder == null) {
			if (!frame.isIFrame())
				return null;
			decoder = new H264Decoder();
			planes = new byte[3][1920 * 1088];
		}
		try {
			Picture pic = decoder.decodeFrame(ByteBuffer.wrap(frame.frmData, 0, frame.getFrmSize()), planes);
			return pic == null ? null : toBitmap(pic);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Full-range YUV 4:2:0 (JCodec keeps samples less 128) to ARGB. */
	static Bitmap toBitmap(Picture pic) {
		// The cropped size is what is shown; stride is the full plane width, used for indexing.
		int w = pic.getCroppedWidth(), h = pic.getCroppedHeight(), stride = pic.getWidth();
		byte[] y = pic.getPlaneData(0), u = pic.getPlaneData(1), v = pic.getPlaneData(2);
		int[] argb = new int[w * h];
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				// Adding 128 restores the 0–255 luma from JCodec's signed samples; d and e remain
				// chroma centred on zero.
				int c = y[row * stride + col] + 128;
				// In 4:2:0 each chroma sample covers a 2×2 block; for example, pixel (col 5, row
				// 3) uses chroma row 1 and column 2.
				int chroma = (row >> 1) * (stride >> 1) + (col >> 1);
				int d = u[chroma];
				int e = v[chroma];
				// The factors are the full-range BT.601 coefficients scaled by 256: 359 ≈
				// 1.402·256, 88 ≈ 0.344·256, 183 ≈ 0.714·256, 454 ≈ 1.772·256.
				int r = clip(c + ((359 * e) >> 8));
				int g = clip(c - ((88 * d + 183 * e) >> 8));
				int b = clip(c + ((454 * d) >> 8));
				argb[row * w + col] = 0xff000000 | r << 16 | g << 8 | b;
			}
		}
		return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
	}

	private static int clip(int value) {
		return value < 0 ? 0 : value > 255 ? 255 : value;
	}
}
