/*
 * Starts the clip once prepared, shows the duration and pause icon, and marks the state playing.
 * In landscape it hides the fullscreen controls while the clip runs.
 */
package com.tutk.P2PCam264;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.View;

import com.tutk.P2PCamLive.SDG.R;

class PlaybackPreparedStartListener implements MediaPlayer.OnPreparedListener {
    final LocalPlaybackActivity activity;

    PlaybackPreparedStartListener(LocalPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.durationText.setText(this.activity.formatTime(this.activity.mediaPlayer.getDuration()));
        this.activity.mediaPlayer.start();
        this.activity.playing = true;
        this.activity.paused = false;
        this.activity.playButton.setBackgroundResource(R.drawable.btn_pause);
        // The controls come back from PlaybackProgressTask when playback stops in landscape.
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.activity.fullscreenControls.setVisibility(View.GONE);
        }
        // The seek bar range matches the player's millisecond positions.
        this.activity.seekBar.setMax(this.activity.mediaPlayer.getDuration());
        this.activity.startProgress();
    }
}
