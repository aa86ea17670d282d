/*
 * Holds the state of one camera channel session: its connection ids, its stream format, its
 * IO-control, video and audio queues, and references to the worker threads and callback objects
 * that use them. The constructor stores the given channel number as id, starts sessionId, channel
 * and avIndex at -1, and starts flags at -1.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;

final class CameraSession {

	public CameraSession(Camera camera, int channel, String uid, String pwd) {
		this.camera = camera;
		sessionId = -1;
		this.channel = -1;
		avIndex = -1;
		id = channel;
		this.uid = uid;
		this.pwd = pwd;
		flags = -1L;
		ioCtrlQueue = new IOCtrlQueue(camera);
		videoQueue = new FrameQueue();
		audioQueue = new FrameQueue();
	}
	final Camera camera;
	volatile int id;
	volatile int sessionId;
	private long flags;
	public int status;
	public int channel;
	public int avIndex;
	public int bitrate;
	private int codecId;
	public int width;
	public int height;
	public int sampleRate;
	private String uid;
	private String pwd;
	public Bitmap thumbnail;
	public IOCtrlQueue ioCtrlQueue;
	public VideoSink videoSink;
	public AudioSink audioSink;
	public IOListener ioListener;
	public SessionCallback sessionCallback;
	public IOCtrlSession ioCtrlSession;
	public StreamState streamState;
	public MediaState mediaState;
	public AudioDecodeThread audioThread;
	public FrameQueue audioQueue;
	public FrameQueue videoQueue;
	ChannelThread channelThread;
	IOCtrlRecvThread ioRecvThread;
	VideoThread videoThread;
	AudioRecvThread audioRecvThread;
	SpeakThread speakThread;

	public final int getId() {
		return id;
	}
	public final synchronized void setSessionId(int sid) {
		sessionId = sid;		
	}
	public final synchronized void setFlags(long flags) {
		this.flags = flags;
		// Setting flags also resets the codec. It becomes 0x8b (139, which the audio thread
		// decodes as ADPCM) when bit 0x1000 is set, and 0x8d (141, Speex) otherwise. A later
		// setCodecId call can override it.
		codecId = (flags & 0x1000L) != 0 ? 0x8b : 0x8d;
	}
	public final synchronized int getSessionId() {
		return sessionId;
	}
	public final synchronized void setCodecId(int id) {
		codecId = id;
	}
	public final synchronized long getFlags() {
		return flags;
	}
	public final synchronized int getCodecId() {
		return codecId;
	}
	public final String getUid() {
		return uid;
	}
	public final String getPassword() {
		return pwd;
	}
}

/**
 * These empty interfaces serve only as field types for the session's sinks, listeners and state
 * holders.
 */
interface VideoSink {}
interface AudioSink {}
interface IOListener {}
interface SessionCallback {}
interface IOCtrlSession {}
interface StreamState {}
interface MediaState {}
