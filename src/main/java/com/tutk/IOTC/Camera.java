package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.tutk.Logger.Glog;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One device reached by UID: its P2P session, one CameraSession per AV channel, and the threads
 * that start channels, carry IO controls, receive video and audio and send talk audio. Everything
 * it receives is handed to the registered IRegisterIOTCListeners.
 */
public class Camera {
	static final String TAG = "IOTCamera";
	private static boolean initialized;

	final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<IRegisterIOTCListener>();
	volatile int sessionId = -1;
	volatile int connectingSid = -1;
	final Object sessionLock = new Object();
	int sessionMode = -1;
	String uid;
	public boolean mZoom;
	volatile boolean audioInitDisabled;
	AudioTrack audioTrack;
	public boolean mEnableDither;
	public volatile int codec_ID_for_recording;
	int resend;
	volatile int recvFrmPreSec;
	volatile int dispFrmPreSec;
	volatile String snapshotPath;
	volatile Recorder recorder;

	private final List<CameraSession> sessions = new CopyOnWriteArrayList<CameraSession>();
	private SessionConnectThread connectThread;
	private CheckStatusThread checkStatusThread;
	private CameraListener cameraListener;

	/** Initialises the P2P and AV modules once per process. */
	public static synchronized void init() {
		if (!initialized) {
			IOTCAPIs.IOTC_Initialize2(0);
			AVAPIs.avInitialize(32);
			initialized = true;
		}
	}

	public static synchronized void uninit() {
		if (initialized) {
			AVAPIs.avDeInitialize();
			IOTCAPIs.IOTC_DeInitialize();
			initialized = false;
		}
	}

	public void registerIOTCListener(IRegisterIOTCListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void unregisterIOTCListener(IRegisterIOTCListener listener) {
		listeners.remove(listener);
	}

	public void SetCameraListener(CameraListener listener) {
		cameraListener = listener;
	}

	/** Starts connecting to the device; listeners get session code 1, then 2 or a failure. */
	public void connect(String uid) {
		this.uid = uid;
		if (connectThread == null || !connectThread.isAlive()) {
			connectThread = new SessionConnectThread(this, 0);
			connectThread.start();
		}
		if (checkStatusThread == null) {
			checkStatusThread = new CheckStatusThread(this);
			checkStatusThread.start();
		}
	}

	public void disconnect() {
		for (CameraSession session : sessions)
			stop(session.getId());
		if (connectThread != null) {
			connectThread.stopThread();
			connectThread = null;
		}
		if (checkStatusThread != null) {
			checkStatusThread.stopThread();
			checkStatusThread = null;
		}
		if (sessionId >= 0)
			IOTCAPIs.IOTC_Session_Close(sessionId);
		sessionId = -1;
		connectingSid = -1;
		sessionMode = -1;
	}

	/** Logs into an AV channel once the session is up; requests sent before then are queued. */
	public void start(int avChannel, String account, String password) {
		if (session(avChannel) != null)
			return;
		CameraSession session = new CameraSession(this, avChannel, account, password);
		sessions.add(session);
		session.channelThread = new ChannelThread(this, session);
		session.channelThread.start();
	}

	public void stop(int avChannel) {
		CameraSession session = session(avChannel);
		if (session == null)
			return;
		stopShow(avChannel);
		stopListening(avChannel);
		stopSpeaking(avChannel);
		sessions.remove(session);
		session.channelThread.stopThread();
		if (session.ioRecvThread != null)
			session.ioRecvThread.stopThread();
		if (session.avIndex >= 0)
			AVAPIs.avClientStop(session.avIndex);
		session.avIndex = -1;
		session.ioCtrlQueue.clear();
	}

	CameraSession session(int avChannel) {
		for (CameraSession session : sessions)
			if (session.getId() == avChannel)
				return session;
		return null;
	}

	public void sendIOCtrl(int avChannel, int type, byte[] data) {
		CameraSession session = session(avChannel);
		if (session != null)
			session.ioCtrlQueue.add(type, data);
		else
			Glog.I(TAG, "sendIOCtrl(" + type + ") on channel " + avChannel + " that was not started");
	}

	public int getMSID() {
		return sessionId;
	}

	public boolean isSessionConnected() {
		return sessionId >= 0;
	}

	public boolean isChannelConnected(int avChannel) {
		CameraSession session = session(avChannel);
		return sessionId >= 0 && session != null && session.avIndex >= 0;
	}

	public int getSessionMode() {
		return sessionMode;
	}

	public int getbResend() {
		return resend;
	}

	public int getRecvFrmPreSec() {
		return recvFrmPreSec;
	}

	public int getDispFrmPreSec() {
		return dispFrmPreSec;
	}

	/**
	 * Starts receiving video. softwareDecode true hands decoded Bitmaps to receiveFrameData, false
	 * hands raw frames to receiveFrameDataForMediaCodec. A channel not yet started is started
	 * with the login of the first one.
	 */
	public void startShow(int avChannel, boolean flag, boolean softwareDecode) {
		show(avChannel, softwareDecode, true);
	}

	public void startShowWithoutIOCtrl(int avChannel, boolean softwareDecode) {
		show(avChannel, softwareDecode, false);
	}

	private void show(int avChannel, boolean softwareDecode, boolean sendRequest) {
		CameraSession session = session(avChannel);
		if (session == null && !sessions.isEmpty()) {
			CameraSession first = sessions.get(0);
			start(avChannel, first.getUid(), first.getPassword());
			session = session(avChannel);
		}
		if (session == null)
			return;
		if (session.videoThread != null) {
			session.videoThread.softwareDecode = softwareDecode;
			return;
		}
		if (sendRequest)
			sendIOCtrl(avChannel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel));
		session.videoThread = new VideoThread(this, session, softwareDecode);
		session.videoThread.start();
	}

