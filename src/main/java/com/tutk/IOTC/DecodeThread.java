/*
 * Takes frames from MediaCodecMonitor's video queue and feeds them to a hardware decoder that
 * renders straight to the surface. The decoder is created when the first frame arrives and is
 * released when the loop ends. The thread writes the video size, frame count and last frame time
 * back into the monitor.
 */
package com.tutk.IOTC;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.tutk.Logger.Glog;

import java.nio.ByteBuffer;

/**
 * The hardware path of MediaCodecMonitor: feeds the frames of its queue to a MediaCodec that
 * renders to the monitor's surface.
 */
final class DecodeThread extends Thread {
	private final MediaCodecMonitor monitor;
	private final Surface surface;
	private volatile boolean running = true;
	// set under the monitor's resetLock when the thread is done
	boolean ended;

	DecodeThread(MediaCodecMonitor monitor, Surface surface) {
		this.monitor = monitor;
		this.surface = surface;
	}

	void stopRunning() {
		running = false;
	}

	public void run() {
		MediaCodec codec = null;
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		try {
			while (running) {
				AVFrame frame = MediaCodecMonitor.VideoFrameQueue.pop();
				if (frame == null) {
					sleep(5L);
					continue;
				}
				// 1280x720 is only the starting format; the real size is read when the output
				// format changes.
				if (codec == null) {
					codec = MediaCodec.createDecoderByType(monitor.mimeType);
					codec.configure(MediaFormat.createVideoFormat(monitor.mimeType, 1280, 720), surface, null, 0);
					codec.start();
				}
				monitor.currentFrame = frame;
				// The wait is given in microseconds; if no input buffer frees up in time, the
				// frame is dropped.
				int in = codec.dequeueInputBuffer(MediaCodecMonitor.defaultTimeoutMs * 1000L);
				if (in >= 0) {
					ByteBuffer buffer = codec.getInputBuffer(in);
					buffer.put(frame.frmData, 0, frame.getFrmSize());
					codec.queueInputBuffer(in, 0, frame.getFrmSize(), frame.getTimestamp() * 1000L, 0);
				}
				// A timeout of 0 only polls, so each loop renders at most one output frame and
				// output may trail input.
				int out = codec.dequeueOutputBuffer(info, 0);
				if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					MediaFormat format = codec.getOutputFormat();
					monitor.videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
					monitor.videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
				} else if (out >= 0) {
					codec.releaseOutputBuffer(out, true);
					monitor.decodedCount++;
					monitor.lastFrameTime = System.currentTimeMillis();
					// The listener is told only once, on the first rendered frame.
					if (!monitor.decodeStarted) {
						monitor.decodeStarted = true;
						if (monitor.mediaCodecListener != null)
							monitor.mediaCodecListener.monitorIsReady();
					}
				}
			}
		} catch (Exception e) {
			Glog.I("MediaCodecMonitor", "decoding stopped: " + e);
		} finally {
			if (codec != null) {
				codec.stop();
				codec.release();
			}
			// This runs even when decoding fails, so a waiter on resetLock always wakes once the
			// codec is released.
			synchronized (monitor.resetLock) {
				ended = true;
				monitor.resetLock.notifyAll();
			}
		}
	}
}
