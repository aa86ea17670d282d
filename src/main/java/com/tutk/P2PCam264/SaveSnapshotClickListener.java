/*
 * Writes the activity's bitmap as a PNG to the external storage root, named after the image path,
 * then closes the dialog.
 */
package com.tutk.P2PCam264;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveSnapshotClickListener implements View.OnClickListener {

	final PhotoOptionsClickListener holder;

	SaveSnapshotClickListener(PhotoOptionsClickListener holder) {
		this.holder = holder;
	}

	public void onClick(View v) {
		// Example: "/x/IMG_01.jpg" gives the last segment "IMG_01.jpg", the text before its first
		// dot "IMG_01", and so "IMG_01.png".
		String filename = holder.activity.imagePath.split("/")[holder.activity.imagePath.split("/").length-1].split("\\.")[0]+".png";
    	File dir = Environment.getExternalStorageDirectory();
    	File file = new File(dir, filename);
    	FileOutputStream out = null;
    	try {
    		out = new FileOutputStream(file);
    		// PNG is lossless, so the quality value 100 has no effect.
    		holder.activity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		try {
    			if(out != null)
    				out.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
    	// The dialog is dismissed whether or not the write succeeded; failures are only printed.
    	holder.activity.dialog.dismiss();
	}
}
