package com.tutk.P2PCam264.onDropbox;

import android.app.Activity;

/**
 * Opened from the live view's menu; its own issue completes it.
 */
public class LinkDropBoxActivity extends Activity {
}
