/*
 * When the clip is prepared, shows its duration and sets up the seek bar and progress updates. It
 * starts the player only if the activity was already marked playing.
 */
package com.tutk.P2PCam264;

import android.media.MediaPlayer;

import com.tutk.P2PCamLive.SDG.R;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final LocalPlaybackActivity activity;

    PlaybackPreparedListener(LocalPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.durationText.setText(this.activity.formatTime(this.activity.mediaPlayer.getDuration()));
        // When playing is false, the clip stays prepared and still, and the play flags and icon
        // are left untouched.
        if (this.activity.playing) {
            this.activity.mediaPlayer.start();
            this.activity.playing = true;
            this.activity.paused = false;
            this.activity.playButton.setBackgroundResource(R.drawable.btn_pause);
        }
        this.activity.seekBar.setMax(this.activity.mediaPlayer.getDuration());
        this.activity.startProgress();
    }
}
