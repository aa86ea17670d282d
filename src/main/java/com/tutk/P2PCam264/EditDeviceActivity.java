package com.tutk.P2PCam264;

import android.app.Activity;

/**
 * Opened from the live view; its own issue completes it.
 */
public class EditDeviceActivity extends Activity {
}
