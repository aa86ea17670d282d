package com.tutk.P2PCam264;

/**
 * Only tells the gallery adapter that its data changed, so the grid redraws.
 */
class GalleryNotifyRunnable implements Runnable {
	final GridViewGalleryActivity galleryActivity;

	GalleryNotifyRunnable(GridViewGalleryActivity activiy) {
		this.galleryActivity = activiy;
	}

	@Override
	public void run() {
		this.galleryActivity.galleryAdapter.notifyDataSetChanged();
	}
}
