/*
 * Plays one local recording in a VideoView; the "position" extra picks it from the "videos" list
 * extra. The play button steps through three states held in playing and paused. The seek bar seeks
 * in milliseconds, and a posted progress task updates the display while playing. Prepared and
 * error handling sit in separate listener objects that are given this activity.
 */
package com.tutk.P2PCam264;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.tutk.P2PCamLive.SDG.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays a recording of the gallery: play and pause, a seek bar with the time played and the
 * length, a cover until the picture starts, and in landscape controls that hide while playing.
 * Back asks before leaving.
 */
public class LocalPlaybackActivity extends Activity {
	VideoView mediaPlayer;
	TextView durationText, positionText;
	/**
	 * When both are false, the recording has not started or has played to its end; the play button
	 * then reloads the file instead of resuming.
	 */
	boolean playing, paused, coverPending = true;
	/**
	 * Playback point in ms that onRestart seeks back to.
	 */
	int position;
	View playButton;
	SeekBar seekBar;
	View fullscreenControls, coverView;
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable progressRunnable = new PlaybackProgressTask(this);
	/**
	 * Set in onStop, so onRestart prepares again only after the screen was really stopped.
	 */
	private boolean stopped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_playback);
		ArrayList<String> videos = getIntent().getStringArrayListExtra("videos");
		String path = videos.get(getIntent().getIntExtra("position", 0));
		setTitle(new File(path).getName());
		mediaPlayer = (VideoView) findViewById(R.id.videoView);
		durationText = (TextView) findViewById(R.id.txt_total);
		positionText = (TextView) findViewById(R.id.txt_current);
		playButton = findViewById(R.id.btn_playpause);
		seekBar = (SeekBar) findViewById(R.id.sbVideo);
		fullscreenControls = findViewById(R.id.layoutSeek);
		coverView = findViewById(R.id.video_image);
		mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
		mediaPlayer.setOnPreparedListener(new PlaybackPreparedStartListener(this));
		mediaPlayer.setVideoPath(path);
		playButton.setOnClickListener(v -> {
			if (playing) {
				mediaPlayer.pause();
				playing = false;
				paused = true;
				playButton.setBackgroundResource(R.drawable.btn_play);
			} else if (paused) {
				mediaPlayer.start();
				playing = true;
				paused = false;
				playButton.setBackgroundResource(R.drawable.btn_pause);
				startProgress();
			} else {
				// played to its end: from the start again
				mediaPlayer.setOnPreparedListener(new PlaybackAutoStartListener(this));
				mediaPlayer.setVideoPath(path);
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Only user drags seek; progress set by code, such as the reset to 0 on
				// completion, does not move the player.
				if (fromUser) {
					mediaPlayer.seekTo(progress);
					positionText.setText(formatTime(progress));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	/** Back from another screen, the player prepares again and plays on only if it was playing. */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (stopped) {
			mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
			// The new prepared listener is in place before the seek, so the player's next prepare
			// goes through it.
			mediaPlayer.seekTo(position);
		}
		stopped = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the progress task first keeps it from running against a player that has been
		// stopped.
		handler.removeCallbacks(progressRunnable);
		mediaPlayer.stopPlayback();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// Back is consumed and only the dialog's OK leaves; every other key keeps its default
		// handling.
		new AlertDialog.Builder(this).setMessage(R.string.tips_exit_playback).setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, new ExitPlaybackDialogListener(this)).show();
		return true;
	}

	/** ms as mm:ss. */
	String formatTime(int ms) {
		int seconds = ms / 1000;
		// Minutes are not capped at 59: 75500 ms is 75 s, shown as 01:15, and 6000000 ms shows as
		// 100:00.
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	void startProgress() {
		// Removing before posting keeps at most one copy of the progress task queued, however
		// often play is pressed.
		handler.removeCallbacks(progressRunnable);
		handler.post(progressRunnable);
	}

	/** The recording played to its end. */
	void onPlaybackCompleted() {
		playing = false;
		paused = false;
		playButton.setBackgroundResource(R.drawable.btn_play);
		// With both flags now false, the next press of play takes the reload branch; the landscape
		// controls are shown again because playback has stopped.
		seekBar.setProgress(0);
		positionText.setText(formatTime(0));
		fullscreenControls.setVisibility(View.VISIBLE);
	}
}
