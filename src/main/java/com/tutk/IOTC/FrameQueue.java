/*
 * A synchronized FIFO of AV frames with a size cap, shared by a producer that pushes frames and a
 * consumer that pops them.
 */
package com.tutk.IOTC;

import java.util.LinkedList;

final class FrameQueue {
	private volatile LinkedList<AVFrame> frames = new LinkedList<AVFrame>();
	private volatile int size;// 队列大小
	private volatile int maxSize;

	public FrameQueue() {
		size = 0;
		maxSize = 1500;
	}

	public final synchronized int getSize() {
		return size;
	}

	public final synchronized void setMaxSize(int size) {
		maxSize = size;
	}

	public final synchronized void push(AVFrame frame) {
		// 缓冲区超过设置的最大值时，则将早期的帧丢弃
		if (size > maxSize) {
			boolean first = true;
			while(!frames.isEmpty()){
				AVFrame avframe = frames.get(0);
				if (first) {
					if(avframe.isIFrame()){
						System.out.println("drop I frame");
					}else{
						System.out.println("drop p frame");
					}
					frames.removeFirst();
					--size;
					first = false;
				}else{
					if(!avframe.isIFrame()){
						System.out.println("drop p frame");
						frames.removeFirst();
						--size;
					}else{
						break;
					}
				}
			}
		}
		frames.addLast(frame);
		++size;
	}

	public final synchronized AVFrame pop() {
		AVFrame frame;
		// Returns null when the queue is empty.
		if (size == 0) {
			frame = null;
		} else {
			frame = frames.removeFirst();
			--size;
		}
		return frame;
	}

	public final synchronized void clear() {
		if (!frames.isEmpty())
			frames.clear();
		size = 0;
	}
}
