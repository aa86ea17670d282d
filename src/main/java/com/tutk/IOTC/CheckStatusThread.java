/*
 * Watches a camera's IOTC session. It first waits in one-second slices on the camera's session
 * lock until a session id exists. It then checks the session every five seconds, copies the
 * session mode into the camera, and tells each registered listener about timeouts or failures.
 */
package com.tutk.IOTC;

import com.tutk.Logger.Glog;

final class CheckStatusThread extends Thread {
	final Camera camera;
	private boolean running;
	private Object lock;
	
	CheckStatusThread(Camera camera)
	{
		running = false;
		lock = new Object();
		this.camera = camera;
	}

	public final void stopThread()
	{
		running = false;
		synchronized (lock) {
			// Notifying lock wakes the five-second wait at once. The first wait loop on
			// sessionLock is not woken, so it exits within about a second.
			lock.notify();
		}
	}

	public final void run()
	{
		St_SInfo info = new St_SInfo();
		running = true;
		// wait until a session has been established
		while (running && camera.sessionId < 0) {
			try {
				synchronized (camera.sessionLock) {
					camera.sessionLock.wait(1000L);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		while (running) 
		{
			if (camera.sessionId >= 0) 
			{
				int result = IOTCAPIs.IOTC_Session_Check(camera.sessionId, info);
				if (result >= 0) 
				{
					if (camera.sessionMode != info.Mode) 
					{
						camera.sessionMode = info.Mode;
					}
				}else if (result == -23 || result == IOTCAPIs.IOTC_ER_REMOTE_TIMEOUT_DISCONNECT) {
					Glog.I(Camera.TAG, "IOTC_Session_Check(" + camera.sessionId + ") timeout");
					for (IRegisterIOTCListener listener : camera.listeners) {
						// A timeout reports 6 to the listeners and any other negative result
						// reports 8; checking continues in both cases.
						listener.receiveSessionInfo(camera, 6);
					}
				}else 
				{
					Glog.I(Camera.TAG, "IOTC_Session_Check(" + camera.sessionId + ") Failed return " + result);
					for (IRegisterIOTCListener listener : camera.listeners) {
						listener.receiveSessionInfo(camera, 8);
					}
				}
			} 
			synchronized (lock) {
				try {
					lock.wait(5000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		Glog.I(Camera.TAG, "===ThreadCheckDevStatus exit===");
	}
}
