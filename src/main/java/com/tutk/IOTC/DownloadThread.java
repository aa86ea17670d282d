package com.tutk.IOTC;

import com.tutk.Logger.Glog;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the items of a LargeDownloadManager one after another on the AV channel the caller
 * names. Each file is asked for with a download request; once the device has answered (0x7F000005)
 * its chunks are read from the channel, up to the empty frame that ends the file, and handed to
 * the listeners.
 */
class DownloadThread extends Thread {
	static final int IOTYPE_DOWNLOAD_FILE_REQ = 0x7F000004;
	final LargeDownloadManager manager;
	final int avChannel;
	Object lock;
	private volatile boolean running = false;
	private int avIndex = -1, openChannel = -1;

	DownloadThread(LargeDownloadManager manager, int avChannel) {
		this.manager = manager;
		this.avChannel = avChannel;
		lock = manager.downloadLock;
	}

	final void stopRunning() {
		running = false;
	}

	/** Asks for the file and waits for the answer; returns the AV channel that carries it. */
	int request(String fileName) throws InterruptedException {
		synchronized (manager.downloadResponseLock) {
			manager.camera.sendIOCtrl(manager.channelIndex, IOTYPE_DOWNLOAD_FILE_REQ,
					AVIOCTRLDEFs.SMsgAVIoctrlDownloadFileReq.parseContent(manager.channelIndex, avChannel, fileName));
			manager.downloadResponseLock.wait();
		}
		return avChannel;
	}

	public final void run() {
		running = true;
		try {
			while (running) {
				String fileName;
				synchronized (lock) {
					fileName = manager.mRequestQuene.Dequeue();
					if (fileName == null) {
						lock.wait();
						continue;
					}
				}
				int channel = request(fileName);
				if (avIndex < 0 || channel != openChannel) {
					close();
					// the login of the camera channel that carried the request
					CameraSession login = manager.camera.session(manager.channelIndex);
					avIndex = login == null ? -1 : AVAPIs.avClientStart2(manager.camera.getMSID(), login.getUid(), login.getPassword(), 30, new int[1], channel, new int[1]);
					openChannel = channel;
				}
				Glog.I(LargeDownloadManager.logTag, "download " + fileName + " on " + channel + ", avIndex " + avIndex);
				if (avIndex >= 0)
					receive(fileName);
			}
		} catch (InterruptedException e) {
			// stopped
		}
		close();
	}

	private void close() {
		if (avIndex >= 0)
			AVAPIs.avClientStop(avIndex);
		avIndex = -1;
	}

	/** Hands each chunk on until the empty frame that ends the file, or until the channel fails. */
	private void receive(String fileName) throws InterruptedException {
		byte[] buf = new byte[1024 * 256];
		byte[] frameInfo = new byte[16];
		int[] out = new int[1];
		while (running) {
			int size = AVAPIs.avRecvFrameData2(avIndex, buf, buf.length, out, out, frameInfo, frameInfo.length, out, out);
			if (size == AVAPIs.AV_ER_DATA_NOREADY) {
				sleep(20);
				continue;
			}
			if (size < 0)
				return;
			for (LargeDownloadListener listener : listeners())
				if (size > 0)
					listener.getDownload(fileName, buf, size);
				else
					listener.downloadFinished(fileName);
			if (size == 0)
				return;
		}
	}

	@SuppressWarnings("unchecked")
	private List<LargeDownloadListener> listeners() {
		synchronized (manager.listeners) {
			return new ArrayList<LargeDownloadListener>(manager.listeners);
		}
	}
}
