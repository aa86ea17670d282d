package com.tutk.IOTC;

/**
 * Downloads the items of a LargeDownloadManager one after another, each on the AV channel that the
 * device names in its answer to the download request.
 */
final class MultiDownloadThread extends DownloadThread {
	private volatile int responseChannel = -1;

	MultiDownloadThread(LargeDownloadManager manager) {
		super(manager, -1);
		lock = manager.multiDownloadLock;
	}

	/** The device's answer: the AV channel that carries the file asked for. */
	void onDownloadResponse(int avIndex) {
		responseChannel = avIndex;
	}

	int request(String fileName) throws InterruptedException {
		super.request(fileName);
		return responseChannel;
	}
}
