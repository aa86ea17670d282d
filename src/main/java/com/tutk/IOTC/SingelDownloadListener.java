package com.tutk.IOTC;

/**
 * Gets the bytes of the files a SingleDownloadManager downloads, chunk by chunk, on its receive
 * thread. Only the first size bytes of data are the file's.
 */
public interface SingelDownloadListener {

	void getDownload(byte[] data, int size);
}
