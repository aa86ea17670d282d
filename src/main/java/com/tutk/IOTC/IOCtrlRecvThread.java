package com.tutk.IOTC;

import java.util.Arrays;

/**
 * Receives the IO control replies of one AV channel and hands them to the camera. A channel that
 * the device closes is reported as code 3.
 */
final class IOCtrlRecvThread extends Thread {
	private final Camera camera;
	private final CameraSession session;
	private volatile boolean running = true;

	IOCtrlRecvThread(Camera camera, CameraSession session) {
		this.camera = camera;
		this.session = session;
	}

	public final void stopThread() {
		running = false;
	}

	public final void run() {
		byte[] buf = new byte[1024];
		int[] type = new int[1];
		while (running) {
			int avIndex = session.avIndex;
			if (avIndex < 0)
				break;
			int size = AVAPIs.avRecvIOCtrl(avIndex, type, buf, buf.length, 200);
			if (size >= 0 && running) {
				camera.receiveIOCtrl(session, type[0], Arrays.copyOf(buf, size));
			} else if (size == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE && running) {
				session.avIndex = -1;
				camera.receiveChannelInfo(session.getId(), 3);
			}
		}
	}
}
