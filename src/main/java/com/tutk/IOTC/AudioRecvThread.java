package com.tutk.IOTC;

import java.util.Arrays;

/**
 * Receives the audio frames of one AV channel into the session's audio queue, where
 * AudioDecodeThread takes them.
 */
final class AudioRecvThread extends Thread {
	private final CameraSession session;
	private volatile boolean running = true;

	AudioRecvThread(CameraSession session) {
		this.session = session;
	}

	public final void stopThread() {
		running = false;
	}

	public final void run() {
		byte[] buf = new byte[4096];
		int[] frameNo = new int[1];
		while (running) {
			byte[] info = new byte[16];
			int size = session.avIndex < 0 ? -1 : AVAPIs.avRecvAudioData(session.avIndex, buf, buf.length, info, info.length, frameNo);
			if (size > 0) {
				session.audioQueue.push(new AVFrame(frameNo[0], (byte) 0, info, Arrays.copyOf(buf, size), size));
			} else {
				try {
					sleep(10L);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
