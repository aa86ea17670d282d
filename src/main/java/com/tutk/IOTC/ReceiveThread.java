package com.tutk.IOTC;

import com.tutk.Logger.Glog;

/**
 * Reads frames while download_list is non-empty; while it is empty, waits on frameLock until
 * notified.
 */
final class ReceiveThread extends Thread {
	private int sessionId = -1;
	private int avIndex = -1;
	private int[] resendCount = new int[1];
	private int[] serviceType = new int[1];

	private volatile boolean running = false;

	final SingleDownloadManager manager;

	ReceiveThread(SingleDownloadManager manager) {
		this.manager = manager;
	}

	public final void stopSession() {
		running = false;

		// avIndex is set only in run, so stopping before run starts closes nothing.
		if (avIndex >= 0) {
			AVAPIs.avClientStop(avIndex);
		}
	}

	public final void run() {
		running = true;
		avIndex = manager.avIndex;
		sessionId = manager.sessionId;

		while (running) {
			if (avIndex >= 0) {
				while (manager.download_list.size() > 0 && running) {
					// The buffer is 1024 * 256 = 262144 bytes, and only the first nReadSize bytes
					// are passed on.
					byte[] frame = new byte[1024 * 256];
					int[] outBufSize = new int[1];
					int[] outFrmSize = new int[1];
					int[] outFrmInfoBufSize = new int[1];
					byte[] frameInfo = new byte[16];
					int[] frameSize = new int[1];
					int nReadSize = -1;

					// A read is retried every 200 ms while it returns a negative value. A return
					// of zero, the empty frame that ends a file, takes the file off download_list.
					while (nReadSize < 0 && running) {
						nReadSize = AVAPIs.avRecvFrameData2(avIndex, frame, frame.length, outBufSize, outFrmSize, frameInfo, frameInfo.length, outFrmInfoBufSize,
								frameSize);
						Glog.I(SingleDownloadManager.logTag, "nReadSize = " + nReadSize);
						if (nReadSize > 0) {
							if (manager.downloadListener != null)
								manager.downloadListener.getDownload(frame, nReadSize);
						} else if (nReadSize == 0) {
							synchronized (manager.download_list) {
								manager.download_list.remove(0);
							}
						}
						try {
							sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}

			synchronized (manager.frameLock) {
				try {
					// a file queued while the last one was read is taken at once
					if (manager.download_list.isEmpty())
						manager.frameLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
