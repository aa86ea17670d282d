/*
 * Queues file names for download from one Camera and runs the transfer on a DownloadThread or a
 * MultiDownloadThread, each created on the first matching start call. The constructor registers
 * the manager as the camera's IOTC listener, and only receiveIOCtrlData does any work: it passes
 * accepted download responses to the multi-download thread and wakes threads waiting on
 * downloadResponseLock. The usual order is construct, addItem, a start call, then stopDownload,
 * which ends both threads and unregisters the listener.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;

import com.tutk.Logger.Glog;

import java.util.ArrayList;

public class LargeDownloadManager implements IRegisterIOTCListener
{
	static String logTag = "LargeDownloadManager";
	/**
	 * Raw list of LargeDownloadListener; both start methods skip a listener that is already
	 * present, so each is held once.
	 */
	ArrayList listeners= new ArrayList();
	public RequestQuene mRequestQuene = new RequestQuene(this);
	private DownloadThread downloadThread;
	private MultiDownloadThread multiDownloadThread;
	/**
	 * Monitor that startDownload notifies to wake an existing DownloadThread rather than creating
	 * a second one.
	 */
	Object downloadLock = new Object();
	/**
	 * Monitor notified after every download response whose byte 8 is zero.
	 */
	Object downloadResponseLock = new Object();
	Object multiDownloadLock = new Object();
	boolean downloadAborted = false;
	/**
	 * File names added by addItem and removed front-first by RequestQuene.Dequeue, which locks
	 * this list.
	 */
	ArrayList items = new ArrayList();
	Camera camera;
	int channelIndex = -1;

	public LargeDownloadManager(Camera camera, int index){
		this.camera = camera;
		channelIndex = index;
		// Registering here is what routes receiveIOCtrlData to this manager; stopDownload undoes
		// it.
		this.camera.registerIOTCListener(this);
	}

	public void addItem(String fileName){
		items.add(fileName);
	}
	
	@Override
	public void receiveChannelInfo(Camera camera, int channelIndex,
			int sessionChannelNo) {
	}

	@Override
	public void receiveFrameData(Camera camera, int channelIndex, Bitmap bmp) {

	}



	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int channelIndex,
			byte[] buf, int length, int frameNo, byte[] frameInfo,
			boolean isIFrame, int codecId) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int channelIndex,
			long bitRate, int frameRate, int onlineNm, int frameCount,
			int incompleteFrameCount) {

	}

	@Override
	public void receiveIOCtrlData(Camera camera, int channelIndex, int avIOCtrlMsgType,
			byte[] data) {
		// Callbacks from any Camera other than the one given to the constructor are ignored.
		if(this.camera == camera)
		switch(avIOCtrlMsgType){
			// download file response
			case 0x7F000005:
				// Bytes 4 to 7 hold the index as a little-endian int; a nonzero byte 8 is only
				// logged and changes nothing.
				int avIndex = Packet.byteArrayToInt_Little(data, 4);
				Glog.I(logTag, "DOWNLOAD_FILE_RESP " + avIndex + " perpose " + data[8]);
				if(data[8] == 0){
					// read once, as stopDownload may clear the field meanwhile
					MultiDownloadThread thread = multiDownloadThread;
					if(thread != null){
						thread.onDownloadResponse(avIndex);	
					}
					// notifyAll has to be called while holding the monitor, hence the synchronized
					// block.
					synchronized (downloadResponseLock) {
						downloadResponseLock.notifyAll();
					}
				}
				break;
		}
	}

	@Override
	public void receiveSessionInfo(Camera camera, int channelIndex) {
	}

	public void startDownload(int avChannel, LargeDownloadListener listener){
		// Only the first call creates the thread with avChannel. Later calls just wake it
		// through downloadLock, so a different avChannel is ignored.
		if (downloadThread == null){
			downloadThread = new DownloadThread(this, avChannel);
			downloadThread.start();
		}
		else
			synchronized (downloadLock) {
				downloadLock.notifyAll();
			}
		if(!listeners.contains(listener))
			listeners.add(listener);
	}
	
	public void startMultiDownload(LargeDownloadListener listener){
		
		if (multiDownloadThread == null){
			multiDownloadThread = new MultiDownloadThread(this);
			multiDownloadThread.start();
		}
		else
			synchronized (multiDownloadLock) {
				multiDownloadLock.notifyAll();
			}
		if(!listeners.contains(listener))
			listeners.add(listener);
	}
	
	/**
	 * Each thread is told to stop and also interrupted so a blocking wait ends; nulling the fields
	 * lets a later start call create fresh threads.
	 */
	public void stopDownload(){
		if (downloadThread != null){
			downloadThread.stopRunning();
			downloadThread.interrupt();
			downloadThread = null;
		}
		if (multiDownloadThread != null){
			multiDownloadThread.stopRunning();
			multiDownloadThread.interrupt();
			multiDownloadThread = null;
		}
		camera.unregisterIOTCListener(this);
	}

	public void unregisterLargeDownload(LargeDownloadListener listener){
		if(listeners.contains(listener))
			listeners.remove(listener);
	}

	/** The items still to download, taken in the order they were added. */
	public static class RequestQuene {
		final LargeDownloadManager manager;

		RequestQuene(LargeDownloadManager manager) {
			this.manager = manager;
		}

		/**
		 * Returns null when nothing is queued; removing index 0 gives first-in, first-out order.
		 */
		String Dequeue() {
			synchronized (manager.items) {
				return manager.items.isEmpty() ? null : (String) manager.items.remove(0);
			}
		}
	}
}
