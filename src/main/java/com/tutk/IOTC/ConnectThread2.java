package com.tutk.IOTC;

import com.tutk.Logger.Glog;

/**
 * Connects by UID and retries until a session id >= 0 arrives, stopThread is called or a final
 * error code ends the loop.
 */
final class ConnectThread2 extends Thread {
	final Camera camera;
	private int mode = -1;
	private boolean running = false;
	private Object lock = new Object();

	public ConnectThread2(Camera camera, int mode) {
		this.camera = camera;
		this.mode = mode;
	}

	public final void stopThread() {
		running = false;
		// connectingSid is >= 0 only while a connect call is running. Stopping it lets that
		// blocked call return.
		if (((Camera) camera).connectingSid >= 0) 
			IOTCAPIs.IOTC_Connect_Stop_BySID(((Camera) camera).connectingSid);
		synchronized (lock) {
			lock.notify();
		}
	}

	public final void run() {
		int k = 0;
		int i = 0;
		running = true;
		while (running && ((Camera) camera).sessionId < 0) {
			i = 0;
			for (Object listener : camera.listeners) {
				((IRegisterIOTCListener) listener)
						.receiveSessionInfo(camera, 1);
			}
			// Modes 0 and 1 run the same steps. Any other mode returns at once, without the exit
			// log.
			if (mode == 0) {
				((Camera) camera).connectingSid = IOTCAPIs.IOTC_Get_SessionID();
				Glog.I("IOTCamera", (new StringBuilder())
						.append("IOTC_Get_SessionID SID = ")
						.append(((Camera) camera).connectingSid).toString());
				// Resetting connectingSid to -1 keeps stopThread from stopping a finished attempt.
				if (((Camera) camera).connectingSid >= 0) {
					((Camera) camera).sessionId = IOTCAPIs
							.IOTC_Connect_ByUID_Parallel(camera.uid,
									((Camera) camera).connectingSid);
					((Camera) camera).connectingSid = -1;
				}

			} else if (mode == 1) {
				((Camera) camera).connectingSid = IOTCAPIs.IOTC_Get_SessionID();
				Glog.I("IOTCamera", (new StringBuilder())
						.append("IOTC_Get_SessionID SID = ")
						.append(((Camera) camera).connectingSid).toString());
				if (((Camera) camera).connectingSid >= 0) {
					((Camera) camera).sessionId = IOTCAPIs
							.IOTC_Connect_ByUID_Parallel(camera.uid,
									((Camera) camera).connectingSid);
					((Camera) camera).connectingSid = -1;
				}

			} else {
				return;
			}
				
			if (((Camera) camera).sessionId >= 0) {
				i = 0;
				new St_SInfo();
				for (Object listener : camera.listeners) {
					((IRegisterIOTCListener) listener).receiveSessionInfo(camera, 2);
				}
				// Wakes CheckStatusThread, which waits on sessionLock, so it starts checking
				// without finishing its 1 s step.
				synchronized (((Camera) camera).sessionLock) {
					((Camera) camera).sessionLock.notify();
				}
				// The loop condition is now false, so the thread ends.
				continue;
			}
			// -20 and -14 retry every second without telling listeners and without raising the
			// backoff.
			if (((Camera) camera).sessionId != -20 && ((Camera) camera).sessionId != -14) {
				if (((Camera) camera).sessionId == -15 || ((Camera) camera).sessionId == -10
						|| ((Camera) camera).sessionId == -19
						|| ((Camera) camera).sessionId == -13
						|| ((Camera) camera).sessionId == -42
						|| ((Camera) camera).sessionId == -90) {
					// -13 retries with backoff but reports nothing.
					if (((Camera) camera).sessionId != -13)
						for (Object listener : camera.listeners) {
							((IRegisterIOTCListener) listener)
									.receiveSessionInfo(camera, 4);
						}
					// wait one second longer after each failure, at most one minute
					k++;
					// k counts failures over the whole run and is never reset. For example, k = 5
					// waits 5000 ms, and any k above 60 waits 60000 ms.
					long l1 = k <= 60 ? k * 1000 : 60000L;
					try {
						synchronized (lock) {
							lock.wait(l1);
						}
					} catch (InterruptedException interruptedexception1) {
						interruptedexception1.printStackTrace();
					}
				} else if (((Camera) camera).sessionId == -36
						|| ((Camera) camera).sessionId == -37) {
					// -36 and -37 report 7 and stop retrying. Other codes report 8 and stop.
					for (Object listener : camera.listeners) {
						((IRegisterIOTCListener) listener)
								.receiveSessionInfo(camera, 7);
					}
					break;
				} else {
					for (Object listener : camera.listeners) {
						((IRegisterIOTCListener) listener)
								.receiveSessionInfo(camera, 8);
					}
					break;
				}
			} else {
				try {
					synchronized (lock) {
						lock.wait(1000L);
					}
				} catch (InterruptedException interruptedexception) {
					interruptedexception.printStackTrace();
				}
			}
		}
		Glog.I("IOTCamera", "===ThreadConnectDev exit===");
	}

}
