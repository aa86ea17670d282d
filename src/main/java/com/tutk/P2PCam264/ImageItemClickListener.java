/*
 * Handles a tap on a photo thumbnail. Outside edit mode it opens PhotoViewerActivity with the
 * whole photo list of the thumbnail's group. In edit mode it flips the photo's selection flag and
 * redraws the grid. The group view's id picks the list in photoPaths and photoSelected, and
 * position indexes within it.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tutk.P2PCamLive.SDG.R;

import java.util.ArrayList;
import java.util.List;

class ImageItemClickListener implements View.OnClickListener {
	final ViewGroup group;
	final int position;
	final GridViewGalleryActivity.ImageAdapter adapter;
	
	ImageItemClickListener(GridViewGalleryActivity.ImageAdapter adapter, ViewGroup group, int position) {
		this.adapter = adapter;
		this.group = group;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (!this.adapter.activity.isEditMode) {
			// The group view's id serves as the index of that folder's path list.
			List<String> perDirectory = this.adapter.activity.photoPaths.get(group.getId());

			Intent intent = new Intent(this.adapter.activity, PhotoViewerActivity.class);
			String photoPath = perDirectory.get(position);
			int totalCount = perDirectory.size();

			Bundle bundle = new Bundle();
			// The cast requires the list stored in photoPaths to be an ArrayList; any other List
			// type throws ClassCastException here.
			bundle.putStringArrayList("files", (ArrayList<String>)perDirectory);
			bundle.putString("filename", photoPath);
			bundle.putInt("size", totalCount);
			bundle.putInt("pos", position);
			intent.putExtras(bundle);
			this.adapter.activity.startActivity(intent);
			this.adapter.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			// Flips the flag at the same group and position, e.g. false becomes true on the first
			// tap and false again on the second.
			this.adapter.activity.photoSelected.get(group.getId()).set(position,
					!this.adapter.activity.photoSelected.get(group.getId()).get(position));
			this.adapter.activity.galleryAdapter.notifyDataSetChanged();
		}
	}
}
