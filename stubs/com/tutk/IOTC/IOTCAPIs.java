package com.tutk.IOTC;

import com.tutk.IOTC.standin.StandInDevice;

/**
 * Stand-in for the native IOTC P2P library (JNI, not to be had here): only the calls the app
 * makes, reaching the in-process stand-in devices of StandInDevice instead of the network.
 */
public class IOTCAPIs {
	public static final int IOTC_ER_UNKNOWN_DEVICE = -10;
	public static final int IOTC_ER_REMOTE_TIMEOUT_DISCONNECT = -13;
	public static final int IOTC_ER_DEVICE_OFFLINE = -90;

	public static int IOTC_Initialize2(int udpPort) {
		return 0;
	}

	public static int IOTC_DeInitialize() {
		return 0;
	}

	public static int IOTC_Get_SessionID() {
		return StandInDevice.newSessionId();
	}

	public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
		return StandInDevice.connect(uid, sid);
	}

	public static int IOTC_Connect_Stop_BySID(int sid) {
		return 0;
	}

	public static int IOTC_Session_Check(int sid, St_SInfo info) {
		return StandInDevice.checkSession(sid, info);
	}

	public static int IOTC_Get_Nat_Type() {
		return 0;
	}

	public static int IOTC_Session_Close(int sid) {
		StandInDevice.closeSession(sid);
		return 0;
	}
}
