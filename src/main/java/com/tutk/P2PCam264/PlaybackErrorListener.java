package com.tutk.P2PCam264;

import android.media.MediaPlayer;

/**
 * Swallows all playback errors.
 */
class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final LocalPlaybackActivity activity;

    PlaybackErrorListener(LocalPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener.
        return true;
    }
}
