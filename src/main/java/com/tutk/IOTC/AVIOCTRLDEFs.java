package com.tutk.IOTC;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * IO control types and payload layouts shared by the app and the device. All integers are
 * little-endian; every request payload starts with the channel unless noted.
 */
public class AVIOCTRLDEFs {

	// stream control of Camera itself
	public static final int IOTYPE_USER_IPCAM_START = 0x0200;
	public static final int IOTYPE_USER_IPCAM_STOP = 0x0201;
	public static final int IOTYPE_USER_IPCAM_AUDIOSTART = 0x0202;
	public static final int IOTYPE_USER_IPCAM_AUDIOSTOP = 0x0203;
	public static final int IOTYPE_USER_IPCAM_SPEAKERSTART = 0x0204;
	public static final int IOTYPE_USER_IPCAM_SPEAKERSTOP = 0x0205;

	public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP = 809;
	public static final int IOTYPE_USER_IPCAM_LISTEVENT_RESP = 793;
	public static final int IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP = 795;

	// commands of 794; the 795 reply carries the command, and END tells that a record ended
	public static final int AVIOCTRL_RECORD_PLAY_PAUSE = 0;
	public static final int AVIOCTRL_RECORD_PLAY_STOP = 1;
	public static final int AVIOCTRL_RECORD_PLAY_END = 2;
	public static final int AVIOCTRL_RECORD_PLAY_START = 16;
	/** Bytes of one event in the 793 reply: STimeDay (UTC), type, status and 2 reserved. */
	public static final int EVENT_SIZE = 12;
	public static final int IOTYPE_USER_IPCAM_PTZ_COMMAND = 4097;

	/** Builds an int-aligned payload of the given size from leading int values. */
	static byte[] ints(int size, int... values) {
		byte[] buf = new byte[size];
		for (int i = 0; i < values.length; i++)
			System.arraycopy(Packet.intToByteArray_Little(values[i]), 0, buf, i * 4, 4);
		return buf;
	}

	/** Writes text into buf at offset, at most max bytes, NUL-padded. */
	static void text(byte[] buf, int offset, int max, String text) {
		byte[] bytes = text == null ? new byte[0] : text.getBytes();
		System.arraycopy(bytes, 0, buf, offset, Math.min(bytes.length, max));
	}

	/** Reads NUL-terminated text of at most max bytes at offset. */
	public static String text(byte[] buf, int offset, int max) {
		int end = offset;
		while (end < Math.min(buf.length, offset + max) && buf[end] != 0)
			end++;
		return new String(buf, offset, end - offset);
	}

	/** Channel int followed by one byte value. */
	static byte[] channelByte(int channel, byte value) {
		byte[] buf = ints(8, channel);
		buf[4] = value;
		return buf;
	}

	public static class SMsgAVIoctrlAVStream {
		public static byte[] parseContent(int channel) {
			return ints(8, channel);
		}
	}

	/** Get request that carries only the channel: 786 record mode, 806 motion detection, 896 format
	 * storage, 1060 FTP, 1064 mail. */
	public static class SMsgAVIoctrlChannelReq {
		public static byte[] parseContent(int channel) {
			return ints(8, channel);
		}
	}

	/** 804: motion detection sensitivity, 0 off to 100. */
	public static class SMsgAVIoctrlSetMotionDetectReq {
		public static byte[] parseContent(int channel, int sensitivity) {
			return ints(8, channel, sensitivity);
		}
	}

	/** 1058: the event settings, as the 1057 reply holds them. */
	public static class SMsgAVIoctrlSetGuardReq {
		public static byte[] parseContent(int channel, byte main, byte gSensitivity, byte preset, byte mail, int ftp) {
			byte[] buf = ints(12, channel, 0, ftp);
			buf[4] = main;
			buf[5] = gSensitivity;
			buf[6] = preset;
			buf[7] = mail;
			return buf;
		}
	}

	/** 1062 (and reply 1061): server[64] at 4, port at 68, user[32] at 72, password[32] at 104,
	 * path[64] at 136, mode at 200. */
	public static class SMsgAVIoctrlSetFtpReq {
		public static byte[] parseContent(int channel, String server, int port, String user, String password, String path, int mode) {
			byte[] buf = ints(204, channel);
			text(buf, 4, 64, server);
			System.arraycopy(Packet.intToByteArray_Little(port), 0, buf, 68, 4);
			text(buf, 72, 32, user);
			text(buf, 104, 32, password);
			text(buf, 136, 64, path);
			System.arraycopy(Packet.intToByteArray_Little(mode), 0, buf, 200, 4);
			return buf;
		}
	}