	public void stopShow(int avChannel) {
		CameraSession session = session(avChannel);
		if (session == null || session.videoThread == null)
			return;
		session.videoThread.stopThread();
		session.videoThread = null;
		sendIOCtrl(avChannel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel));
	}

	/** Receives audio; only playAudio true plays it through an AudioTrack. */
	public void startListening(int avChannel, boolean playAudio) {
		CameraSession session = session(avChannel);
		if (session == null || session.audioRecvThread != null)
			return;
		audioInitDisabled = !playAudio;
		sendIOCtrl(avChannel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTART, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel));
		session.audioRecvThread = new AudioRecvThread(session);
		session.audioThread = new AudioDecodeThread(this, session);
		session.audioRecvThread.start();
		session.audioThread.start();
	}

	public void stopListening(int avChannel) {
		CameraSession session = session(avChannel);
		if (session == null || session.audioRecvThread == null)
			return;
		session.audioRecvThread.stopThread();
		session.audioThread.stopThread();
		session.audioRecvThread = null;
		session.audioThread = null;
		session.audioQueue.clear();
		sendIOCtrl(avChannel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTOP, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel));
	}

	/** Sends the microphone to the device as PCM while talk is on. */
	public void startSpeaking(int avChannel) {
		CameraSession session = session(avChannel);
		if (session == null || session.speakThread != null)
			return;
		sendIOCtrl(avChannel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTART, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel));
		session.speakThread = new SpeakThread(session);
		session.speakThread.start();
	}

	public void stopSpeaking(int avChannel) {
		CameraSession session = session(avChannel);
		if (session == null || session.speakThread == null)
			return;
		session.speakThread.stopThread();
		session.speakThread = null;
		sendIOCtrl(avChannel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel));
	}

	/** Writes the H.264 frames shown from now on into an .mp4 file. */
	public void startRecording(String path) {
		stopRecording();
		recorder = new Recorder(path);
	}

	public void stopRecording() {
		if (recorder != null) {
			recorder.close();
			recorder = null;
		}
	}

	/** The last decoded frame of the channel, or null. */
	public Bitmap Snapshot(int avChannel) {
		CameraSession session = session(avChannel);
		return session == null ? null : session.thumbnail;
	}

	/** Saves the next decoded frame as a JPEG, then tells the CameraListener. */
	public void setSnapshot(Context context, String path) {
		snapshotPath = path;
	}

	/** Called with each decoded frame: writes a pending snapshot. */
	void saveSnapshot(Bitmap bmp) {
		String path = snapshotPath;
		if (path == null)
			return;
		snapshotPath = null;
		try {
			FileOutputStream out = new FileOutputStream(path);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			if (cameraListener != null)
				cameraListener.OnSnapshotComplete();
		} catch (Exception e) {
			Glog.I(TAG, "snapshot failed: " + e);
		}
	}

	/** Builds and plays the track for AudioDecodeThread. */
	boolean initAudioTrack(int sampleRate, int stereo, int bits16, int codecId) {
		try {
			int channelConfig = stereo == 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
			int encoding = bits16 == 1 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
			int size = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding, Math.max(size, 1280),
					AudioTrack.MODE_STREAM);
			audioTrack.play();
			Glog.I(TAG, "init AudioTrack " + sampleRate + " codec " + codecId);
			return true;
		} catch (Exception e) {
			Glog.I(TAG, "init AudioTrack failed: " + e);
			audioTrack = null;
			return false;
		}
	}

	void unInitAudioTrack(int codecId) {
		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
	}

	/** The features the channel's login reported, or 0 while it is not logged in. */
	protected long getChannelFlags(int avChannel) {
		CameraSession session = session(avChannel);
		return session == null || session.avIndex < 0 ? 0 : session.getFlags();
	}

	void receiveIOCtrl(CameraSession session, int type, byte[] data) {
		// 811 tells the codec the device takes for talk
		if (type == 811 && data.length >= 8)
			session.setCodecId(Packet.byteArrayToInt_Little(data, 4));
		receiveIOCtrl(session.getId(), type, data);
	}

	/** Hands a received IO control to the listeners. */
	protected void receiveIOCtrl(int avChannel, int type, byte[] data) {
		for (IRegisterIOTCListener listener : listeners)
			listener.receiveIOCtrlData(this, avChannel, type, data);
	}

	void receiveChannelInfo(int avChannel, int code) {
		for (IRegisterIOTCListener listener : listeners)
			listener.receiveChannelInfo(this, avChannel, code);
	}
}
