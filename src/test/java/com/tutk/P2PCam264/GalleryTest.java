/*
 * Exercises the gallery screens end to end under Robolectric. Each test starts from a live view
 * that has taken two snapshots and made one recording of about two seconds, then opens the gallery
 * from it. The tests act on gallery cells, the photo viewer and the local player, and check both
 * the files under external storage and the gallery's per-folder lists. setUp must store the device
 * before starting the live view, and must stop the recording before opening the gallery. tearDown
 * disconnects the camera that setUp connected.
 */
package com.tutk.P2PCam264;

import static com.tutk.P2PCam264.AppRun.UID;
import static com.tutk.P2PCam264.AppRun.follow;
import static com.tutk.P2PCam264.AppRun.idle;
import static com.tutk.P2PCam264.AppRun.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.tutk.IOTC.standin.StandInDevice;
import com.tutk.P2PCamLive.SDG.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Every test runs with AppRun's ScanningMediaScanner shadow, and Robolectric's native graphics
 * mode renders with real graphics code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppRun.ScanningMediaScanner.class)
public class GalleryTest {
	private LiveViewActivity live;
	private GridViewGalleryActivity gallery;

	@Before
	public void setUp() throws Exception {
		AppRun.reset();
		// Storage is marked mounted before the live view starts, because the snapshots and the
		// recording are written under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppRun.storeDevice(UID, StandInDevice.DEFAULT_PASSWORD);
		live = AppRun.startLive();
		// Two shots are taken because the first test expects exactly two photos in the first
		// folder. Each round remembers the old path and waits until snapshotPath has changed and
		// the new file is non-empty.
		for (int shot = 0; shot < 2; shot++) {
			String before = live.snapshotPath;
			live.findViewById(R.id.live_shot).performClick();
			idleUntil("snapshot", () -> !live.snapshotPath.equals(before) && new File(live.snapshotPath).length() > 0);
			// Lets more than one second of real time pass before the next shot, whose wait needs a
			// path different from this one.
			Thread.sleep(1100);
		}
		live.findViewById(R.id.live_video).performClick();
		// The same button starts and stops recording. Waiting for the timer to read 00:02 gives
		// the two-second file that the player test later reports as a total of 00:02.
		idleUntil("recording", () -> live.recordingText.getText().toString().equals("00:02"));
		live.findViewById(R.id.live_video).performClick();
		live.findViewById(R.id.btnGallery).performClick();
		// follow takes its type from the assignment, so here it yields the gallery opened by the
		// live view.
		gallery = follow(live);
	}

	@After
	public void tearDown() {
		live.mCamera.disconnect();
	}

	/** A cell of the first channel folder of the tab shown. */
	private View cell(int position) {
		ListView folders = (ListView) gallery.findViewById(R.id.gridview);
		ViewGroup row = (ViewGroup) gallery.galleryAdapter.getView(0, null, folders);
		GridView grid = (GridView) row.getChildAt(1);
		return grid.getAdapter().getView(position, null, grid);
	}

	private String emptyText() {
		return ((TextView) gallery.findViewById(R.id.txtNull)).getText().toString();
	}

	@Test
	public void showsTheSnapshotsAndTheRecording() {
		// photoPaths holds one list per folder: here one CH1 folder holding the two snapshots.
		assertEquals(1, gallery.photoPaths.size());
		assertEquals(2, gallery.photoPaths.get(0).size());
		assertTrue(gallery.photoPaths.get(0).get(0).contains("/Snapshot/" + UID + "/CH1/IMG_"));
		assertEquals(View.VISIBLE, gallery.contentView.getVisibility());
		// After switching to the video tab, the single recording sits in the single folder, so the
		// adapter counts 1.
		gallery.findViewById(R.id.bar_btn_video).performClick();
		assertEquals(1, gallery.videoFiles.get(0).size());
		assertEquals(1, gallery.galleryAdapter.getCount());

		// In edit mode a click selects the cell instead of opening it. The result shows up both in
		// videoSelected and in a newly built cell's check mark.
		gallery.findViewById(R.id.btnEdit).performClick();
		cell(0).performClick();
		assertTrue(gallery.videoSelected.get(0).get(0));
		assertEquals(View.VISIBLE, cell(0).findViewById(R.id.video_image_check).getVisibility());
	}

