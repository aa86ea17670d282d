/*
 * Deletes the file the gallery stored in pendingDeleteFile, then reloads the gallery.
 */
package com.tutk.P2PCam264;

import java.io.File;

class GalleryRefreshRunnable implements Runnable {
	final GridViewGalleryActivity galleryActivity;

	GalleryRefreshRunnable(GridViewGalleryActivity activity) {
		this.galleryActivity = activity;
	}

	@Override
	public void run() {
		File toDelete = this.galleryActivity.pendingDeleteFile;
		toDelete.delete();
		// If the file is still present after delete, waits up to 1000 ms on deleteLock, or less if
		// another thread notifies it, then refreshes regardless.
		if (toDelete.exists()) {
			synchronized (galleryActivity.deleteLock) {
				try {
					galleryActivity.deleteLock.wait(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		this.galleryActivity.refresh();
	}
}
