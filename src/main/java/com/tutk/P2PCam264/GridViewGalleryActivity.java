/*
 * Lists a device's snapshot and recording folders from the two paths passed in the intent: one row
 * per channel folder, each with a four-column grid of its files, under a photo tab and a video
 * tab. Six parallel lists are rebuilt together by reloadMedia and indexed first by folder, then by
 * file. The row, grid and cell adapters read them by those indexes, so their sizes must stay
 * matched. Every tab switch, resume, edit-mode change or deletion ends in notifyDataSetChanged.
 * Photo thumbnails are decoded on a background thread into a shared cache that the cells read.
 */
package com.tutk.P2PCam264;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tutk.P2PCam264.DELUX.Custom_OkCancle_Dialog;
import com.tutk.P2PCamLive.SDG.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The snapshots (Snapshot/UID/CHn) and recordings (Record/UID/CHn) of a device, one grid per
 * channel folder. A tap opens the photo or plays the recording; in edit mode a tap selects it and
 * Delete removes the selected ones; a long press deletes one after confirming.
 */
public class GridViewGalleryActivity extends Activity implements Custom_OkCancle_Dialog.OkCancelDialogListener {
	BaseAdapter galleryAdapter;
	boolean isEditMode;
	/**
	 * Path of each .jpg per photo folder, in the same folder order as photoFolders and
	 * photoSelected.
	 */
	final List<ArrayList<String>> photoPaths = new ArrayList<ArrayList<String>>();
	/**
	 * Edit-mode selection flag per photo, shaped exactly like photoPaths; cells read it and
	 * deleteSelected removes the files whose flag is true.
	 */
	final List<List<Boolean>> photoSelected = new ArrayList<List<Boolean>>();
	final List<List<File>> videoFiles = new ArrayList<List<File>>();
	final List<List<Boolean>> videoSelected = new ArrayList<List<Boolean>>();
	private final List<String> photoFolders = new ArrayList<String>(), videoFolders = new ArrayList<String>();
	/**
	 * ok acts only while this is true, and both ok and cancel clear it.
	 */
	boolean pendingDelete;
	File pendingDeleteFile;
	final Object deleteLock = new Object();
	View contentView, emptyView;
	ImageView emptyIcon;
	TextView emptyText;
	/**
	 * The tab shown; it decides which lists the folder rows, their grids and the empty view use.
	 */
	MediaType mode = MediaType.PHOTO;
	private String imagesPath, videosPath;
	/**
	 * A concurrent map because the decoding thread writes it while adapters read it on the UI
	 * thread; entries are keyed by file path.
	 */
	private final Map<String, Bitmap> thumbnails = new ConcurrentHashMap<String, Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ctxViewSnapshot);
		setContentView(R.layout.gallery);
		// Either extra may be absent; folders then yields no folders and that tab shows its empty
		// view.
		imagesPath = getIntent().getStringExtra("images_path");
		videosPath = getIntent().getStringExtra("videos_path");
		contentView = findViewById(R.id.gridview);
		emptyView = findViewById(R.id.layoutNull);
		emptyIcon = (ImageView) findViewById(R.id.imgNull);
		emptyText = (TextView) findViewById(R.id.txtNull);
		// The content view is the folder list; each of its rows holds a grid with its own adapter.
		galleryAdapter = new FolderAdapter();
		((ListView) contentView).setAdapter(galleryAdapter);
		findViewById(R.id.bar_btn_photo).setOnClickListener(v -> show(MediaType.PHOTO));
		findViewById(R.id.bar_btn_video).setOnClickListener(v -> show(MediaType.VIDEO));
		findViewById(R.id.btnEdit).setOnClickListener(v -> edit(!isEditMode));
		findViewById(R.id.gridview_btn_delete).setOnClickListener(v -> deleteSelected());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume, so the dialog's ok and cancel reach this screen once it is
		// in front again.
		Custom_OkCancle_Dialog.SetDialogListener(this);
		// Rereads the folders, so files added or removed while the screen was hidden show up.
		show(mode);
	}

	private void show(MediaType type) {
		mode = type;
		findViewById(R.id.bar_btn_photo).setSelected(type == MediaType.PHOTO);
		findViewById(R.id.bar_btn_video).setSelected(type == MediaType.VIDEO);
		refresh();
	}

	/** Reloads the folders and shows the grid, or the empty view of the tab shown. */
	void refresh() {
		reloadMedia();

		// Emptiness is judged from the tab shown, and the empty view then shows its icon and text.
		boolean photos = mode == MediaType.PHOTO;
		boolean hasMedia = false;
		// A tab counts as empty when every folder in it has no files, so folders that exist but
		// hold nothing still give the empty view.
		for (int i = 0; i < (photos ? photoPaths : videoFiles).size(); i++) {
			if ((photos ? photoPaths : videoFiles).get(i).size() != 0) {
				hasMedia = true;
				break;
			}
		}

		if (hasMedia) {
			this.contentView.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
		} else {
			this.contentView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
			this.emptyIcon
					.setBackgroundResource(photos ? R.drawable.ic_noimage : R.drawable.ic_novideo);
			this.emptyText
					.setText(getText(photos ? R.string.txt_no_photos : R.string.txt_no_videos));
		}

		this.galleryAdapter.notifyDataSetChanged();
	}

	private void edit(boolean editing) {
		isEditMode = editing;
		((Button) findViewById(R.id.btnEdit)).setText(editing ? R.string.txt_done : R.string.txt_edit);
		// The bottom bar with the Delete button shows only in edit mode.
		findViewById(R.id.gridview_bottom).setVisibility(editing ? View.VISIBLE : View.GONE);
		galleryAdapter.notifyDataSetChanged();
	}

	private void deleteSelected() {
		// Selected photos are deleted from every folder, not only from the tab shown; recordings
		// are handled the same way below.
		for (int d = 0; d < photoPaths.size(); d++)
			for (int i = 0; i < photoPaths.get(d).size(); i++)
				if (photoSelected.get(d).get(i))
					new File(photoPaths.get(d).get(i)).delete();
		for (int d = 0; d < videoFiles.size(); d++)
			for (int i = 0; i < videoFiles.get(d).size(); i++)
				if (videoSelected.get(d).get(i))
					videoFiles.get(d).get(i).delete();
		// Edit mode ends first, then show rereads the folders, so the deleted files drop out and
		// every selection flag starts again as false.
		edit(false);
		show(mode);
	}

	/** Deleting the file the long press chose is confirmed. */
	@Override
	public void ok() {
		if (pendingDelete) {
			// Cleared before the refresh runs, so a second ok for the same dialog does nothing.
			pendingDelete = false;
			// Run directly on the calling thread, not posted.
			new GalleryRefreshRunnable(this).run();
		}
	}

	@Override
	public void cancel() {
		pendingDelete = false;
	}

	/** Reads the channel folders of both kinds again; pictures get their thumbnails in the background. */
	void reloadMedia() {
		// All six lists are emptied together so that paths, flags and folder names share the same
		// folder indexes again.
		photoPaths.clear();
		photoSelected.clear();
		videoFiles.clear();
		videoSelected.clear();
		photoFolders.clear();
		videoFolders.clear();
		for (File folder : folders(imagesPath)) {
			ArrayList<String> paths = new ArrayList<String>();
			for (File file : files(folder, ".jpg"))
				paths.add(file.getPath());
			photoFolders.add(folder.getName());
			photoPaths.add(paths);
			// nCopies gives a fixed-size list, so it is copied into an ArrayList whose flags can
			// be set one by one.
			photoSelected.add(new ArrayList<Boolean>(Collections.nCopies(paths.size(), false)));
		}
		for (File folder : folders(videosPath)) {
			List<File> videos = files(folder, ".mp4");
			videoFolders.add(folder.getName());
			videoFiles.add(videos);
			videoSelected.add(new ArrayList<Boolean>(Collections.nCopies(videos.size(), false)));
		}
		// Only paths without a cached thumbnail are decoded, so a reload after deleting a file
		// decodes nothing new.
		final List<String> missing = new ArrayList<String>();
		for (List<String> paths : photoPaths)
			for (String path : paths)
				if (!thumbnails.containsKey(path))
					missing.add(path);
		if (!missing.isEmpty())
			new Thread(() -> {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Keeps every fourth pixel in each direction: a 1280x720 photo becomes a 320x180
				// thumbnail.
				options.inSampleSize = 4;
				for (String path : missing) {
					Bitmap bitmap = BitmapFactory.decodeFile(path, options);
					// A file that cannot be decoded gets no entry and is tried again at the next
					// reload; its cell shows the placeholder meanwhile.
					if (bitmap != null)
						thumbnails.put(path, bitmap);
				}
				// Adapters must be notified on the UI thread, so the notify step is posted there
				// once the whole batch is done.
				runOnUiThread(new GalleryNotifyRunnable(this));
			}).start();
	}

	private static List<File> folders(String path) {
		// listFiles gives null when the path is not a readable directory; that and a null path
		// both end as an empty list.
		File[] folders = path == null ? null : new File(path).listFiles(File::isDirectory);
		List<File> list = folders == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(folders));
		// Sorted by File's natural order, that is by path, so rows keep a fixed order across
		// reloads.
		Collections.sort(list);
		return list;
	}

	/** The files of a folder with the ending, newest first. */
	private static List<File> files(File folder, String ending) {
		File[] files = folder.listFiles((dir, name) -> name.endsWith(ending));
		List<File> list = files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
		// Reverse path order, so IMG_2.jpg comes before IMG_1.jpg; the order follows names, not
		// file times.
		Collections.sort(list, Collections.reverseOrder());
		return list;
	}

	/** One row per channel folder: its name and a grid of its photos or recordings. */
	private class FolderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count follows the tab shown, one row per folder even when a folder is empty.
			return mode == MediaType.PHOTO ? photoPaths.size() : videoFiles.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is rebound in full, because the tab and the folder it showed may
			// differ.
			View row = convertView != null ? convertView
					: LayoutInflater.from(GridViewGalleryActivity.this).inflate(R.layout.gallery_folder, parent, false);
			((TextView) row.findViewById(R.id.txtName)).setText((mode == MediaType.PHOTO ? photoFolders : videoFolders).get(position));
			// the grid's id is its folder's index, which the item listeners read
			GridView grid = (GridView) ((ViewGroup) row).getChildAt(1);
			grid.setId(position);
			int count = mode == MediaType.PHOTO ? photoPaths.get(position).size() : videoFiles.get(position).size();
			// Four cells per grid row at 84 dp each, rounded up: 5 files give (5+3)/4 = 2 rows,
			// and at density 2.0 that is 2 x 168 = 336 px. An empty folder gets height 0.
			grid.getLayoutParams().height = (count + 3) / 4 * (int) (84 * getResources().getDisplayMetrics().density);
			// A new cell adapter is made on each bind, so it reads the folder's current lists.
			grid.setAdapter(mode == MediaType.PHOTO ? new ImageAdapter(position) : new VideoAdapter(position));
			return row;
		}
	}

	private View cell(View convertView, ViewGroup parent, boolean selected) {
		View cell = convertView != null ? convertView : LayoutInflater.from(this).inflate(R.layout.gallery_cell, parent, false);
		// The check mark shows only in edit mode and only on a selected cell; outside edit mode
		// stored flags stay hidden.
		cell.findViewById(R.id.video_image_check).setVisibility(isEditMode && selected ? View.VISIBLE : View.GONE);
		return cell;
	}

	/** The photos of one folder. */
	class ImageAdapter extends BaseAdapter {
		/**
		 * Gives the listener classes that receive this adapter a way to reach the screen.
		 */
		final GridViewGalleryActivity activity = GridViewGalleryActivity.this;
		private final int folder;

		ImageAdapter(int folder) {
			this.folder = folder;
		}

		@Override
		public int getCount() {
			// Reads the live list on each call, so after a reload the adapter for a folder index
			// sees the new list at that index.
			return photoPaths.get(folder).size();
		}

		@Override
		public Object getItem(int position) {
			return photoPaths.get(folder).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cell = cell(convertView, parent, photoSelected.get(folder).get(position));
			ImageView image = (ImageView) cell.findViewById(R.id.video_image);
			// Until the background decode finishes, or if it fails, the cell shows the no-image
			// icon.
			Bitmap thumbnail = thumbnails.get(photoPaths.get(folder).get(position));
			if (thumbnail != null)
				image.setImageBitmap(thumbnail);
			else
				image.setImageResource(R.drawable.ic_noimage);
			// Each listener gets this adapter, the grid the cell sits in and the cell's index
			// within its folder.
			cell.setOnClickListener(new ImageItemClickListener(this, parent, position));
			cell.setOnLongClickListener(new ImageItemLongClickListener(this, parent, position));
			return cell;
		}
	}

	/** The recordings of one folder. */
	class VideoAdapter extends BaseAdapter {
		final GridViewGalleryActivity activity = GridViewGalleryActivity.this;
		private final int folder;

		VideoAdapter(int folder) {
			this.folder = folder;
		}

		@Override
		public int getCount() {
			return videoFiles.get(folder).size();
		}

		@Override
		public Object getItem(int position) {
			return videoFiles.get(folder).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recordings get no thumbnail; every cell shows the same play icon.
			View cell = cell(convertView, parent, videoSelected.get(folder).get(position));
			((ImageView) cell.findViewById(R.id.video_image)).setImageResource(R.drawable.ic_videoplay);
			cell.setOnClickListener(new VideoItemClickListener(this, parent, position));
			cell.setOnLongClickListener(new VideoItemLongClickListener(this, parent, position));
			return cell;
		}
	}
}
