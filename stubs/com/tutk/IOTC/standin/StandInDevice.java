package com.tutk.IOTC.standin;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.St_SInfo;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the robot camera device and the P2P network between the phone and it; neither can
 * be had here. Devices live in this process, one per well-formed UID (20 of A-Z and 0-9), switched
 * on by get() with the login admin / 888888; other UIDs are unknown to the network. A device answers each IO control the app sends with
 * the reply layout the app parses and keeps what a set request set, moves and sweeps as it is
 * driven, drains and charges its battery, streams H.264 pictures of its state and a PCM tone while
 * the app has them started, takes the talk audio it is sent, and sends the files it holds on the
 * download channels it opens for them.
 */
public class StandInDevice {
	public static final String DEFAULT_PASSWORD = "888888";
	static final byte STANDBY = (byte) 0xf0, SWEEP = (byte) 0xf1, CHARGE = (byte) 0xf3;
	static final TimeZone UTC = TimeZone.getTimeZone("UTC");
	static final int FEATURES = 0x07; // Wi-Fi setting, device info, multi-stream
	static final int SINGLE_DOWNLOAD = 32, CHUNK = 64 * 1024;

	private static final Map<String, StandInDevice> devices = new HashMap<String, StandInDevice>();
	private static final Map<Integer, StandInDevice> sessions = new HashMap<Integer, StandInDevice>();
	private static final Map<Integer, Channel> channels = new HashMap<Integer, Channel>();
	private static int nextSid, nextAvIndex = 1;
	private static long clockOffset;

	final String uid;
	String account = "admin";
	String password = DEFAULT_PASSWORD;
	volatile boolean online = true;
	int quality = 1, videoMode, envMode, brightness = 3, contrast = 3, recordMode;
	int x = 50, y = 50, moving, cruise = -1, cruiseStep = 1;
	final int[][] presets = new int[5][];
	byte mode = STANDBY;
	double battery = 80;
	long returnAt = -1;
	byte walk = 2, attr = 2, clean = 1;
	int scheduleHour, scheduleMinute;
	byte[] repeat = new byte[7];
	long timeOffset;
	final List<int[]> exceptions = new ArrayList<int[]>();
	// its recorded events: UTC seconds, type, channel; and the records being played back:
	// playback channel -> event index, frames left, paused, and the channel that asked
	final List<long[]> events = new ArrayList<long[]>();
	final Map<Integer, Object[]> playbacks = new HashMap<Integer, Object[]>();
	static final int EVENT_IO_ALARM = 3;
	// the networks around the device: SSID, signal %, password; it has joined the first
	final String[][] networks = { { "HomeWiFi", "80", "home1234" }, { "Neighbour", "35", "secret99" }, { "Cafe", "20", "" } };
	String joined = "HomeWiFi";
	int sdTotal = 7580, sdFree = 5120;
	int motion = 50, gmtDiff;
	String zone = "GMT", previousPassword = "";
	byte[] guard = { 1, 2, 0, 0 };
	int guardFtp;
	byte[] ftp = AVIOCTRLDEFs.SMsgAVIoctrlSetFtpReq.parseContent(0, "", 21, "", "", "/", 0);
	byte[] mail = AVIOCTRLDEFs.SMsgAVIoctrlSetEmailReq.parseContent(0, "", "", "", 25, 0, "", "");
	volatile long talkBytes;
	// files by name, and per download channel the files asked for on it and not yet sent
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Map<Integer, List<String>> downloads = new HashMap<Integer, List<String>>();
	int nextDownloadChannel = SINGLE_DOWNLOAD + 1;
	private Thread ticker;
	private long lastTick;

	StandInDevice(String uid) {
		this.uid = uid;
	}

	/** One AV channel opened to a device. */
	static final class Channel {
		final StandInDevice device;
		final int sid;
		final int avChannel;
		final LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<Object[]>();
		final LinkedBlockingQueue<Object[]> video = new LinkedBlockingQueue<Object[]>();
		final LinkedBlockingQueue<Object[]> audio = new LinkedBlockingQueue<Object[]>();
		volatile boolean videoOn, audioOn, speakerOn;
		volatile H264Encoder encoder;
		int encodedQuality, frameNo, ticks;
		long started = now();
		double phase;

		Channel(StandInDevice device, int sid, int avChannel) {
			this.device = device;
			this.sid = sid;
			this.avChannel = avChannel;
		}

		void reply(int type, byte[] data) {
			replies.add(new Object[] { type, data });
		}
	}

	// ---- the network, as the native API stand-ins reach it

