package com.tutk.IOTC;

import java.util.LinkedList;

/**
 * The names of the files a SingleDownloadManager still has to ask the device for, in order. A name
 * enqueued also joins the manager's download_list until its last byte has arrived.
 */
public final class RequestQuene {
	final SingleDownloadManager manager;
	private final LinkedList<String> names = new LinkedList<String>();

	RequestQuene(SingleDownloadManager manager) {
		this.manager = manager;
	}

	/** Queues a file and wakes the request sender. */
	public void Enqueue(String fileName) {
		synchronized (this) {
			names.addLast(fileName);
		}
		synchronized (manager.download_list) {
			manager.download_list.add(fileName);
		}
		synchronized (manager.requestLock) {
			manager.requestLock.notifyAll();
		}
	}

	public synchronized boolean isEmpty() {
		return names.isEmpty();
	}

	public synchronized String Dequeue() {
		return names.isEmpty() ? null : names.removeFirst();
	}
}
