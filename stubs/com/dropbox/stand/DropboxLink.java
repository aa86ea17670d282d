package com.dropbox.stand;

import android.app.Activity;

/**
 * Stand-in for the Dropbox sign-in (a sign-in service cannot be reached here): a link request
 * never signs in, so no account is ever linked.
 */
public class DropboxLink {

	/** Asks to link the app's Dropbox account; returns whether it is linked now: never. */
	public static boolean startLink(Activity activity) {
		return false;
	}

	public static boolean isLinked() {
		return false;
	}
}
