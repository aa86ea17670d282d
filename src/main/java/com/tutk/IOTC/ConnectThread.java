package com.tutk.IOTC;

import com.tutk.Logger.Glog;

/**
 * A one-shot thread that starts the AV client on a session and, on success, hands the channel to
 * the manager.
 */
final class ConnectThread extends Thread {
	private int sessionId = -1;
	private int avIndex = -1;
	private int[] resendCount = new int[1];
	private int[] serviceType = new int[1];

	private boolean running = false;

	final SingleDownloadManager manager;

	public ConnectThread(SingleDownloadManager manager, int session) {
		this.manager = manager;
		this.sessionId = session;
	}

	public final void run() {
		running = true;

		// the download channel takes the login of the camera's channel 0, which carried the request
		CameraSession login = manager.camera.session(0);
		if (sessionId >= 0 && login != null) {
			avIndex = AVAPIs.avClientStart2(manager.camera.getMSID(), login.getUid(), login.getPassword(), 30, serviceType, sessionId, resendCount);

			Glog.I(SingleDownloadManager.logTag, "avClientStart2 " + avIndex + " resend =  " + resendCount[0]);

			// Any index from zero up counts as success.
			if (avIndex >= 0) {

				// ReceiveThread copies these fields once at start, so they must be set before it
				// is created.
				manager.sessionId = sessionId;
				manager.avIndex = avIndex;
				manager.recvReady = true;
				// tell the device the client is ready to receive
				manager.camera.sendIOCtrl(0, 0x7F000002, AVIOCTRLDEFs.SMsgAVIoctrlSetClientRecvReadyReq.parseContent(sessionId));
				synchronized (manager.frameLock) {
					manager.answered = true;
					manager.frameLock.notifyAll();
				}

				// There is one receiver per manager until stopDownload clears the field.
				if (manager.receiveThread == null) {
					manager.receiveThread = new ReceiveThread(manager);
					manager.receiveThread.start();
				}

			}
		}
	}
}