	/** The device of a well-formed UID, switched on here on first use; null for a malformed one. */
	public static synchronized StandInDevice get(String uid) {
		if (uid == null || !uid.matches("[A-Z0-9]{20}"))
			return null;
		StandInDevice device = devices.get(uid);
		if (device == null)
			devices.put(uid, device = new StandInDevice(uid));
		return device;
	}

	/** Forgets every device, session and channel, and the clock offset. */
	public static synchronized void reset() {
		for (StandInDevice device : devices.values())
			if (device.ticker != null)
				device.ticker.interrupt();
		devices.clear();
		sessions.clear();
		channels.clear();
		clockOffset = 0;
	}

	/** Moves the devices' clock on, as if that much time had passed. */
	public static synchronized void advance(long ms) {
		clockOffset += ms;
	}

	static synchronized long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	public static synchronized int newSessionId() {
		return nextSid++;
	}

	/** Only devices that were switched on (get) can be reached; any other UID is unknown. */
	public static synchronized int connect(String uid, int sid) {
		StandInDevice device = devices.get(uid);
		if (device == null)
			return IOTCAPIs.IOTC_ER_UNKNOWN_DEVICE;
		if (!device.online)
			return IOTCAPIs.IOTC_ER_DEVICE_OFFLINE;
		sessions.put(sid, device);
		return sid;
	}

	public static synchronized int checkSession(int sid, St_SInfo info) {
		StandInDevice device = sessions.get(sid);
		if (device == null || !device.online)
			return IOTCAPIs.IOTC_ER_REMOTE_TIMEOUT_DISCONNECT;
		info.Mode = 2;
		return 0;
	}

	public static synchronized void closeSession(int sid) {
		sessions.remove(sid);
		channels.values().removeIf(c -> c.sid == sid);
	}

	public static int clientStart(int sid, String account, String password, int[] servType, int avChannel, int[] resend) {
		StandInDevice device;
		synchronized (StandInDevice.class) {
			device = sessions.get(sid);
		}
		if (device == null)
			return AVAPIs.AV_ER_INVALID_SID;
		if (!device.online)
			return AVAPIs.AV_ER_TIMEOUT;
		synchronized (device) {
			// every channel, download channels too, takes the device's login
			if (!device.account.equals(account) || !device.password.equals(password))
				return AVAPIs.AV_ER_WRONG_VIEWACCorPWD;
		}
		servType[0] = FEATURES;
		resend[0] = 1;
		int avIndex;
		synchronized (StandInDevice.class) {
			avIndex = nextAvIndex++;
			channels.put(avIndex, new Channel(device, sid, avChannel));
		}
		// the device's lock is taken outside the class lock, as handle() and deliver() take them
		device.startTicker();
		device.deliver(avChannel);
		return avIndex;
	}

	public static synchronized void clientStop(int avIndex) {
		channels.remove(avIndex);
	}

	private static synchronized Channel channel(int avIndex) {
		return channels.get(avIndex);
	}

	private static synchronized List<Channel> channelsOf(StandInDevice device) {
		List<Channel> list = new ArrayList<Channel>();
		for (Channel c : channels.values())
			if (c.device == device)
				list.add(c);
		return list;
	}

	public static int sendIOCtrl(int avIndex, int type, byte[] data, int size) {
		Channel c = channel(avIndex);
		if (c == null)
			return AVAPIs.AV_ER_INVALID_SID;
		if (!c.device.online)
			return AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE;
		try {
			c.device.handle(c, type, Arrays.copyOf(data, size));
			return 0;
		} catch (RuntimeException e) {
			return AVAPIs.AV_ER_INVALID_ARG;
		}
	}

	public static int recvIOCtrl(int avIndex, int[] type, byte[] buf, int maxSize, int timeoutMs) {
		Channel c = channel(avIndex);
		if (c == null)
			return AVAPIs.AV_ER_INVALID_SID;
		if (!c.device.online)
			return AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE;
		try {
			Object[] reply = c.replies.poll(timeoutMs, TimeUnit.MILLISECONDS);
			if (reply == null)
				return AVAPIs.AV_ER_TIMEOUT;
			byte[] data = (byte[]) reply[1];
			type[0] = (Integer) reply[0];
			int size = Math.min(data.length, maxSize);
			System.arraycopy(data, 0, buf, 0, size);
			return size;
		} catch (InterruptedException e) {
			return AVAPIs.AV_ER_TIMEOUT;
		}
	}

