/*
 * A synchronized FIFO of pending IO-control requests, each holding an AV index, a type and a
 * payload. Callers add at the tail and poll from the head.
 */
package com.tutk.IOTC;

import java.util.LinkedList;

final class IOCtrlQueue {
	final Camera camera;
	LinkedList<IOCtrlSet> queue;

	/** One queued IO control. */
	static class IOCtrlSet {
		/**
		 * Stays -1 when the two-argument constructor or add is used.
		 */
		int avIndex = -1;
		final int ioType;
		final byte[] data;

		IOCtrlSet(int avIndex, int ioType, byte[] data) {
			this(ioType, data);
			this.avIndex = avIndex;
		}

		IOCtrlSet(int ioType, byte[] data) {
			this.ioType = ioType;
			this.data = data;
		}
	}
	
	IOCtrlQueue(Camera camera) {
		this.camera = camera;
		queue = new LinkedList<IOCtrlSet>();
	}

	public final synchronized void add(int avIndex, int ioType, byte[] content) {
		queue.addLast(new IOCtrlSet(avIndex, ioType, content));
	}

	public final synchronized void add(int ioType, byte[] content) {
		queue.addLast(new IOCtrlSet(ioType, content));
	}

	public final synchronized boolean isEmpty() {
		return queue.isEmpty();
	}

	public final synchronized IOCtrlSet poll() {
		// Returns null on an empty queue instead of throwing, as removeFirst would.
		return queue.isEmpty() ? null : queue.removeFirst();
	}

	public final synchronized void clear() {
		if (!queue.isEmpty())
			queue.clear();
	}
}
