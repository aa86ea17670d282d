/*
 * Checks file downloads from StandInDevice over a connected MyCamera. SingleDownloadManager is
 * tested reading queued files one at a time on one session, stopping mid-file, and opening a
 * download channel numbered 0. LargeDownloadManager is tested fetching one or several files into
 * the Files listener. setUp changes the device password and logs in with the new one, and each
 * test adds files whose bytes it compares with what arrives.
 */
package com.tutk.IOTC;

import static com.tutk.IOTC.CameraTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tutk.IOTC.standin.StandInDevice;
import com.tutk.P2PCam264.MyCamera;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	static final String UID = "ABCDEFGHIJKLMNOPQRS1";

	private StandInDevice device;
	private MyCamera camera;

	/** The bytes each file got, and the files that were finished. */
	static class Files implements LargeDownloadListener {
		final Map<String, ByteArrayOutputStream> bytes = new ConcurrentHashMap<String, ByteArrayOutputStream>();
		final List<String> finished = new CopyOnWriteArrayList<String>();

		public void getDownload(String fileName, byte[] data, int size) {
			// Chunks for a file are appended in arrival order to that file's own buffer, which is
			// created on its first chunk.
			bytes.computeIfAbsent(fileName, name -> new ByteArrayOutputStream()).write(data, 0, size);
		}

		public void downloadFinished(String fileName) {
			finished.add(fileName);
		}
	}

	@Before
	public void setUp() throws Exception {
		StandInDevice.reset();
		device = StandInDevice.get(UID);
		// the forced password change has been made; downloads take the new login too
		device.setPassword("newpass1");
		MyCamera.init();
		camera = new MyCamera("robot", UID, "admin", "newpass1");
		camera.connect(UID);
		camera.start(0, "admin", "newpass1");
		await("channel", () -> camera.isChannelConnected(0));
	}

	@After
	public void tearDown() {
		camera.disconnect();
	}

	private byte[] file(String name, int size) {
		byte[] content = new byte[size];
		// Seeding Random with the size makes the content repeatable, so two files of the same size
		// get the same bytes.
		new Random(size).nextBytes(content);
		device.addFile(name, content);
		return content;
	}

	@Test
	public void singleDownloadHandsOnEachFileAsked() throws Exception {
		byte[] first = file("clean.log", 150000), second = file("map.png", 3000);
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		SingleDownloadManager manager = new SingleDownloadManager(camera, 0);
		manager.setSingelDownloadListener((data, size) -> received.write(data, 0, size));

		// The name is queued before startDownload, and download_list empties once the file has
		// been handed on.
		manager.mRequestQuene.Enqueue("clean.log");
		manager.startDownload();
		await("first file", () -> manager.download_list.isEmpty());
		assertArrayEquals(first, received.toByteArray());

		// the session stays open: the next file comes on it
		received.reset();
		// No second startDownload is called, because the running manager picks up the new name
		// itself.
		manager.mRequestQuene.Enqueue("map.png");
		await("second file", () -> manager.download_list.isEmpty());
		assertArrayEquals(second, received.toByteArray());
		manager.stopDownload();
	}

	@Test
	public void aDownloadChannelNumberedZeroOpens() throws Exception {
		SingleDownloadManager manager = new SingleDownloadManager(camera, 0);
		// the device answers the file request with download channel 0
		manager.receiveIOCtrlData(camera, 0, 0x7F000001, AVIOCTRLDEFs.ints(16, 0, 0, 0, 4001));
		// recvReady turns true once the manager has opened the channel the reply names and can
		// receive on it.
		await("receiving", () -> manager.recvReady);
		manager.stopDownload();
	}

	@Test
	public void stoppedDownloadHandsOnNoMore() throws Exception {
		byte[] big = file("video.mp4", 1 << 20);
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		SingleDownloadManager manager = new SingleDownloadManager(camera, 0);
		manager.setSingelDownloadListener((data, size) -> received.write(data, 0, size));
		manager.mRequestQuene.Enqueue("video.mp4");
		manager.startDownload();
		await("a chunk", () -> received.size() > 0);

		manager.stopDownload();
		// The first pause lets a chunk already in flight land. The count taken then must not grow
		// over the next 800 ms, and must fall short of the 1 MiB file.
		Thread.sleep(300);
		int atStop = received.size();
		Thread.sleep(800);
		assertEquals(atStop, received.size());
		assertTrue(atStop < big.length);
	}

	@Test
	public void largeDownloadOnTheGivenChannel() throws Exception {
		byte[] content = file("clean.log", 200000);
		Files files = new Files();
		LargeDownloadManager manager = new LargeDownloadManager(camera, 0);
		manager.addItem("clean.log");
		manager.startDownload(2, files);

		// downloadFinished marks the end of a file, so the content is compared only after its name
		// appears.
		await("file", () -> files.finished.contains("clean.log"));
		assertArrayEquals(content, files.bytes.get("clean.log").toByteArray());
		manager.stopDownload();
	}

	@Test
	public void multiDownloadFetchesEveryItem() throws Exception {
		byte[] log = file("clean.log", 70000), map = file("map.png", 5000);
		Files files = new Files();
		LargeDownloadManager manager = new LargeDownloadManager(camera, 0);
		manager.addItem("clean.log");
		manager.addItem("map.png");
		manager.startMultiDownload(files);

		await("both files", () -> files.finished.size() == 2);
		// Items finish in the order they were added.
		assertEquals(List.of("clean.log", "map.png"), files.finished);
		assertArrayEquals(log, files.bytes.get("clean.log").toByteArray());
		assertArrayEquals(map, files.bytes.get("map.png").toByteArray());
		manager.stopDownload();
	}
}