	/** The next video (or audio) frame of the channel, copied into buf. */
	public static int recvFrame(int avIndex, boolean audio, byte[] buf, byte[] frameInfo, int[] frameNo) {
		Channel c = channel(avIndex);
		if (c == null)
			return AVAPIs.AV_ER_INVALID_SID;
		Object[] frame = (audio ? c.audio : c.video).poll();
		if (frame == null)
			return AVAPIs.AV_ER_DATA_NOREADY;
		byte[] data = (byte[]) frame[0];
		System.arraycopy(frame[1], 0, frameInfo, 0, 16);
		frameNo[0] = (Integer) frame[2];
		System.arraycopy(data, 0, buf, 0, Math.min(data.length, buf.length));
		return Math.min(data.length, buf.length);
	}

	public static int receiveTalk(int avIndex, byte[] data, int size) {
		Channel c = channel(avIndex);
		if (c == null)
			return AVAPIs.AV_ER_INVALID_SID;
		if (c.speakerOn)
			c.device.talkBytes += size;
		return 0;
	}

	// ---- what tests may set and read

	public synchronized void setOnline(boolean online) {
		this.online = online;
	}

	public synchronized void setPassword(String password) {
		this.password = password;
	}

	public synchronized String getPassword() {
		return password;
	}

	public synchronized void setBattery(double percent) {
		battery = percent;
	}

	public synchronized String getJoinedNetwork() {
		return joined;
	}

	public synchronized byte getMode() {
		return mode;
	}

	/** Quality, video mode, environment mode, brightness, contrast, cruise, x, y and robot mode. */
	public synchronized int[] inspect() {
		return new int[] { quality, videoMode, envMode, brightness, contrast, cruise, x, y, mode };
	}

	/** Walk speed, attraction and clean intensity. */
	public synchronized byte[] inspectSpeed() {
		return new byte[] { walk, attr, clean };
	}

	/** Hours, minutes and the seven day flags, Monday first. */
	public synchronized int[] inspectSchedule() {
		int[] schedule = new int[9];
		schedule[0] = scheduleHour;
		schedule[1] = scheduleMinute;
		for (int i = 0; i < 7; i++)
			schedule[2 + i] = repeat[i];
		return schedule;
	}

	/** -1 while no record plays back, 0 while one plays, 1 while it is paused. */
	public synchronized int inspectPlayback() {
		for (Object[] record : playbacks.values())
			return (Boolean) record[2] ? 1 : 0;
		return -1;
	}

	public long getTalkBytes() {
		return talkBytes;
	}

	/** A file the device holds for download. */
	public synchronized void addFile(String name, byte[] content) {
		files.put(name, content);
	}

	/** A fault of the robot (types 1 to 14), reported by the next 2072 request and recorded as an
	 * I/O alarm event. */
	public synchronized void raiseException(int type) {
		long local = now() + timeOffset;
		exceptions.add(new int[] { (int) (local / 1000L), (int) (now() / 1000L), type });
		addEvent(EVENT_IO_ALARM, 0, now());
	}

	/** An event the device recorded on a channel at a UTC time. */
	public synchronized void addEvent(int type, int channel, long utcMillis) {
		events.add(new long[] { utcMillis / 1000L, type, channel });
	}

	// ---- the device itself

	private static int intAt(byte[] data, int offset) {
		return data.length >= offset + 4 ? Packet.byteArrayToInt_Little(data, offset) : 0;
	}

	private static byte[] result(int value) {
		return Packet.intToByteArray_Little(value);
	}

	private static byte[] channelByte(int channel, int value) {
		byte[] data = new byte[8];
		System.arraycopy(Packet.intToByteArray_Little(channel), 0, data, 0, 4);
		data[4] = (byte) value;
		return data;
	}

