package com.tutk.IOTC;

import com.tutk.IOTC.standin.StandInDevice;

/**
 * Stand-in for the native AV library (JNI, not to be had here): AV channels to the in-process
 * stand-in devices of StandInDevice, with only the calls the app makes.
 */
public class AVAPIs {
	public static final int AV_ER_INVALID_SID = -20010;
	public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
	public static final int AV_ER_TIMEOUT = -20011;
	public static final int AV_ER_DATA_NOREADY = -20012;
	public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
	public static final int AV_ER_INVALID_ARG = -20000;

	public static int avInitialize(int maxChannels) {
		return maxChannels;
	}

	public static int avDeInitialize() {
		return 0;
	}

	/**
	 * timeoutSec is ignored here and the call answers at once, whereas the native one may wait up
	 * to that many seconds for the device.
	 */
	public static int avClientStart2(int sid, String account, String password, int timeoutSec, int[] servType, int avChannel,
			int[] resend) {
		return StandInDevice.clientStart(sid, account, password, servType, avChannel, resend);
	}

	public static int avClientStop(int avIndex) {
		StandInDevice.clientStop(avIndex);
		return 0;
	}

	public static int avSendIOCtrl(int avIndex, int type, byte[] data, int size) {
		return StandInDevice.sendIOCtrl(avIndex, type, data, size);
	}

	public static int avRecvIOCtrl(int avIndex, int[] type, byte[] buf, int maxSize, int timeoutMs) {
		return StandInDevice.recvIOCtrl(avIndex, type, buf, maxSize, timeoutMs);
	}

	public static int avRecvFrameData2(int avIndex, byte[] buf, int bufMax, int[] outBufSize, int[] outFrmSize, byte[] frameInfo,
			int frameInfoMax, int[] outFrameInfoSize, int[] frameNo) {
		int size = StandInDevice.recvFrame(avIndex, false, buf, frameInfo, frameNo);
		if (size > 0) {
			outBufSize[0] = size;
			outFrmSize[0] = size;
			outFrameInfoSize[0] = 16;
		}
		return size;
	}

	public static int avRecvAudioData(int avIndex, byte[] buf, int maxSize, byte[] frameInfo, int frameInfoMax, int[] frameNo) {
		return StandInDevice.recvFrame(avIndex, true, buf, frameInfo, frameNo);
	}

	public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] frameInfo, int frameInfoSize) {
		return StandInDevice.receiveTalk(avIndex, data, size);
	}
}
