/*
 * Static passthroughs to the info and debug levels of android.util.Log, with tag and message
 * unchanged.
 */
package com.tutk.Logger;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class Glog {

	public static void I(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void D(String tag, String msg) {
		Log.d(tag, msg);
	}
}