	synchronized void handle(Channel c, int type, byte[] d) {
		int ch = intAt(d, 0);
		switch (type) {
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START:
			c.encoder = null;
			c.videoOn = true;
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP:
			c.videoOn = false;
			c.video.clear();
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTART:
			c.audioOn = true;
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTOP:
			c.audioOn = false;
			c.audio.clear();
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTART:
			c.speakerOn = true;
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP:
			c.speakerOn = false;
			break;
		case 784: // record mode
			boolean recordOk = intAt(d, 4) >= 0 && intAt(d, 4) <= 3;
			if (recordOk)
				recordMode = intAt(d, 4);
			c.reply(785, result(recordOk ? 0 : -1));
			break;
		case 786:
			c.reply(787, ints(8, ch, recordMode));
			break;
		case 804: // motion detection sensitivity 0..100
			boolean motionOk = intAt(d, 4) >= 0 && intAt(d, 4) <= 100;
			if (motionOk)
				motion = intAt(d, 4);
			c.reply(805, result(motionOk ? 0 : -1));
			break;
		case 806:
			c.reply(807, ints(8, ch, motion));
			break;
		case 896: // formatting empties the card
			sdFree = sdTotal;
			c.reply(897, ints(8, ch, 0));
			break;
		case 928:
			c.reply(929, AVIOCTRLDEFs.SMsgAVIoctrlSetTimeZoneReq.parseContent(gmtDiff, zone));
			break;
		case 930: // offsets of -12 to +14 hours
			boolean zoneOk = intAt(d, 8) >= -720 && intAt(d, 8) <= 840;
			if (zoneOk) {
				gmtDiff = intAt(d, 8);
				zone = AVIOCTRLDEFs.text(d, 12, 256);
			}
			c.reply(931, result(zoneOk ? 0 : -1));
			break;
		case 1056: // event settings: main, g-sensitivity, preset, mail, FTP
			byte[] settings = ints(8, ch, 0);
			System.arraycopy(guard, 0, settings, 4, 4);
			c.reply(1057, concat(settings, Packet.intToByteArray_Little(guardFtp)));
			break;
		case 1058:
			guard = Arrays.copyOfRange(d, 4, 8);
			guardFtp = intAt(d, 8);
			c.reply(1059, result(0));
			break;
		case 1060:
			c.reply(1061, ftp);
			break;
		case 1062:
			ftp = d;
			c.reply(1063, result(0));
			break;
		case 1064:
			c.reply(1065, mail);
			break;
		case 1066:
			mail = d;
			c.reply(1067, result(0));
			break;
		case 1372: // serial, alarm, version, hardware version, address and netmask
			byte[] about = new byte[188];
			System.arraycopy(uid.getBytes(), 0, about, 4, uid.length());
			System.arraycopy("1.2.3.4".getBytes(), 0, about, 76, 7);
			System.arraycopy("RB-1".getBytes(), 0, about, 96, 4);
			System.arraycopy("127.0.0.1".getBytes(), 0, about, 116, 9);
			System.arraycopy(Packet.intToByteArray_Little(0xffffff00), 0, about, 184, 4);
			c.reply(1373, about);
			break;
		case 16389: // passwords and alarm contacts: the mail receiver set
			byte[] contacts = new byte[268];
			System.arraycopy(password.getBytes(), 0, contacts, 4, password.length());
			System.arraycopy(previousPassword.getBytes(), 0, contacts, 68, previousPassword.length());
			String receiver = AVIOCTRLDEFs.text(mail, 68, 64);
			System.arraycopy(receiver.getBytes(), 0, contacts, 132, receiver.length());
			contacts[196] = (byte) (receiver.isEmpty() ? 0 : 1);
			c.reply(16390, contacts);
			break;
		case 792: // events of a channel between two UTC times, of a type (0 all)
			long from = new AVIOCTRLDEFs.STimeDay(Arrays.copyOfRange(d, 4, 12)).getTimeInMillis(UTC) / 1000L;
			long to = new AVIOCTRLDEFs.STimeDay(Arrays.copyOfRange(d, 12, 20)).getTimeInMillis(UTC) / 1000L;
			List<long[]> found = new ArrayList<long[]>();
			for (long[] e : events)
				if (e[2] == ch && e[0] >= from && e[0] <= to && (d[20] == 0 || e[1] == d[20]))
					found.add(e);
			for (int first = 0, index = 0; first == 0 || first < found.size(); first += 20, index++) {
				int count = Math.min(20, found.size() - first);
				byte[] list = ints(12 + count * AVIOCTRLDEFs.EVENT_SIZE, ch, found.size());
				list[8] = (byte) index;
				list[9] = (byte) (first + count >= found.size() ? 1 : 0);
				list[10] = (byte) count;
				for (int i = 0; i < count; i++) {
					long[] e = found.get(first + i);
					System.arraycopy(AVIOCTRLDEFs.STimeDay.parseContent(e[0] * 1000L), 0, list, 12 + i * AVIOCTRLDEFs.EVENT_SIZE, 8);
					list[12 + i * AVIOCTRLDEFs.EVENT_SIZE + 8] = (byte) e[1];
				}
				c.reply(793, list);
				if (found.isEmpty())
					break;
			}
			break;
		case 794: // play back the record of an event: start, pause (again to go on) or stop
			int command = intAt(d, 4);
			long when = new AVIOCTRLDEFs.STimeDay(Arrays.copyOfRange(d, 12, 20)).getTimeInMillis(UTC) / 1000L;
			int playback = -1;
			for (Map.Entry<Integer, Object[]> p : playbacks.entrySet())
				if (p.getValue()[3] == c)
					playback = p.getKey();
			if (command == AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_START) {
				playbacks.remove(playback);
				playback = -1;
				for (int i = 0; i < events.size(); i++)
					if (events.get(i)[0] == when && events.get(i)[2] == ch)
						playbacks.put(playback = 16 + playbacks.size() + i, new Object[] { i, 40, false, c });
				c.reply(795, ints(12, ch, command, playback));
			} else if (playback >= 0) {
				Object[] p = playbacks.get(playback);
				if (command == AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_PAUSE)
					p[2] = !(Boolean) p[2];
				else
					playbacks.remove(playback);
				c.reply(795, ints(12, ch, command, 0));
			}
			break;
		case 800: // stream quality, 1 low to 4 high
			boolean qualityOk = d[4] >= 1 && d[4] <= 4;
			if (qualityOk)
				quality = d[4];
			c.reply(801, result(qualityOk ? 0 : -1));
			break;
		case 802:
			c.reply(803, channelByte(ch, quality));
			break;
		case 808: // streams: channel 0 and 1
			byte[] streams = new byte[12];
			System.arraycopy(Packet.intToByteArray_Little(2), 0, streams, 0, 4);
			streams[4] = 0;
			streams[6] = 0;
			streams[8] = 1;
			streams[10] = 1;
			c.reply(809, streams);
			break;
		case 810: // talk takes 8 kHz PCM
			c.reply(811, ints(8, ch, AVFrame.MEDIA_CODEC_AUDIO_PCM));
			break;
		case 816: // model[16], vendor[16], version, channels, SD card total and free MB
			byte[] info = new byte[56];
			System.arraycopy("RobotCam".getBytes(), 0, info, 0, 8);
			System.arraycopy("StandIn".getBytes(), 0, info, 16, 7);
			System.arraycopy(Packet.intToByteArray_Little(0x01020304), 0, info, 32, 4);
			System.arraycopy(Packet.intToByteArray_Little(2), 0, info, 36, 4);
			System.arraycopy(Packet.intToByteArray_Little(sdTotal), 0, info, 40, 4);
			System.arraycopy(Packet.intToByteArray_Little(sdFree), 0, info, 44, 4);
			c.reply(817, info);
			break;
		case 818: // password: old and new, 32 bytes each
			String oldPwd = text(d, 0, 32), newPwd = text(d, 32, 32);
			boolean pwdOk = oldPwd.equals(password) && newPwd.length() > 0;
			if (pwdOk) {
				previousPassword = password;
				password = newPwd;
			}
			c.reply(819, result(pwdOk ? 0 : -1));
			break;
		case 832: // count, then per network: SSID[32], mode, signal, reserved, status (4 joined)
			byte[] list = new byte[4 + networks.length * 36];
			System.arraycopy(Packet.intToByteArray_Little(networks.length), 0, list, 0, 4);
			for (int i = 0; i < networks.length; i++) {
				byte[] ssid = networks[i][0].getBytes();
				System.arraycopy(ssid, 0, list, 4 + i * 36, ssid.length);
				list[4 + i * 36 + 32] = 1;
				list[4 + i * 36 + 33] = (byte) Integer.parseInt(networks[i][1]);
				list[4 + i * 36 + 35] = (byte) (networks[i][0].equals(joined) ? 4 : 0);
			}
			c.reply(833, list);
			break;
		case 834: // join a network it sees, with its password
			String wantedSsid = text(d, 0, 32), key = text(d, 32, 32);
			boolean wifiOk = false;
			for (String[] network : networks)
				if (network[0].equals(wantedSsid) && network[2].equals(key))
					wifiOk = true;
			if (wifiOk)
				joined = wantedSsid;
			c.reply(835, result(wifiOk ? 0 : -1));
			break;
		case 864:
			envMode = d[4];
			c.reply(865, result(0));
			break;
		case 880: // bit 0 flips, bit 1 mirrors
			videoMode = d[4] & 3;
			c.reply(881, result(0));
			break;
		case 882:
			c.reply(883, channelByte(ch, videoMode));
			break;
		case 1088: // store the position as preset 1..4
		case 1090: // go to preset 1..4
			int preset = intAt(d, 4);
			// a position is stored only while the robot stands still
			boolean presetOk = preset >= 1 && preset <= 4
					&& (type == 1088 ? moving == 0 && cruise < 0 : presets[preset] != null);
			if (presetOk && type == 1088)
				presets[preset] = new int[] { x, y };
			else if (presetOk) {
				x = presets[preset][0];
				y = presets[preset][1];
				moving = 0;
				cruise = -1;
			}
			c.reply(type + 1, type == 1088 ? result(presetOk ? 0 : -1) : ints(8, presetOk ? 0 : -1, preset));
			break;
		case 1536: // cruise: 1 pans, 0 tilts
			cruise = d[4];
			moving = 0;
			break;
		case 1537:
			cruise = -1;
			break;
		case 1538:
			c.reply(1539, channelByte(ch, brightness));
			break;
		case 1542:
			c.reply(1543, channelByte(ch, contrast));
			break;
		case 1540:
		case 1544:
			boolean levelOk = d[4] >= 1 && d[4] <= 5;
			if (levelOk && type == 1540)
				brightness = d[4];
			else if (levelOk)
				contrast = d[4];
			c.reply(type + 1, result(levelOk ? 0 : -1));
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND: // [cmd, speed, ...]: 0 stop, 1 up, 2 down, 3 left, 6 right, 9 clean
			if (d[0] == 9) {
				mode = mode == SWEEP ? STANDBY : SWEEP;
				returnAt = -1;
			} else {
				moving = d[0];
				cruise = -1;
			}
			break;
		case 2050:
			c.reply(2051, new byte[] { walk, attr, clean, 0, 0, 0, 0, 0 });
			break;
		case 2052: // walk 1|2, attraction 1|2|3, clean 1|3
			boolean speedOk = (d[0] == 1 || d[0] == 2) && d[1] >= 1 && d[1] <= 3 && (d[2] == 1 || d[2] == 3);
			if (speedOk) {
				walk = d[0];
				attr = d[1];
				clean = d[2];
			}
			c.reply(2053, result(speedOk ? 0 : -1));
			break;
		case 2054:
			c.reply(2055, new byte[] { chargeState(), 0, 0, 0 });
			break;
		case 2064:
			byte[] schedule = new byte[16];
			System.arraycopy(Packet.intToByteArray_Little(scheduleHour), 0, schedule, 0, 4);
			System.arraycopy(Packet.intToByteArray_Little(scheduleMinute), 0, schedule, 4, 4);
			System.arraycopy(repeat, 0, schedule, 8, 7);
			c.reply(2065, schedule);
			break;
		case 2066: // hours, minutes, 7 day flags Monday first
			int hour = intAt(d, 0), minute = intAt(d, 4);
			boolean scheduleOk = d.length >= 15 && hour >= 0 && hour < 24 && minute >= 0 && minute < 60;
			if (scheduleOk) {
				scheduleHour = hour;
				scheduleMinute = minute;
				repeat = Arrays.copyOfRange(d, 8, 15);
			}
			c.reply(2067, result(scheduleOk ? 0 : -1));
			break;
		case 2068:
			tick();
			c.reply(2069, new byte[] { mode, 0, 0, 0 });
			break;
		case 2070: // the phone's local time in seconds
			timeOffset = intAt(d, 0) * 1000L - now();
			c.reply(2071, result(0));
			break;
		case 2072: // the newest fault: local time, UTC seconds, type
			byte[] fault = new byte[16];
			if (!exceptions.isEmpty()) {
				int[] e = exceptions.get(exceptions.size() - 1);
				System.arraycopy(AVIOCTRLDEFs.STimeDay.parseContent(e[0] * 1000L), 0, fault, 0, 8);
				System.arraycopy(Packet.intToByteArray_Little(e[1]), 0, fault, 8, 4);
				System.arraycopy(Packet.intToByteArray_Little(e[2]), 0, fault, 12, 4);
			}
			c.reply(2073, fault);
			break;
		case 0x7F000000: // Wi-Fi command 4001 "...&str=<name>": a file, sent on the single download channel
			String wifiCommand = text(d, 28, d.length - 28);
			request(SINGLE_DOWNLOAD, wifiCommand.substring(wifiCommand.indexOf("str=") + 4));
			c.reply(0x7F000001, ints(16, ch, 0, SINGLE_DOWNLOAD, 4001));
			break;
		case 0x7F000002: // the phone is ready to receive on the download channel
			deliver(ch);
			break;
		case 0x7F000004: // a file on an AV channel, or on one the device picks (-1)
			int fileChannel = intAt(d, 4) < 0 ? nextDownloadChannel++ : intAt(d, 4);
			request(fileChannel, text(d, 8, d.length - 8));
			c.reply(0x7F000005, ints(12, ch, fileChannel)); // byte 8: 0, ready
			break;
		case 2076: // back to the base: charging after 10 s
			if (mode != CHARGE)
				returnAt = now() + 10000L;
			mode = STANDBY;
			c.reply(2077, result(0));
			break;
		default:
			break;
		}
	}

