package com.tutk.IOTC;

/**
 * Gets the files a LargeDownloadManager downloads, chunk by chunk, on its download thread, and is
 * told when a file is complete. Only the first size bytes of data are the file's.
 */
public interface LargeDownloadListener {

	void getDownload(String fileName, byte[] data, int size);

	void downloadFinished(String fileName);
}
