/*
 * Starts playback when the clip is prepared, like the auto-start listener. In landscape it also
 * hides the fullscreen controls once the clip is running.
 */
package com.tutk.P2PCam264;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.View;

import com.tutk.P2PCamLive.SDG.R;

class PlaybackPreparedStartAltListener implements MediaPlayer.OnPreparedListener {
    final LocalPlaybackActivity activity;

    PlaybackPreparedStartAltListener(LocalPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.durationText.setText(this.activity.formatTime(this.activity.mediaPlayer.getDuration()));
        this.activity.mediaPlayer.start();
        this.activity.playing = true;
        this.activity.paused = false;
        this.activity.playButton.setBackgroundResource(R.drawable.btn_pause);
        // PlaybackProgressTask shows these controls again when the player stops in landscape.
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.activity.fullscreenControls.setVisibility(View.GONE);
        }
        // The maximum is the duration in milliseconds, so current positions map straight onto
        // progress.
        this.activity.seekBar.setMax(this.activity.mediaPlayer.getDuration());
        this.activity.startProgress();
    }
}
