/*
 * Drives a single download from a camera by reacting to its IO-control replies. startDownload
 * starts a RequestSenderThread and wakes any thread waiting on requestLock. A reply of type
 * 0x7F000001 with result 4001 either starts a ConnectThread to open the AV session or, once that
 * session is open, sends the receive-ready command and notifies frameLock. ConnectThread stores
 * sessionId and avIndex, sets recvReady and starts the ReceiveThread that drains download_list.
 * stopDownload tears down the threads and unregisters the listener.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;

import com.tutk.Logger.Glog;

import java.util.ArrayList;
import java.util.List;

public class SingleDownloadManager implements IRegisterIOTCListener {

	private RequestSenderThread requestThread;
	private ConnectThread connectThread;
	static String logTag = "SingleDownloadManager";
	ReceiveThread receiveThread;
	/**
	 * ReceiveThread waits on this lock while download_list is empty; both ready paths set answered
	 * under it and notify.
	 */
	Object frameLock = new Object();
	Object requestLock = new Object();
	Camera camera;
	public RequestQuene mRequestQuene = new RequestQuene(this);
	SingelDownloadListener downloadListener;

	int channel = -1;

	int sessionId = -1, avIndex = -1;
	/**
	 * Set by ConnectThread once avClientStart2 returns an index of zero or more; it picks which
	 * branch the reply handler takes.
	 */
	boolean recvReady = false;
	// set when the device has answered the request in flight; guarded by frameLock
	boolean answered;

	/**
	 * ReceiveThread removes the head entry, synchronized on this list, when a zero-length frame
	 * arrives.
	 */
	public List download_list = new ArrayList<>();

	public SingleDownloadManager(Camera camera, int channel) {
		this.camera = camera;
		this.channel = channel;
		this.camera.registerIOTCListener(this);
	}

	public void setSingelDownloadListener(SingelDownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public void startDownload() {
		if (requestThread == null) {
			requestThread = new RequestSenderThread(this);
			requestThread.start();
		}
		synchronized (requestLock) {
			requestLock.notifyAll();
		}
	}

	public void stopDownload() {

		if (requestThread != null) {
			requestThread.stopThread();
			requestThread.interrupt();
			requestThread = null;
		}

		if (receiveThread != null) {
			receiveThread.stopSession();
			receiveThread.interrupt();
			receiveThread = null;
		}

		if (connectThread != null) {
			connectThread.interrupt();
			connectThread = null;
		}

		// Registration happens only in the constructor, so after this call the instance gets no
		// further replies.
		camera.unregisterIOTCListener(this);
	}

	public void unregisterSingleDownload() {
		downloadListener = null;
	}

	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {

	}

	public void receiveFrameData(Camera camera, int avChannel, Bitmap bitmap) {
	}

	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int frameNo, byte[] frameInfo, boolean isIFrame, int codecId) {
	}

	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNumber, int frameCount, int incompleteFrameCount) {
	}

	public void receiveIOCtrlData(Camera cam, int avChannel, int type, byte[] data) {

		if (cam == this.camera) {
			switch (type) {
			case 0x7F000001: {

				// session id at offset 8, request result at offset 12
				int downloadSessionId = Packet.byteArrayToInt_Little(data, 8);
				int requestResult = Packet.byteArrayToInt_Little(data, 12);

				Glog.I(logTag, "WIFICMD RESP " + downloadSessionId + " " + requestResult);

				// Negative session ids, and any result other than 4001, are dropped.
				if (downloadSessionId >= 0 && camera != null) {
					if (4001 == requestResult) {
						if (!recvReady) {
							// Only one ConnectThread is started; another 4001 reply before
							// recvReady is set is ignored.
							if (connectThread == null) {
								connectThread = new ConnectThread(this, downloadSessionId);
								connectThread.start();
							}
						} else {
							// session already open: tell the device the client is ready to receive
							camera.sendIOCtrl(0, 0x7F000002, AVIOCTRLDEFs.SMsgAVIoctrlSetClientRecvReadyReq.parseContent(downloadSessionId));
							synchronized (frameLock) {
								answered = true;
								frameLock.notifyAll();
							}
						}
					}
				}
				break;
			}

			default:
				break;
			}
		}
	}

	public void receiveSessionInfo(Camera camera, int resultCode) {
	}
}
