package com.tutk.P2PCam264.DELUX;

import android.app.Activity;

/**
 * Opened from the live view's menu; its own issue completes it.
 */
public class PushSettingActivity extends Activity {
}