	@Test
	public void aPhotoIsSharedSavedAndDeleted() {
		// The path is read before opening the viewer so the title, the shared Uri and the deleted
		// file can all be checked against it.
		String path = gallery.photoPaths.get(0).get(0);
		cell(0).performClick();
		PhotoViewerActivity viewer = follow(gallery);
		assertEquals(new File(path).getName(), ((TextView) viewer.findViewById(R.id.bar_text)).getText().toString());
		// The counter shows the first of the two snapshots.
		assertTrue(((TextView) viewer.findViewById(R.id.tvText)).getText().toString().startsWith("1 / 2"));

		viewer.findViewById(R.id.bar_left_btn).performClick();
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", share.getType());
		assertEquals(path, ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

		// The right bar button opens viewer.dialog. Save writes a PNG named after the photo, with
		// .jpg replaced by .png, at the top of external storage.
		viewer.findViewById(R.id.bar_right_imgBtn).performClick();
		viewer.dialog.findViewById(R.id.save).performClick();
		File saved = new File(Environment.getExternalStorageDirectory(), new File(path).getName().replace(".jpg", ".png"));
		assertTrue(saved.length() > 0);

		// Delete asks for confirmation in a second dialog. After OK the file is gone and the
		// viewer finishes, and resuming the gallery reloads it with one photo left.
		viewer.findViewById(R.id.bar_right_imgBtn).performClick();
		viewer.dialog.findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertFalse(new File(path).exists());
		assertTrue(viewer.isFinishing());
		AppRun.resume(gallery);
		assertEquals(1, gallery.photoPaths.get(0).size());
	}

	@Test
	public void theRecordingPlaysPausesSeeksAndLeaves() {
		gallery.findViewById(R.id.bar_btn_video).performClick();
		cell(0).performClick();
		LocalPlaybackActivity player = follow(gallery);
		VideoView video = (VideoView) player.findViewById(R.id.videoView);
		// The player is handed the recording's file path.
		assertEquals(gallery.videoFiles.get(0).get(0).getPath(), shadowOf(video).getVideoPath());
		// the host has the recording ready
		shadowOf(video).setDuration(2000);
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertTrue(player.playing);
		assertEquals("00:02", ((TextView) player.findViewById(R.id.txt_total)).getText().toString());

		// The same button pauses and resumes, and the player's flags follow the video's state.
		player.findViewById(R.id.btn_playpause).performClick();
		assertTrue(player.paused);
		assertFalse(video.isPlaying());
		player.findViewById(R.id.btn_playpause).performClick();
		assertTrue(video.isPlaying());

		SeekBar seek = (SeekBar) player.findViewById(R.id.sbVideo);
		// A seek reported as a user change moves the video to 1500 ms. After 200 ms the current
		// label shows 00:01, which drops the half second.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 1500, true);
		assertEquals(1500, video.getCurrentPosition());
		idle(200);
		assertEquals("00:01", ((TextView) player.findViewById(R.id.txt_current)).getText().toString());
		assertEquals(View.GONE, player.findViewById(R.id.video_image).getVisibility());

		// Back asks for confirmation; the positive button, plus a short idle, finishes the player.
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(50);
		assertTrue(player.isFinishing());
	}

	@Test
	public void deletingEverythingShowsTheEmptyStates() {
		gallery.findViewById(R.id.bar_btn_video).performClick();
		// A long click on the only recording, once confirmed, deletes it and leaves the video tab
		// empty.
		cell(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertEquals(View.VISIBLE, gallery.emptyView.getVisibility());
		assertEquals("No recordings", emptyText());

		// The photo tab still has content because the photos are separate files.
		gallery.findViewById(R.id.bar_btn_photo).performClick();
		assertEquals(View.VISIBLE, gallery.contentView.getVisibility());
		// Each deletion moves the remaining photo into position 0, so deleting cell 0 twice
		// empties the tab.
		for (int i = 0; i < 2; i++) {
			cell(0).performLongClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		}
		assertEquals(View.VISIBLE, gallery.emptyView.getVisibility());
		assertEquals("No photos", emptyText());
	}
}
