/*
 * Exercises MyCamera against StandInDevice from the camera side: connecting and failing to,
 * answering control requests, decoded video, audio in both directions, snapshots, MP4 recording,
 * swipe gestures on MediaCodecMonitor, and ending every worker thread on disconnect. Each test
 * registers the Events listener, which records what the camera reports from its own threads. The
 * test then waits with await, which polls in real time rather than running the main looper. setUp
 * resets the device registry and registers UID, and tearDown disconnects whatever camera the test
 * made.
 */
package com.tutk.IOTC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tutk.IOTC.standin.StandInDevice;
import com.tutk.P2PCam264.AppRun;
import com.tutk.P2PCam264.MyCamera;
import com.tutk.customized.command.CustomCommand;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
	/**
	 * The only uid setUp registers, so any other uid is unknown to the device registry.
	 */
	static final String UID = "ABCDEFGHIJKLMNOPQRS1";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Events events = new Events();
	private MyCamera camera;

	/** What the camera tells its listeners. */
	static class Events implements IRegisterIOTCListener {
		/**
		 * These are thread-safe lists and maps and volatile fields because the camera calls the
		 * listener from its own threads while the test thread polls them.
		 */
		final List<Integer> sessionCodes = new CopyOnWriteArrayList<Integer>();
		final List<Integer> channelCodes = new CopyOnWriteArrayList<Integer>();
		/**
		 * Keeps only the latest reply per control type, so a repeated reply replaces the earlier
		 * one.
		 */
		final Map<Integer, byte[]> replies = new ConcurrentHashMap<Integer, byte[]>();
		volatile Bitmap frame;
		/**
		 * -1 means no frame information has arrived yet, and tests wait for a positive rate.
		 */
		volatile int frameRate = -1;

		public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
			frame = bmp;
		}

		public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int frameNo,
				byte[] frameInfo, boolean isIFrame, int codecId) {
		}

		public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNumber,
				int frameCount, int incompleteFrameCount) {
			this.frameRate = frameRate;
		}

		public void receiveSessionInfo(Camera camera, int resultCode) {
			sessionCodes.add(resultCode);
		}

		public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
			channelCodes.add(resultCode);
		}

		public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
			replies.put(type, data);
		}
	}

	/**
	 * Polls every 20 ms for up to 30 s of wall time and fails with the given description on
	 * timeout. Unlike AppRun.idleUntil it does not run the main looper, so the condition must be
	 * met by other threads.
	 */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	@Before
	public void setUp() {
		StandInDevice.reset();
		// Registers the device under UID, so connecting to any other uid finds no device.
		StandInDevice.get(UID);
		MyCamera.init();
	}

	@After
	public void tearDown() {
		if (camera != null)
			camera.disconnect();
	}

	/**
	 * Starts the session and channel 0 without waiting, so callers can act before the channel is
	 * up.
	 */
	private MyCamera connect(String uid, String password) throws InterruptedException {
		camera = new MyCamera("robot", uid, "admin", password);
		camera.registerIOTCListener(events);
		camera.connect(uid);
		camera.start(0, "admin", password);
		return camera;
	}

	/**
	 * Same as connect with the right password, then blocks until channel 0 is connected.
	 */
	private MyCamera connected() throws InterruptedException {
		connect(UID, StandInDevice.DEFAULT_PASSWORD);
		await("channel", () -> camera.isChannelConnected(0));
		return camera;
	}

	@Test
	public void connectsByUid() throws Exception {
		connect(UID, StandInDevice.DEFAULT_PASSWORD);
		// A good connection reports session code 1 first and 2 later, and channel code 2 for
		// channel 0. Channel 1 was never started.
		await("channel code 2", () -> events.channelCodes.contains(2));
		assertEquals(1, (int) events.sessionCodes.get(0));
		assertTrue(events.sessionCodes.contains(2));
		assertTrue(camera.isSessionConnected());
		assertTrue(camera.isChannelConnected(0));
		assertFalse(camera.isChannelConnected(1));
	}

	@Test
	public void failedConnectionsReportTheirCodes() throws Exception {
		// Each failure uses a fresh camera. An unknown uid gives session code 4, a wrong password
		// gives channel code 5, and a device going offline after a good connection gives session
		// code 6 and channel code 3. The lists are cleared between attempts so that an earlier
		// code cannot satisfy a later wait.
		connect("not-a-uid", StandInDevice.DEFAULT_PASSWORD);
		await("unknown device", () -> events.sessionCodes.contains(4));
		assertFalse(camera.isSessionConnected());
		camera.disconnect();

		events.sessionCodes.clear();
		connect(UID, "wrong");
		await("wrong password", () -> events.channelCodes.contains(5));
		assertFalse(camera.isChannelConnected(0));
		camera.disconnect();

		events.channelCodes.clear();
		connected();
		StandInDevice.get(UID).setOnline(false);
		await("timeout", () -> events.sessionCodes.contains(6));
		await("channel closed", () -> events.channelCodes.contains(3));
	}

	@Test
	public void requestsAreAnsweredThroughReceiveIOCtrlData() throws Exception {
		// queued before the channel is up
		connect(UID, StandInDevice.DEFAULT_PASSWORD);
		// Replies are keyed by type. The set request is answered under 2053, and the get under
		// 2051, whose first three bytes must echo the values set; 808 is answered under 809. The
		// wait covers only 2051 and 809, so 2053 is read on the expectation that its reply, sent
		// first, has arrived by then.
		camera.sendIOCtrl(0, 2052, CustomCommand.SMsgAVIoctrlSetSpeedIntensityReq.parseContent((byte) 1, (byte) 3, (byte) 3));
		camera.sendIOCtrl(0, 2050, CustomCommand.SMsgAVIoctrlGetSpeedIntensityReq.parseContent());
		camera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
		await("2051", () -> events.replies.containsKey(2051) && events.replies.containsKey(809));
		assertEquals(0, Packet.byteArrayToInt_Little(events.replies.get(2053)));
		assertArrayEquals(new byte[] { 1, 3, 3 }, java.util.Arrays.copyOf(events.replies.get(2051), 3));
		// The 809 reply also fills the camera's stream list with two streams, so channel 0 counts
		// as multi-stream.
		assertEquals(2, camera.getSupportedStream().length);
		assertTrue(camera.getMultiStreamSupported(0));
	}

	@Test
	public void softwareShowDeliversBitmaps() throws Exception {
		// With software decoding, each picture reaches receiveFrameData as a 320 by 240 bitmap,
		// and the recording codec is then known to be H.264.
		connected().startShow(0, true, true);
		await("a frame", () -> events.frame != null);
		assertEquals(320, events.frame.getWidth());
		assertEquals(240, events.frame.getHeight());
		assertEquals(AVFrame.MEDIA_CODEC_VIDEO_H264, camera.codec_ID_for_recording);
		// receiveFrameInfo arrives separately, and a positive rate shows that the frame figures
		// are coming in.
		await("frame figures", () -> events.frameRate > 0);
		assertNotNull(camera.Snapshot(0));
	}

	@Test
	public void listeningPlaysAudio() throws Exception {
		AtomicLong played = new AtomicLong();
		// ShadowAudioTrack reports each write to an AudioTrack, and this listener sums the bytes
		// written.
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, audio, format) -> played.addAndGet(audio.length);
		ShadowAudioTrack.addAudioDataListener(listener);
		try {
			connected().startListening(0, true);
			await("audio played", () -> played.get() >= 6400);
			camera.stopListening(0);
		} finally {
			// The listener is registered statically, so it is removed even when the wait fails;
			// otherwise it would keep counting in later tests.
			ShadowAudioTrack.removeAudioDataListener(listener);
		}
	}

	@Test
	public void talkSendsAudio() throws Exception {
		// The audio-out format is requested first and its 811 reply awaited, so the camera knows
		// the talk codec before startSpeaking. The device then counts the talk bytes it receives.
		connected().sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
		await("talk codec", () -> events.replies.containsKey(811));
		camera.startSpeaking(0);
		await("talk received", () -> StandInDevice.get(UID).getTalkBytes() > 0);
		camera.stopSpeaking(0);
	}

	@Test
	public void snapshotWritesAJpeg() throws Exception {
		File file = new File(folder.getRoot(), "IMG_1.jpg");
		AtomicInteger done = new AtomicInteger();
		// The camera listener fires once the snapshot file is written, and the file must begin
		// with the JPEG start marker FF D8.
		connected().SetCameraListener(() -> done.incrementAndGet());
		camera.startShow(0, true, true);
		camera.setSnapshot(RuntimeEnvironment.getApplication(), file.getPath());
		await("snapshot", () -> done.get() == 1);
		byte[] jpeg = Files.readAllBytes(file.toPath());
		assertEquals((byte) 0xff, jpeg[0]);
		assertEquals((byte) 0xd8, jpeg[1]);
	}

	@Test
	public void recordingWritesAPlayableMp4OfTheRecordedLength() throws Exception {
		File file = new File(folder.getRoot(), "clip.mp4");
		connected().startShow(0, true, true);
		AtomicInteger frames = new AtomicInteger();
		// A second listener counts decoded frames so the test can tell how many arrived during
		// recording.
		camera.registerIOTCListener(new Events() {
			public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
				frames.incrementAndGet();
			}
		});
		camera.startRecording(file.getPath());
		// the file starts with the first I-frame
		await("first I-frame", file::exists);
		// Timing starts once the file exists and runs until at least 20 more frames have passed.
		// The MP4's video track must last as long as that wall-clock span, within 0.3 s, and frame
		// 5 must decode.
		long start = System.currentTimeMillis();
		int from = frames.get();
		await("frames", () -> frames.get() >= from + 20);
		camera.stopRecording();
		double recorded = (System.currentTimeMillis() - start) / 1000.0;
		assertNotNull(FrameGrab.getFrameFromFile(file, 5));
		assertEquals(recorded, MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(file)).getVideoTrack().getMeta().getTotalDuration(), 0.3);
	}

	/**
	 * A single-finger event at the given x and at y 100, with down time and event time both now.
	 */
	private static MotionEvent touch(int action, float x) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, x, 100, 0);
	}

	/** A second finger 200 px to the right of the first. */
	private static MotionEvent secondFinger(int action) {
		// Pointer ids 0 and 1 sit at x 100 and 300. Pointer index 1 is encoded into the action, so
		// the event reports the second finger going down or up while both fingers are present.
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 100;
		at[1].x = 300;
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void hardMonitorWithoutCameraOrDecoderAndSwipesAfterAPinch() throws Exception {
		// Built with no camera. resetCodec runs on its own thread with a Looper prepared, and the
		// 3 s join checks that it returns when no decode thread exists.
		MediaCodecMonitor monitor = new MediaCodecMonitor(RuntimeEnvironment.getApplication(), null);
		Thread reset = new Thread(() -> {
			Looper.prepare();
			monitor.resetCodec();
		});
		reset.start();
		reset.join(3000);
		assertFalse("a reset with no decode thread returns", reset.isAlive());

		// no camera attached yet: a tap and a swipe throw nothing
		monitor.onTouch(monitor, touch(MotionEvent.ACTION_DOWN, 300));
		monitor.onTouch(monitor, touch(MotionEvent.ACTION_UP, 300));
		monitor.onFling(touch(MotionEvent.ACTION_DOWN, 300), touch(MotionEvent.ACTION_UP, 100), -1000, 0);
		// 1.6 s of looper time lets any delayed stop message run before the next step.
		AppRun.idle(1600);

		List<Byte> sent = new CopyOnWriteArrayList<Byte>();
		// The anonymous Camera records only the first byte of each control request, which is what
		// the expected list compares.
		monitor.attachCamera(new Camera() {
			public void sendIOCtrl(int avChannel, int type, byte[] data) {
				sent.add(data[0]);
			}
		}, 0);
		// too short for a direction: no stop either
		monitor.onFling(touch(MotionEvent.ACTION_DOWN, 100), touch(MotionEvent.ACTION_UP, 150), 1000, 0);
		AppRun.idle(1600);
		assertTrue(sent.isEmpty());

		// a pinch that stays at scale 1, then a swipe to the left: right, and its stop 1.5 s later
		monitor.onTouch(monitor, touch(MotionEvent.ACTION_DOWN, 100));
		monitor.onTouch(monitor, secondFinger(MotionEvent.ACTION_POINTER_DOWN));
		monitor.onTouch(monitor, secondFinger(MotionEvent.ACTION_POINTER_UP));
		monitor.onTouch(monitor, touch(MotionEvent.ACTION_UP, 100));
		// A new ACTION_DOWN after the pinch comes before the fling, as in a real swipe. The fling
		// from x 300 to 100 must then send 6, and 0 after the delay.
		monitor.onTouch(monitor, touch(MotionEvent.ACTION_DOWN, 300));
		monitor.onFling(touch(MotionEvent.ACTION_DOWN, 300), touch(MotionEvent.ACTION_UP, 100), -1000, 0);
		AppRun.idle(1600);
		assertEquals(List.of((byte) 6, (byte) 0), sent);
	}

	@Test
	public void disconnectEndsEveryThread() throws Exception {
		// Video, listening and talking are started together so that each of their threads is
		// running when disconnect is called.
		connected().startShow(0, true, true);
		camera.startListening(0, true);
		camera.startSpeaking(0);
		await("a frame", () -> events.frame != null);
		camera.disconnect();
		assertFalse(camera.isSessionConnected());
		// Waits until no live thread is an instance of a top-level class directly in
		// com.tutk.IOTC. The pattern allows no dot or dollar sign after the package, so nested
		// classes, subpackages and plain Thread objects running a Runnable are not counted.
		await("threads ended", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().matches("com\\.tutk\\.IOTC\\.[A-Za-z0-9]+")));
	}
}
