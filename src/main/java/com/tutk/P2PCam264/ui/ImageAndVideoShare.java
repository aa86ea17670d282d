/*
 * Builds an ACTION_SEND intent with a subject and text, attaches the file when it exists, and lets
 * the user pick the receiving app from a chooser titled activityTitle.
 */
package com.tutk.P2PCam264.ui;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Offers a file to the apps that can send it.
 */
public class ImageAndVideoShare {

	public static void shareMsg(Context context, String activityTitle, String msgTitle, String msgText, String filePath, String mimeType) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimeType);
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		if (filePath != null && new File(filePath).exists()) {
			intent.putExtra(Intent.EXTRA_STREAM, FileShareProvider.uriFor(context, filePath));
			// The read grant lets the chosen app open the provider's URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		context.startActivity(Intent.createChooser(intent, activityTitle));
	}
}
