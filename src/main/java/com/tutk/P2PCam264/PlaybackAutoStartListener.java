/*
 * Starts playback as soon as the clip is prepared. It shows the duration, starts the player, marks
 * the state playing, shows the pause icon and sizes the seek bar before progress updates begin.
 */
package com.tutk.P2PCam264;

import android.media.MediaPlayer;

import com.tutk.P2PCamLive.SDG.R;

class PlaybackAutoStartListener implements MediaPlayer.OnPreparedListener {
    final LocalPlaybackActivity activity;

    PlaybackAutoStartListener(LocalPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.durationText.setText(this.activity.formatTime(this.activity.mediaPlayer.getDuration()));
        this.activity.mediaPlayer.start();
        this.activity.playing = true;
        this.activity.paused = false;
        this.activity.playButton.setBackgroundResource(R.drawable.btn_pause);
        // The maximum equals getDuration, so positions from getCurrentPosition can be used
        // directly as progress.
        this.activity.seekBar.setMax(this.activity.mediaPlayer.getDuration());
        this.activity.startProgress();
    }
}
