/*
 * Shows whether a Dropbox account is linked and returns that state to the caller as the "linked"
 * extra, with RESULT_OK only when linked. The button starts linking and shows the state that
 * startLink returns.
 */
package com.tutk.P2PCam264.onDropbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dropbox.stand.DropboxLink;
import com.tutk.P2PCamLive.SDG.R;

/**
 * Links a Dropbox account for the recordings; shows whether one is linked and returns it as
 * "linked".
 */
public class LinkDropBoxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.optDropbox);
		setContentView(R.layout.link_dropbox);
		findViewById(R.id.link_dropbox_Button).setOnClickListener(v -> show(DropboxLink.startLink(this)));
		show(DropboxLink.isLinked());
	}

	private void show(boolean linked) {
		((TextView) findViewById(R.id.tvText)).setText(linked ? R.string.txtlinked : R.string.txtunlink);
		// The result is set again on every show, so the caller gets the last state shown.
		setResult(linked ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("linked", linked));
	}
}
