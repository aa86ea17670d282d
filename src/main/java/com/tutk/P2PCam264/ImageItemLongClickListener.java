/*
 * On a long press it asks for confirmation to delete a snapshot and records the file in the
 * gallery's pendingDelete and pendingDeleteFile. GalleryRefreshRunnable later deletes the file
 * stored there and reloads.
 */
package com.tutk.P2PCam264;

import android.view.View;
import android.view.ViewGroup;

import com.tutk.P2PCam264.DELUX.Custom_OkCancle_Dialog;
import com.tutk.P2PCamLive.SDG.R;

import java.io.File;

class ImageItemLongClickListener implements View.OnLongClickListener {
	final ViewGroup group;
	final int position;
	final GridViewGalleryActivity.ImageAdapter adapter;
	
	ImageItemLongClickListener(GridViewGalleryActivity.ImageAdapter adapter, ViewGroup group, int position) {
		this.adapter = adapter;
		this.group = group;
		this.position = position;
	}
	
	@Override
	public boolean onLongClick(View v) {
		Custom_OkCancle_Dialog dlg;
		dlg = new Custom_OkCancle_Dialog( this.adapter.activity, this.adapter.activity.getText(R.string.dlgAreYouSureToDeleteThisSnapshot).toString());
		dlg.setCanceledOnTouchOutside(false);
       	dlg.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
		dlg.show();
		// Dialog.show does not block, so these fields are set before the user can answer.
		this.adapter.activity.pendingDelete = true;
		this.adapter.activity.pendingDeleteFile = new File(this.adapter.activity.photoPaths.get(group.getId()).get(position));
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
