package com.tutk.IOTC;

import com.tutk.Logger.Glog;

/**
 * Once a session exists, checks it every 5 s, copies mode changes into the camera and reports
 * failures to listeners.
 */
final class CheckStatusThread extends Thread {
	final Camera camera;
	private boolean running;
	private Object lock;
	
	private CheckStatusThread(Camera camera)
	{
		running = false;
		lock = new Object();
		this.camera = camera;
	}

	CheckStatusThread(Camera camera, byte byte0)
	{
		this(camera);
	}

	public final void stopThread()
	{
		running = false;
		synchronized (lock) {
			// Wakes the 5 s wait so the thread exits at once. During the first phase, exit can
			// take up to 1 s.
			lock.notify();
		}
	}

	public final void run()
	{
		super.run();
		St_SInfo St_SInfo = new St_SInfo();
		// The first phase waits in 1 s steps, so the running flag is rechecked even if sessionLock
		// is never notified.
		running = true;
		// wait until a session has been established
		while (running && ((Camera) camera).sessionId < 0) {
			try {
				synchronized (((Camera) camera).sessionLock) {
					((Camera) camera).sessionLock.wait(1000L);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		while (running) 
		{
			if (((Camera) camera).sessionId >= 0) 
			{
				int i = IOTCAPIs.IOTC_Session_Check(((Camera) camera).sessionId, St_SInfo);
				// -23 and -13 are logged as a timeout and reported as 6. Any other negative result
				// is reported as 8. Polling continues after either.
				if (i >= 0) 
				{
					if (((Camera) camera).sessionMode != St_SInfo.Mode) 
					{
						((Camera) camera).sessionMode = St_SInfo.Mode;
					}
				}else if (i == -23 || i == -13) {
					Glog.I("IOTCamera", (new StringBuilder()).append("IOTC_Session_Check(").append(((Camera) camera).sessionId).append(") timeout").toString());
					for (Object listener : camera.listeners) {
						((IRegisterIOTCListener) listener).receiveSessionInfo(camera, 6);
					}
				}else 
				{
					Glog.I("IOTCamera", (new StringBuilder()).append("IOTC_Session_Check(").append(((Camera) camera).sessionId).append(") Failed return ").append(i).toString());
					for (Object listener : camera.listeners) {
						((IRegisterIOTCListener) listener).receiveSessionInfo(camera, 8);
					}
				}
			} 
			synchronized (lock) {
				try {
					lock.wait(5000L);
				} catch (InterruptedException interruptedexception) {
					interruptedexception.printStackTrace();
				}
			}
		}
		Glog.I("IOTCamera", "===ThreadCheckDevStatus exit===");
	}
}
