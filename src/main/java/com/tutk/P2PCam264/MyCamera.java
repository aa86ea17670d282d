/*
 * Extends the IOTC Camera with the device UID, a random UUID made per instance, the view password,
 * and the stream list that reply 809 carries. Each feature check tests one bit in the per-channel
 * flags from getChannelFlags. receiveIOCtrl parses stream replies and then passes every reply on
 * to the base class.
 */
package com.tutk.P2PCam264;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.Packet;

import java.util.UUID;

/**
 * A stored device as the app knows it: its name, UID and view login, the streams it reports
 * (reply 809) and the features its channel login reports.
 */
public class MyCamera extends Camera {
	static final int FLAG_WIFI_SETTING = 0x01;
	static final int FLAG_DEVICE_INFO = 0x02;
	static final int FLAG_MULTI_STREAM = 0x04;

	/**
	 * New for every construction, so two instances with the same UID still differ by UUID;
	 * PlaybackActivity matches a camera on both.
	 */
	private final String uuid = UUID.randomUUID().toString();
	private final String deviceUid;
	private String password;
	private AVIOCTRLDEFs.SStreamDef[] streams = new AVIOCTRLDEFs.SStreamDef[0];
	public int LastAudioMode;

	public MyCamera(String nickname, String uid, String viewAccount, String viewPassword) {
		this.deviceUid = uid;
		this.password = viewPassword;
	}

	public String getUUID() {
		return uuid;
	}

	public String getUID() {
		return deviceUid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public AVIOCTRLDEFs.SStreamDef[] getSupportedStream() {
		return streams;
	}

	public boolean getMultiStreamSupported(int avChannel) {
		return hasFlag(avChannel, FLAG_MULTI_STREAM);
	}

	public boolean getWiFiSettingSupported(int avChannel) {
		return hasFlag(avChannel, FLAG_WIFI_SETTING);
	}

	public boolean getDeviceInfoSupport(int avChannel) {
		return hasFlag(avChannel, FLAG_DEVICE_INFO);
	}

	private boolean hasFlag(int avChannel, int flag) {
		// Each feature is one bit: a flags value of 0x05 has Wi-Fi setting and multi-stream but
		// not device info.
		return (getChannelFlags(avChannel) & flag) != 0;
	}

	@Override
	protected void receiveIOCtrl(int avChannel, int type, byte[] data) {
		// 809: stream count, then (short index, short channel) per stream
		if (type == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP && data.length >= 4) {
			// The header count is clamped to what the payload can hold and to at least zero: 12
			// bytes with a count of 5 give min(5, (12-4)/4) = 2 streams, and a negative count
			// gives none.
			int count = Math.max(0, Math.min(Packet.byteArrayToInt_Little(data, 0), (data.length - 4) / 4));
			AVIOCTRLDEFs.SStreamDef[] list = new AVIOCTRLDEFs.SStreamDef[count];
			for (int i = 0; i < count; i++)
				list[i] = new AVIOCTRLDEFs.SStreamDef(data, 4 + i * 4);
			// The new array replaces the old one whole; a caller holding the old array keeps it
			// unchanged.
			streams = list;
		}
		super.receiveIOCtrl(avChannel, type, data);
	}
}
