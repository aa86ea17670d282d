package com.tutk.P2PCam264;

import android.view.View;

/**
 * Toggles listening on the current channel. Turning it off also stops speaking, clears both audio
 * flags, hides the controls and unchecks the speak toggle.
 */
class ListenToggleClickListener implements View.OnClickListener {
    final LiveViewActivity activity;

    ListenToggleClickListener(LiveViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.speakerOn) {
            this.activity.mCamera.stopSpeaking(this.activity.channelIndex);
            this.activity.mCamera.stopListening(this.activity.channelIndex);
            this.activity.speakerOn = false;
            this.activity.talkingOn = false;
            this.activity.setControlsVisible(false);
            this.activity.liveSpeakToggle.setChecked(false);
            return;
        }
        // Any other audio is stopped before listening starts.
        this.activity.stopAudio();
        this.activity.speakerOn = true;
        // speakerOn was set just above, so this call always passes true.
        this.activity.mCamera.startListening(this.activity.channelIndex, this.activity.speakerOn);
        this.activity.setControlsVisible(true);
        this.activity.liveSpeakToggle.setChecked(true);
    }
}
