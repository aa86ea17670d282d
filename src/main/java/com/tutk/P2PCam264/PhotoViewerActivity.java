/*
 * Shows one photo file, named by the "filename" extra and decoded at full size, with its index,
 * file size and pixel size under it. The title bar's right button opens the options through a
 * PhotoOptionsClickListener, and the share button is handed that same listener. A confirmed delete
 * arrives through ok from the ok/cancel dialog.
 */
package com.tutk.P2PCam264;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tutk.P2PCam264.DELUX.Custom_OkCancle_Dialog;
import com.tutk.P2PCamLive.SDG.R;

import java.io.File;

/**
 * One photo of the gallery with its name and size. The title bar shares it and opens its options
 * (delete after confirming, save, cancel).
 */
public class PhotoViewerActivity extends Activity implements Custom_OkCancle_Dialog.OkCancelDialogListener {
	/**
	 * Dismissed by ok, when set, before the screen closes.
	 */
	Dialog dialog;
	String imagePath;
	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setCustomView(R.layout.titlebar);
		setContentView(R.layout.photo_viewer);
		imagePath = getIntent().getStringExtra("filename");
		File file = new File(imagePath);
		// decodeFile gives null for a missing or undecodable file; the image then stays empty and
		// the pixel size is left out of the text. The size is rounded up to whole KB, so 1500
		// bytes shows as 2 KB, and pos 0 with size 5 shows as 1 / 5.
		bitmap = BitmapFactory.decodeFile(imagePath);
		((ImageView) findViewById(R.id.img)).setImageBitmap(bitmap);
		((TextView) findViewById(R.id.bar_text)).setText(file.getName());
		((TextView) findViewById(R.id.tvText)).setText((getIntent().getIntExtra("pos", 0) + 1) + " / " + getIntent().getIntExtra("size", 1)
				+ "   " + (file.length() + 1023) / 1024 + " KB" + (bitmap != null ? "   " + bitmap.getWidth() + "x" + bitmap.getHeight() : ""));
		PhotoOptionsClickListener options = new PhotoOptionsClickListener(this);
		ImageButton more = (ImageButton) findViewById(R.id.bar_right_imgBtn);
		more.setBackgroundResource(R.drawable.btn_more_n);
		more.setVisibility(View.VISIBLE);
		more.setOnClickListener(options);
		Button share = (Button) findViewById(R.id.bar_left_btn);
		share.setText(R.string.txt_share);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(new ShareImageClickListener(options));
	}

	/** Deleting the photo is confirmed. */
	@Override
	public void ok() {
		// The file is deleted before the screen finishes, and the slide-right animation plays as
		// it leaves.
		new File(imagePath).delete();
		if (dialog != null)
			dialog.dismiss();
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Cancelling leaves the photo and the screen as they are.
	 */
	@Override
	public void cancel() {
	}
}