	private void request(int avChannel, String name) {
		if (!downloads.containsKey(avChannel))
			downloads.put(avChannel, new ArrayList<String>());
		downloads.get(avChannel).add(name);
		deliver(avChannel);
	}

	/**
	 * Once the phone has the download channel open, sends each file asked for on it in 64 KB frames,
	 * then an empty frame that ends the file; a name it does not hold gets the empty frame alone.
	 */
	synchronized void deliver(int avChannel) {
		List<String> names = downloads.get(avChannel);
		for (Channel c : channelsOf(this))
			if (names != null && c.avChannel == avChannel) {
				for (String name : names) {
					byte[] file = files.containsKey(name) ? files.get(name) : new byte[0];
					for (int at = 0; at < file.length; at += CHUNK)
						c.video.add(new Object[] { Arrays.copyOfRange(file, at, Math.min(file.length, at + CHUNK)), new byte[16], c.frameNo++ });
					c.video.add(new Object[] { new byte[0], new byte[16], c.frameNo++ });
				}
				names.clear();
			}
	}

	private static byte[] ints(int size, int... values) {
		byte[] data = new byte[size];
		for (int i = 0; i < values.length; i++)
			System.arraycopy(Packet.intToByteArray_Little(values[i]), 0, data, i * 4, 4);
		return data;
	}

