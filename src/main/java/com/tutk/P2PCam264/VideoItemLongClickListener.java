/*
 * On a long press it asks for confirmation to delete a recording and records that video's file in
 * the gallery's pendingDelete and pendingDeleteFile. GalleryRefreshRunnable later deletes the file
 * stored there.
 */
package com.tutk.P2PCam264;

import android.view.View;
import android.view.ViewGroup;

import com.tutk.P2PCam264.DELUX.Custom_OkCancle_Dialog;
import com.tutk.P2PCamLive.SDG.R;

import java.io.File;

class VideoItemLongClickListener implements View.OnLongClickListener {
	final ViewGroup group;
	final int position;
	final GridViewGalleryActivity.VideoAdapter adapter;
	
	VideoItemLongClickListener(GridViewGalleryActivity.VideoAdapter videoAdapter, ViewGroup group, int position) {
		this.adapter = videoAdapter;
		this.group = group;
		this.position = position;
	}
	
	@Override
	public boolean onLongClick(View v) {
		Custom_OkCancle_Dialog dlg;
		dlg = new Custom_OkCancle_Dialog( this.adapter.activity,this.adapter.activity.getText(R.string.dlgAreYouSureToDeleteThisRecord).toString());
		dlg.setCanceledOnTouchOutside(false);
       	dlg.getWindow().setWindowAnimations(R.style.setting_dailog_animstyle);
		dlg.show();					
		this.adapter.activity.pendingDelete = true;
		// The path comes from the video entry at the same group and position that the tap handler
		// uses.
		this.adapter.activity.pendingDeleteFile = new File(this.adapter.activity.videoFiles.get(group.getId()).get(position).getPath());
		// Returning true consumes the long press, so no tap follows it.
		return true;  
	}
}
