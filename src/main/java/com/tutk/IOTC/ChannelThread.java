package com.tutk.IOTC;

import com.tutk.Logger.Glog;

/**
 * Waits for the camera's session, logs into the session's AV channel, then sends the queued IO
 * controls until stopped. Listeners get channel code 2, or 5 (wrong password), 6 (timeout) or 8.
 */
final class ChannelThread extends Thread {
	private final Camera camera;
	private final CameraSession session;
	private volatile boolean running = true;

	ChannelThread(Camera camera, CameraSession session) {
		this.camera = camera;
		this.session = session;
	}

	public final void stopThread() {
		running = false;
		interrupt();
	}

	public final void run() {
		try {
			// timed waits: SessionConnectThread notifies only one waiter of sessionLock
			while (running && camera.sessionId < 0) {
				synchronized (camera.sessionLock) {
					camera.sessionLock.wait(500L);
				}
			}
			if (!running)
				return;
			int[] servType = new int[1];
			int[] resend = new int[1];
			int sid = camera.sessionId;
			int avIndex = AVAPIs.avClientStart2(sid, session.getUid(), session.getPassword(), 20, servType, session.getId(), resend);
			Glog.I(Camera.TAG, "avClientStart2(" + session.getId() + ") = " + avIndex);
			if (avIndex < 0) {
				int code = avIndex == AVAPIs.AV_ER_WRONG_VIEWACCorPWD ? 5 : avIndex == AVAPIs.AV_ER_TIMEOUT ? 6 : 8;
				camera.receiveChannelInfo(session.getId(), code);
				return;
			}
			session.setSessionId(sid);
			session.setFlags(servType[0]);
			camera.resend = resend[0];
			session.avIndex = avIndex;
			session.ioRecvThread = new IOCtrlRecvThread(camera, session);
			session.ioRecvThread.start();
			camera.receiveChannelInfo(session.getId(), 2);
			while (running) {
				IOCtrlQueue.IOCtrlSet set = session.ioCtrlQueue.poll();
				if (set == null)
					sleep(10L);
				else if (session.avIndex >= 0)
					AVAPIs.avSendIOCtrl(session.avIndex, set.ioType, set.data, set.data.length);
			}
		} catch (InterruptedException e) {
			// stopped
		}
	}
}