	private static String text(byte[] data, int offset, int max) {
		return AVIOCTRLDEFs.text(data, offset, max);
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	/** 127 full, 108/107/106 three to one bars; while charging below full, 1. */
	byte chargeState() {
		if (battery >= 95)
			return 127;
		if (mode == CHARGE)
			return 1;
		return (byte) (battery >= 60 ? 108 : battery >= 30 ? 107 : 106);
	}

	/** Moves the robot on by the time passed since the last tick. */
	synchronized void tick() {
		long now = now();
		double seconds = lastTick == 0 ? 0 : Math.max(0, now - lastTick) / 1000.0;
		lastTick = now;
		if (returnAt > 0 && now >= returnAt) {
			mode = CHARGE;
			returnAt = -1;
		}
		if (mode == SWEEP)
			battery = Math.max(0, battery - seconds / 30);
		else if (mode == CHARGE)
			battery = Math.min(100, battery + seconds / 10);
		int step = (int) Math.round(seconds * 20);
		if (moving == 1 || moving == 2)
			y = bump(y + (moving == 1 ? -step : step));
		else if (moving == 3 || moving == 6)
			x = bump(x + (moving == 3 ? -step : step));
		else if (cruise >= 0 && step > 0) {
			int next = (cruise == 1 ? x : y) + cruiseStep * step;
			if (next <= 0 || next >= 100)
				cruiseStep = -cruiseStep;
			if (cruise == 1)
				x = Math.max(0, Math.min(100, next));
			else
				y = Math.max(0, Math.min(100, next));
		}
		Calendar local = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		local.setTimeInMillis(now + timeOffset);
		int day = (local.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		if (mode == STANDBY && repeat[day] == 1 && local.get(Calendar.HOUR_OF_DAY) == scheduleHour
				&& local.get(Calendar.MINUTE) == scheduleMinute && local.get(Calendar.SECOND) < 2)
			mode = SWEEP;
	}

	/** Driving into a wall stops the robot and raises the crash-sensor fault. */
	private int bump(int position) {
		if (position >= 0 && position <= 100)
			return position;
		moving = 0;
		raiseException(2);
		return Math.max(0, Math.min(100, position));
	}

	private synchronized void startTicker() {
		if (ticker != null)
			return;
		ticker = new Thread("standin-" + uid) {
			public void run() {
				try {
					while (!isInterrupted()) {
						tick();
						for (Channel c : channelsOf(StandInDevice.this))
							stream(c);
						sleep(40L);
					}
				} catch (InterruptedException e) {
					// reset
				}
			}
		};
		ticker.setDaemon(true);
		ticker.start();
	}

	/** One 40 ms step of a channel: a tone frame, and every third step a picture. */
	private void stream(Channel c) {
		int timestamp = (int) (now() - c.started);
		if (c.audioOn && c.audio.size() < 50) {
			byte[] pcm = new byte[640];
			for (int i = 0; i < 320; i++) {
				short sample = (short) (6000 * Math.sin(c.phase));
				c.phase += 2 * Math.PI * 440 / 8000;
				pcm[2 * i] = (byte) sample;
				pcm[2 * i + 1] = (byte) (sample >> 8);
			}
			c.audio.add(new Object[] { pcm, AVFrame.createFrameInfo(AVFrame.MEDIA_CODEC_AUDIO_PCM, 2, 1, timestamp), c.frameNo });
		}
		Object[] record;
		synchronized (this) {
			record = playbacks.get(c.avChannel);
			if (record != null && c.videoOn && !(Boolean) record[2] && c.ticks % 3 == 0 && (Integer) record[1] == 0) {
				// the record ended: the channel that asked for it is told
				playbacks.remove(c.avChannel);
				((Channel) record[3]).reply(795, ints(12, c.avChannel, AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_END, 0));
				c.videoOn = false;
			} else if (record != null && c.videoOn && c.ticks % 3 == 0) {
				record[1] = (Integer) record[1] - ((Boolean) record[2] ? 0 : 1);
			}
		}
		if (record != null && (Boolean) record[2]) {
			c.ticks++;
			return;
		}
		if (c.videoOn && c.ticks++ % 3 == 0) {
			int q;
			synchronized (this) {
				q = quality;
			}
			if (c.encoder == null || c.encodedQuality != q || c.video.size() > 60) {
				c.video.clear();
				c.encoder = H264Encoder.createH264Encoder();
				c.encoder.setKeyInterval(10);
				c.encodedQuality = q;
			}
			Picture picture = q == 4 ? draw(640, 480) : q == 1 ? draw(320, 240) : draw(480, 352);
			if (record != null) // a record: its picture in purple
				Arrays.fill(picture.getPlaneData(2), (byte) (200 - 128));
			VideoEncoder.EncodedFrame frame = c.encoder.encodeFrame(picture,
					ByteBuffer.allocate(c.encoder.estimateBufferSize(picture)));
			ByteBuffer data = frame.getData();
			byte[] bytes = new byte[data.remaining()];
			data.get(bytes);
			int viewers = 0;
			for (Channel other : channelsOf(this))
				viewers += other.videoOn ? 1 : 0;
			c.video.add(new Object[] { bytes,
					AVFrame.createFrameInfo(AVFrame.MEDIA_CODEC_VIDEO_H264, frame.isKeyFrame() ? 1 : 0, viewers, timestamp), c.frameNo++ });
		}
	}

	/**
	 * A plain picture of the state: brightness sets the ground, contrast the grid, the mode the
	 * tint (grey standby, green sweeping, blue charging), a white square where the robot is, and the
	 * battery as a bar at the top. Bit 0 of the video mode flips it, bit 1 mirrors it.
	 */
	synchronized Picture draw(int w, int h) {
		Picture picture = Picture.create(w, h, ColorSpace.YUV420J);
		byte[] luma = picture.getPlaneData(0);
		int ground = 215 - brightness * 30, grid = 60 - contrast * 10;
		for (int row = 0; row < h; row++)
			for (int col = 0; col < w; col++)
				luma[row * w + col] = (byte) (ground + (row % 40 < 2 || col % 40 < 2 ? grid : 0) - 128);
		int u = mode == SWEEP ? 80 : mode == CHARGE ? 170 : 128, v = mode == SWEEP ? 80 : mode == CHARGE ? 100 : 128;
		Arrays.fill(picture.getPlaneData(1), (byte) (u - 128));
		Arrays.fill(picture.getPlaneData(2), (byte) (v - 128));
		int size = h / 8, left = x * (w - size) / 100, top = y * (h - size) / 100;
		fill(picture, left, top, size, size, 235);
		fill(picture, 0, 0, (int) (battery * w / 100), h / 30, 235);
		if ((videoMode & 1) != 0)
			for (int row = 0; row < h / 2; row++)
				for (int col = 0; col < w; col++)
					swap(luma, row * w + col, (h - 1 - row) * w + col);
		if ((videoMode & 2) != 0)
			for (int row = 0; row < h; row++)
				for (int col = 0; col < w / 2; col++)
					swap(luma, row * w + col, row * w + w - 1 - col);
		return picture;
	}

	private static void fill(Picture picture, int left, int top, int width, int height, int luma) {
		byte[] plane = picture.getPlaneData(0);
		int w = picture.getWidth();
		for (int row = top; row < top + height; row++)
			Arrays.fill(plane, row * w + left, row * w + left + width, (byte) (luma - 128));
	}

	private static void swap(byte[] plane, int a, int b) {
		byte t = plane[a];
		plane[a] = plane[b];
		plane[b] = t;
	}
}
