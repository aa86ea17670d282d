package com.tutk.IOTC;

import com.tutk.Logger.Glog;

/**
 * Sends queued request strings one at a time. After each send it waits on frameLock for the reply,
 * so at most one request is in flight.
 */
final class RequestSenderThread extends Thread {
	final SingleDownloadManager manager;
	private boolean running = false;
	
	RequestSenderThread(SingleDownloadManager manager){
		this.manager = manager;
	}

	/**
	 * Only clears the flag. The loop ends after the current wait on frameLock or requestLock
	 * returns.
	 */
	public final void stopThread() {
		running = false;
	}
	
	public final void run() {
		running = true;
		while(running){
			if(!manager.mRequestQuene.isEmpty()){
				// The length passed is that of the whole string, prefix included.
				String s = "custom=1&cmd=4001&str="+manager.mRequestQuene.Dequeue();
				Glog.I(SingleDownloadManager.logTag, "send req = " + s);
				synchronized (manager.frameLock) {
					manager.answered = false;
				}
				manager.camera.sendIOCtrl(0, 0x7F000000, 
						AVIOCTRLDEFs.SMsgAVIoctrlWifiCmdReq.parseContent(manager.channel,0,0, 4001,1,0,s.length(),s));
				// wait until the answer to this request has been handled
				synchronized(manager.frameLock){
					try {
						// an answer that came before this wait is not waited for again
						while (!manager.answered && running)
							manager.frameLock.wait();
					} catch (InterruptedException e) { e.printStackTrace();}
					continue;
				}
			}else{
				// wait until a new request is queued
				synchronized(manager.requestLock){
					try {
						// a request queued since the check above is not waited for
						if (manager.mRequestQuene.isEmpty())
							manager.requestLock.wait();
					} catch (InterruptedException e) { e.printStackTrace(); }
				}
			}
		}
	}
}