	/** 1066 (and reply 1065): sender[64] at 4, receiver[64] at 68, server[64] at 132, port at 196,
	 * protocol at 200, user[32] at 204, password[32] at 236. */
	public static class SMsgAVIoctrlSetEmailReq {
		public static byte[] parseContent(int channel, String sender, String receiver, String server, int port, int protocol,
				String user, String password) {
			byte[] buf = ints(268, channel);
			text(buf, 4, 64, sender);
			text(buf, 68, 64, receiver);
			text(buf, 132, 64, server);
			System.arraycopy(Packet.intToByteArray_Little(port), 0, buf, 196, 4);
			System.arraycopy(Packet.intToByteArray_Little(protocol), 0, buf, 200, 4);
			text(buf, 204, 32, user);
			text(buf, 236, 32, password);
			return buf;
		}
	}

	/** 930 (and reply 929): size, supported, offset from GMT in minutes at 8, zone name[256] at 12. */
	public static class SMsgAVIoctrlSetTimeZoneReq {
		public static byte[] parseContent(int gmtDiffMinutes, String name) {
			byte[] buf = ints(268, 268, 1, gmtDiffMinutes);
			text(buf, 12, 256, name);
			return buf;
		}
	}

	public static class SMsgAVIoctrlSetRecordReq {
		public static byte[] parseContent(int channel, int recordType) {
			return ints(12, channel, recordType);
		}
	}

	/**
	 * 792: the events of a channel between two UTC times, of one type (0 all). The 793 reply:
	 * channel, total, packet index (byte 8), last-packet flag (9), count (10), then count events
	 * of EVENT_SIZE from byte 12.
	 */
	public static class SMsgAVIoctrlListEventReq {
		public static byte[] parseContent(int channel, long startUtcMillis, long endUtcMillis, byte event, byte status) {
			byte[] buf = ints(24, channel);
			System.arraycopy(STimeDay.parseContent(startUtcMillis), 0, buf, 4, 8);
			System.arraycopy(STimeDay.parseContent(endUtcMillis), 0, buf, 12, 8);
			buf[20] = event;
			buf[21] = status;
			return buf;
		}
	}

	/** 794: channel, command (16 start, 0 pause), parameter and the event's STimeDay. The 795
	 * reply: channel, command, result (for a start the playback AV channel, or negative). */
	public static class SMsgAVIoctrlPlayRecord {
		public static byte[] parseContent(int channel, int command, int param, byte[] time) {
			byte[] buf = ints(24, channel, command, param);
			System.arraycopy(time, 0, buf, 12, 8);
			return buf;
		}
	}

	public static class SMsgAVIoctrlSetStreamCtrlReq {
		public static byte[] parseContent(int channel, byte quality) {
			return channelByte(channel, quality);
		}
	}

	public static class SMsgAVIoctrlGetSupportStreamReq {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlGetAudioOutFormatReq {
		public static byte[] parseContent() {
			return new byte[8];
		}
	}

	public static class SMsgAVIoctrlDeviceInfoReq {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	/** 818: old and new password, 32 bytes each. */
	public static class SMsgAVIoctrlSetPasswdReq {
		public static byte[] parseContent(String oldPwd, String newPwd) {
			byte[] buf = new byte[64];
			byte[] oldBytes = oldPwd.getBytes();
			byte[] newBytes = newPwd.getBytes();
			System.arraycopy(oldBytes, 0, buf, 0, Math.min(oldBytes.length, 32));
			System.arraycopy(newBytes, 0, buf, 32, Math.min(newBytes.length, 32));
			return buf;
		}
	}

	/** 832: the access points the device sees; the reply 833 lists them. */
	public static class SMsgAVIoctrlListWifiApReq {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	/** 834: the network to join, 32-byte SSID and password, then mode and encryption. */
	public static class SMsgAVIoctrlSetWifiReq {
		public static byte[] parseContent(String ssid, String password, byte mode, byte enctype) {
			byte[] buf = new byte[68];
			byte[] name = ssid.getBytes();
			byte[] key = password.getBytes();
			System.arraycopy(name, 0, buf, 0, Math.min(name.length, 32));
			System.arraycopy(key, 0, buf, 32, Math.min(key.length, 32));
			buf[64] = mode;
			buf[65] = enctype;
			return buf;
		}
	}

	public static class SMsgAVIoctrlSetEnvironmentReq {
		public static byte[] parseContent(int channel, byte mode) {
			return channelByte(channel, mode);
		}
	}

	/** 880: bit 0 flips, bit 1 mirrors. */
	public static class SMsgAVIoctrlSetVideoModeReq {
		public static byte[] parseContent(int channel, byte mode) {
			return channelByte(channel, mode);
		}
	}

	/** 1372: the device's serial, versions and network; 16389: its alarm contacts. */
	public static class SMsgAVIoctrlDeviceInfo2Req {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlTimeZone {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlGetGuardReq {
		public static byte[] parseContent(int channel) {
			return ints(8, channel);
		}
	}

	public static class SMsgAVIoctrlSetPresetReq {
		public static byte[] parseContent(int channel, int preset) {
			return ints(8, channel, preset);
		}
	}

	public static class SMsgAVIoctrlGetPresetReq {
		public static byte[] parseContent(int channel, int preset) {
			return ints(8, channel, preset);
		}
	}

