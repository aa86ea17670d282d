package com.tutk.P2PCam264;

import android.media.MediaPlayer;

/**
 * Ends the playback on an error, and lets the player tell the user.
 */
class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final LocalPlaybackActivity activity;

    PlaybackErrorListener(LocalPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // The controls show the clip as ended; returning false lets the player show its error.
        this.activity.onPlaybackCompleted();
        return false;
    }
}
