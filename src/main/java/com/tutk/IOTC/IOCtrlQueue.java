package com.tutk.IOTC;

import java.util.LinkedList;

/**
 * FIFO of pending IO control entries. Every method locks this instance, so producer and consumer
 * threads can share it.
 */
final class IOCtrlQueue {
	final Camera camera;
	LinkedList queue;
	
	private IOCtrlQueue(Camera camera) {
		this.camera = camera;
		queue = new LinkedList();
	}

	IOCtrlQueue(Camera camera, byte byte0) {
		this(camera);
	}

	public final synchronized void add(int avIndex, int ioType, byte[] content) {
		queue.addLast(new Camera.IOCtrlQueue.IOCtrlSet(this, avIndex, ioType, content));
	}

	public final synchronized void add(int ioType, byte[] content) {
		queue.addLast(new Camera.IOCtrlQueue.IOCtrlSet(this, ioType, content));
	}

	public final synchronized boolean isEmpty() {
		return queue.isEmpty();
	}

	/**
	 * Returns null instead of throwing when empty.
	 */
	public final synchronized Camera.IOCtrlQueue.IOCtrlSet poll() {
		return queue.isEmpty() ? null : (Camera.IOCtrlQueue.IOCtrlSet) queue.removeFirst();
	}

	public final synchronized void clear() {
		if (!queue.isEmpty())
			queue.clear();
	}
}
