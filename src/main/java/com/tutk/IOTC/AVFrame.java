package com.tutk.IOTC;

/**
 * One received audio or video frame. The 16-byte frame info holds, little-endian: codec id
 * (short) at 0, flags at 2, camera index at 3, online number at 4 and a timestamp (int) at 8.
 * Video flags: bit 0 marks an I-frame. Audio flags: bit 0 stereo, bit 1 16-bit samples, bits 2-5
 * the index of the sample rate.
 */
public class AVFrame {
	public static final int MEDIA_CODEC_VIDEO_H264 = 78;
	public static final int MEDIA_CODEC_AUDIO_PCM = 140;

	private static final int[] SAMPLE_RATES = { 8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000 };

	private final long frameNo;
	private final byte frmState;
	private final byte[] frameInfo;
	public byte[] frmData;
	private final int frmSize;

	public AVFrame(long frameNo, byte frmState, byte[] frameInfo, byte[] frmData, int frmSize) {
		this.frameNo = frameNo;
		this.frmState = frmState;
		this.frameInfo = frameInfo;
		this.frmData = frmData;
		this.frmSize = frmSize;
	}

	public short getCodecId() {
		return Packet.byteArrayToShort_Little(frameInfo, 0);
	}

	public byte getFlags() {
		return frameInfo[2];
	}

	public int getOnlineNum() {
		return frameInfo[4];
	}

	public int getTimestamp() {
		return Packet.byteArrayToInt_Little(frameInfo, 8);
	}

	/** A size of 0 means the whole data array. */
	public int getFrmSize() {
		return frmSize > 0 ? frmSize : frmData.length;
	}

	public boolean isIFrame() {
		return (frameInfo[2] & 1) == 1;
	}

	public static int getSamplerate(byte flags) {
		int index = (flags >> 2) & 0x0f;
		return index < SAMPLE_RATES.length ? SAMPLE_RATES[index] : 8000;
	}

	public static byte[] createFrameInfo(int codecId, int flags, int onlineNum, int timestamp) {
		byte[] info = new byte[16];
		System.arraycopy(Packet.shortToByteArray_Little((short) codecId), 0, info, 0, 2);
		info[2] = (byte) flags;
		info[4] = (byte) onlineNum;
		System.arraycopy(Packet.intToByteArray_Little(timestamp), 0, info, 8, 4);
		return info;
	}
}
