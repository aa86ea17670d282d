/*
 * Redraws the gallery grid by notifying its adapter, packaged as a Runnable so it can be posted.
 */
package com.tutk.P2PCam264;

class GalleryNotifyRunnable implements Runnable {
	final GridViewGalleryActivity galleryActivity;

	GalleryNotifyRunnable(GridViewGalleryActivity activity) {
		this.galleryActivity = activity;
	}

	@Override
	public void run() {
		this.galleryActivity.galleryAdapter.notifyDataSetChanged();
	}
}
