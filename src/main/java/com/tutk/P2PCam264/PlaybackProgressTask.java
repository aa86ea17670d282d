/*
 * Polls the player every 100 ms while it plays, updating the seek bar and position text. It hides
 * the cover image after the first non-zero position. A stopped player at position 0 counts as
 * completed; any other stop switches to the paused state. In both stopped cases nothing is posted
 * again, so polling ends.
 */
package com.tutk.P2PCam264;

import android.content.res.Configuration;
import android.view.View;

import com.tutk.P2PCamLive.SDG.R;

class PlaybackProgressTask implements Runnable {
    final LocalPlaybackActivity activity;

    PlaybackProgressTask(LocalPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.position = this.activity.mediaPlayer.getCurrentPosition();
        this.activity.seekBar.setProgress(this.activity.position);
        this.activity.positionText.setText(this.activity.formatTime(this.activity.position));
        // coverPending ensures the cover is hidden only once.
        if (this.activity.position != 0 && this.activity.coverPending) {
            this.activity.coverView.setVisibility(View.GONE);
            this.activity.coverPending = false;
        }
        // Checked before the pause case, so a stop at 0 is reported as completion rather than a
        // pause.
        if (!this.activity.mediaPlayer.isPlaying() && this.activity.position == 0) {
            this.activity.onPlaybackCompleted();
            return;
        }
        if (!this.activity.mediaPlayer.isPlaying()) {
            this.activity.playButton.setBackgroundResource(R.drawable.btn_play);
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.activity.fullscreenControls.setVisibility(View.VISIBLE);
            }
            this.activity.playing = false;
            this.activity.paused = true;
            return;
        }
        // Reposts the activity's progressRunnable, not necessarily this instance.
        this.activity.handler.postDelayed(this.activity.progressRunnable, 100L);
    }
}
