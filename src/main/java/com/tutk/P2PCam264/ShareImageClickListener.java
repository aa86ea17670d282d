package com.tutk.P2PCam264;

import android.view.View;

import com.tutk.P2PCam264.ui.ImageAndVideoShare;

class ShareImageClickListener implements View.OnClickListener {

	final PhotoOptionsClickListener holder;

	ShareImageClickListener(PhotoOptionsClickListener holder) {
		this.holder = holder;
	}

	public void onClick(View v) {
		ImageAndVideoShare.shareMsg(holder.activity, "image", "share", "photo share", holder.activity.imagePath, "image/*");
	}
}
