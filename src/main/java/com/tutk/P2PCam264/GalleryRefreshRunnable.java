package com.tutk.P2PCam264;

import android.view.View;

import com.tutk.P2PCamLive.SDG.R;

import java.io.File;

/**
 * Deletes the file picked for deletion, then reloads the gallery and switches between the grid and
 * the empty view.
 */
class GalleryRefreshRunnable implements Runnable {
	final GridViewGalleryActivity galleryActivity;

	GalleryRefreshRunnable(GridViewGalleryActivity activity) {
		this.galleryActivity = activity;
	}

	@Override
	public void run() {
		File toDelete = this.galleryActivity.pendingDeleteFile;
		toDelete.delete();
		// If the file still exists after delete(), this waits up to one second before reloading.
		if (toDelete.exists()) {
			try {
				galleryActivity.deleteLock.wait(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		this.galleryActivity.reloadMedia();

		// Emptiness is judged from videoFiles only, and the empty view then shows the no-video
		// icon and text.
		boolean hasMedia = false;
		for (int i = 0; i < galleryActivity.videoFiles.size(); i++) {
			if (this.galleryActivity.videoFiles.get(i).size() != 0) {
				hasMedia = true;
				break;
			}
		}

		if (hasMedia) {
			this.galleryActivity.contentView.setVisibility(View.VISIBLE);
			this.galleryActivity.emptyView.setVisibility(View.GONE);
		} else {
			this.galleryActivity.contentView.setVisibility(View.GONE);
			this.galleryActivity.emptyView.setVisibility(View.VISIBLE);
			this.galleryActivity.emptyIcon
					.setBackgroundResource(R.drawable.ic_novideo);
			this.galleryActivity.emptyText
					.setText(galleryActivity.getText(R.string.txt_no_videos));
		}

		this.galleryActivity.galleryAdapter.notifyDataSetChanged();
	}
}
