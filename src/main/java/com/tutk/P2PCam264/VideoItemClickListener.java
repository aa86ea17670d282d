/*
 * Handles a tap on a video thumbnail. Outside edit mode it copies the path of every video in the
 * group's list and opens LocalPlaybackActivity at the tapped position. In edit mode it flips the
 * video's selection flag in videoSelected and redraws the grid. The group view's id picks the
 * lists, and position indexes within them.
 */
package com.tutk.P2PCam264;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tutk.P2PCamLive.SDG.R;

import java.util.ArrayList;

class VideoItemClickListener implements View.OnClickListener {
	final ViewGroup group;
	final int position;
	final GridViewGalleryActivity.VideoAdapter adapter;
	
	VideoItemClickListener(GridViewGalleryActivity.VideoAdapter videoAdapter, ViewGroup group, int position) {
		this.adapter = videoAdapter;
		this.group = group;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if (!this.adapter.activity.isEditMode) {
			// Starts with capacity 1 and grows by one path per file, e.g. four files give size 4.
			ArrayList<String> perDirectory = new ArrayList<String>(1);
			int i = 0;
			while (i < adapter.activity.videoFiles.get(group.getId()).size()) {
				perDirectory.add(adapter.activity.videoFiles.get(group.getId()).get(i).getPath());
				i++;
			}
			
			Intent intent = new Intent(adapter.activity, LocalPlaybackActivity.class);
			int totalCount = perDirectory.size();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("videos", perDirectory);
			// position indexes into the videos list just built, since both keep the file order of
			// videoFiles.
			bundle.putInt("position", position);
			bundle.putInt("size", totalCount);
			intent.putExtras(bundle);
			adapter.activity.startActivity(intent);
			
			adapter.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			// Flips the flag at the same group and position, e.g. true becomes false.
			this.adapter.activity.videoSelected.get(group.getId()).set(position,
					!this.adapter.activity.videoSelected.get(group.getId()).get(position));
			this.adapter.activity.galleryAdapter.notifyDataSetChanged();
		}
	}
}
