package com.tutk.DiMao;

import android.app.Activity;

/**
 * Opened from the live view's menu; its own issue completes it.
 */
public class NewEventListActivity extends Activity {
}
