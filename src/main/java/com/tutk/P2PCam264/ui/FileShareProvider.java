/*
 * Serves files whose path is the path of a content URI under the authority of the package name
 * plus ".files". uriFor builds such URIs; openFile opens the path read only; query reports the
 * file's name and size; getType picks a MIME type from the extension. insert returns null, and
 * delete and update change nothing.
 */
package com.tutk.P2PCam264.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends the app's snapshots and recordings to the app a share goes to, by content URI, read only.
 */
public class FileShareProvider extends ContentProvider {

	static Uri uriFor(Context context, String path) {
		// The file's path becomes the URI path, so openFile and query can rebuild the File from
		// uri.getPath() alone.
		return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".files").path(path).build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File file = new File(uri.getPath());
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		// DISPLAY_NAME and SIZE are the OpenableColumns a receiving app reads to name and size
		// what it opens; File.length gives 0 for a missing file.
		cursor.addRow(new Object[] { file.getName(), file.length() });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Every path not ending in .mp4 is reported as image/jpeg.
		return uri.getPath().endsWith(".mp4") ? "video/mp4" : "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
