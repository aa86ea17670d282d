/*
 * Connects the camera by uid, retrying until camera.sessionId is non-negative or the thread is
 * stopped. Each attempt takes a free session id from IOTC, publishes it as connectingSid, connects
 * on it in parallel and tells listeners code 1. Success reports code 2 and wakes one waiter of
 * camera.sessionLock. The listed failures report code 4 and retry after a growing wait; -36 and
 * -37 report 7 and any other unlisted failure 8, and both end the thread.
 */
package com.tutk.IOTC;

import com.tutk.Logger.Glog;

final class SessionConnectThread extends Thread {
	final Camera camera;
	private int mode = -1;
	private boolean running = false;
	private Object lock = new Object();

	public SessionConnectThread(Camera camera, int mode) {
		this.camera = camera;
		this.mode = mode;
	}

	/**
	 * Clears running, stops the connect in progress on connectingSid, and notifies lock so a retry
	 * wait ends early.
	 */
	public final void stopThread() {
		running = false;
		if (camera.connectingSid >= 0) 
			IOTCAPIs.IOTC_Connect_Stop_BySID(camera.connectingSid);
		synchronized (lock) {
			lock.notify();
		}
	}

	public final void run() {
		int failures = 0;
		running = true;
		// After a success, continue comes back here and the loop ends because sessionId is now
		// set.
		while (running && camera.sessionId < 0) {
			for (IRegisterIOTCListener listener : camera.listeners) {
				listener.receiveSessionInfo(camera, 1);
			}
			if (mode == 0) {
				camera.connectingSid = IOTCAPIs.IOTC_Get_SessionID();
				Glog.I(Camera.TAG, "IOTC_Get_SessionID SID = " + camera.connectingSid);
				if (camera.connectingSid >= 0) {
					camera.sessionId = IOTCAPIs
							.IOTC_Connect_ByUID_Parallel(camera.uid,
									camera.connectingSid);
					// Cleared once the connect returns, so stopThread has no finished attempt to
					// stop.
					camera.connectingSid = -1;
				}

			} else if (mode == 1) {
				camera.connectingSid = IOTCAPIs.IOTC_Get_SessionID();
				Glog.I(Camera.TAG, "IOTC_Get_SessionID SID = " + camera.connectingSid);
				if (camera.connectingSid >= 0) {
					camera.sessionId = IOTCAPIs
							.IOTC_Connect_ByUID_Parallel(camera.uid,
									camera.connectingSid);
					camera.connectingSid = -1;
				}

			} else {
				// Any mode other than 0 or 1 ends the thread right after code 1, without the exit
				// log.
				return;
			}
				
			if (camera.sessionId >= 0) {
				for (IRegisterIOTCListener listener : camera.listeners) {
					listener.receiveSessionInfo(camera, 2);
				}
				synchronized (camera.sessionLock) {
					camera.sessionLock.notify();
				}
				continue;
			}
			if (camera.sessionId != -20 && camera.sessionId != -14) {
				if (camera.sessionId == -15 || camera.sessionId == IOTCAPIs.IOTC_ER_UNKNOWN_DEVICE
						|| camera.sessionId == -19
						|| camera.sessionId == IOTCAPIs.IOTC_ER_REMOTE_TIMEOUT_DISCONNECT
						|| camera.sessionId == -42
						|| camera.sessionId == IOTCAPIs.IOTC_ER_DEVICE_OFFLINE) {
					// A remote timeout disconnect still waits and retries, but without telling
					// listeners code 4.
					if (camera.sessionId != IOTCAPIs.IOTC_ER_REMOTE_TIMEOUT_DISCONNECT)
						for (IRegisterIOTCListener listener : camera.listeners) {
							listener.receiveSessionInfo(camera, 4);
						}
					// wait one second longer after each failure, at most one minute
					failures++;
					// failures counts over the whole run and is never reset. For example, 5 failures
					// wait 5000 ms, and any count above 60 waits 60000 ms.
					long waitMs = failures <= 60 ? failures * 1000 : 60000L;
					try {
						synchronized (lock) {
							lock.wait(waitMs);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else if (camera.sessionId == -36
						|| camera.sessionId == -37) {
					for (IRegisterIOTCListener listener : camera.listeners) {
						listener.receiveSessionInfo(camera, 7);
					}
					break;
				} else {
					for (IRegisterIOTCListener listener : camera.listeners) {
						listener.receiveSessionInfo(camera, 8);
					}
					break;
				}
			} else {
				// -20 and -14 retry every second, without raising failures or telling listeners
				// anything.
				try {
					synchronized (lock) {
						lock.wait(1000L);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		Glog.I(Camera.TAG, "===ThreadConnectDev exit===");
	}

}
