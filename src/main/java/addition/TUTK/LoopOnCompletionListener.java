/*
 * Rewinds the player to position 0 each time playback completes. Seeking alone does not resume
 * playback.
 */
package addition.TUTK;

import android.media.MediaPlayer;

class LoopOnCompletionListener implements MediaPlayer.OnCompletionListener {
	final qr_codeActivity activity;
	
    LoopOnCompletionListener(qr_codeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}
}