	/** 1536: mode 1 pans, 0 tilts. */
	public static class SMsgAVIoctrlCruiseStart {
		public static byte[] parseContent(int channel, byte mode) {
			return channelByte(channel, mode);
		}
	}

	public static class SMsgAVIoctrlCruiseStop {
		public static byte[] parseContent(int channel) {
			return ints(8, channel);
		}
	}

	/** Get request of 1538 (brightness) and 1542 (contrast). */
	public static class SMsgAVIoctrlGetContrastReq {
		public static byte[] parseContent(int channel) {
			return ints(8, channel);
		}
	}

	public static class SMsgAVIoctrlSetBrightReq {
		public static byte[] parseContent(int channel, byte level) {
			return channelByte(channel, level);
		}
	}

	public static class SMsgAVIoctrSetContrastReq {
		public static byte[] parseContent(int channel, byte level) {
			return channelByte(channel, level);
		}
	}

	/** 4097 in the PTZ layout; cmd 0 stop, 1 up, 2 down, 3 left, 6 right, 9 clean. */
	public static class SMsgAVIoctrlControlPTReq {
		public static byte[] parseContent(int channel, int cmd, int speed) {
			return SMsgAVIoctrlPtzCmd.parseContent((byte) cmd, (byte) speed, (byte) 0, (byte) 0, (byte) 0, (byte) channel);
		}
	}

	public static class SMsgAVIoctrlPtzCmd {
		public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
			return new byte[] { control, speed, point, limit, aux, channel, 0, 0 };
		}
	}

	/** 0x7F000000: seven ints, then the command string. */
	public static class SMsgAVIoctrlWifiCmdReq {
		public static byte[] parseContent(int channel, int a, int b, int cmd, int c, int d, int length, String str) {
			byte[] text = str.getBytes();
			byte[] buf = ints(28 + text.length, channel, a, b, cmd, c, d, length);
			System.arraycopy(text, 0, buf, 28, text.length);
			return buf;
		}
	}

	public static class SMsgAVIoctrlSetClientRecvReadyReq {
		public static byte[] parseContent(int downloadSessionId) {
			return ints(8, downloadSessionId);
		}
	}

	/** 0x7F000004: channel, the AV channel to send the file on (-1: the device picks), file name. */
	public static class SMsgAVIoctrlDownloadFileReq {
		public static byte[] parseContent(int channel, int avChannel, String fileName) {
			byte[] name = fileName.getBytes();
			byte[] buf = ints(8 + name.length, channel, avChannel);
			System.arraycopy(name, 0, buf, 8, name.length);
			return buf;
		}
	}

	/** One entry of the 809 reply: stream index and channel. */
	public static class SStreamDef {
		public int index;
		public int channel;

		public SStreamDef(byte[] data, int offset) {
			index = Packet.byteArrayToShort_Little(data, offset);
			channel = Packet.byteArrayToShort_Little(data, offset + 2);
		}
	}

	/** 8 bytes: year (short), month, day, weekday, hour, minute, second. */
	public static class STimeDay {
		public int year, month, day, wday, hour, minute, second;

		public STimeDay(byte[] data) {
			year = Packet.byteArrayToShort_Little(data, 0);
			month = data[2];
			day = data[3];
			wday = data[4];
			hour = data[5];
			minute = data[6];
			second = data[7];
		}

		/** The fields read as a time in this phone's zone, in ms. */
		public long getLocalTime() {
			return getTimeInMillis(TimeZone.getDefault());
		}

		public long getTimeInMillis(TimeZone zone) {
			Calendar c = Calendar.getInstance(zone);
			c.clear();
			c.set(year, month - 1, day, hour, minute, second);
			return c.getTimeInMillis();
		}

		/** The fields of a UTC time. */
		public static byte[] parseContent(long utcMillis) {
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			c.setTimeInMillis(utcMillis);
			return parseContent(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
					c.get(Calendar.DAY_OF_WEEK), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
		}

		public byte[] toByteArray() {
			return parseContent(year, month, day, wday, hour, minute, second);
		}

		public static byte[] parseContent(int year, int month, int day, int wday, int hour, int minute, int second) {
			byte[] buf = new byte[8];
			System.arraycopy(Packet.shortToByteArray_Little((short) year), 0, buf, 0, 2);
			buf[2] = (byte) month;
			buf[3] = (byte) day;
			buf[4] = (byte) wday;
			buf[5] = (byte) hour;
			buf[6] = (byte) minute;
			buf[7] = (byte) second;
			return buf;
		}
	}

	/** One entry of the 833 reply, 36 bytes. */
	public static class SWifiAp {
		public byte[] ssid;
		public byte mode, signal, res, status;

		public SWifiAp(byte[] ssid, byte mode, byte signal, byte res, byte status) {
			this.ssid = ssid;
			this.mode = mode;
			this.signal = signal;
			this.res = res;
			this.status = status;
		}

		public static int getTotalSize() {
			return 36;
		}
	}
}
