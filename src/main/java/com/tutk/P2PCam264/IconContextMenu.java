/*
 * Builds a titled list dialog of text items, each carrying an integer action tag. Items go into
 * one ArrayAdapter, which draws each row with the platform select_dialog_item layout and the
 * item's toString, that is, its text. createMenu wraps that adapter in an AlertDialog. Its clicks
 * go to an IconContextMenuClickListener built from this menu, which can read the adapter and the
 * callback field.
 */
package com.tutk.P2PCam264;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * A context menu dialog of labelled items; a tap hands the item's action tag to the callback.
 */
public class IconContextMenu {

	public interface IconContextMenuOnClickListener {
		void onClick(int actionTag);
	}

	static class IconContextMenuItem {
		final CharSequence text;
		final int actionTag;

		IconContextMenuItem(CharSequence text, int actionTag) {
			this.text = text;
			this.actionTag = actionTag;
		}

		@Override
		public String toString() {
			return text.toString();
		}
	}

	final ArrayAdapter<IconContextMenuItem> adapter;
	IconContextMenuOnClickListener callback;
	private final Context context;

	public IconContextMenu(Context context) {
		this.context = context;
		adapter = new ArrayAdapter<IconContextMenuItem>(context, android.R.layout.select_dialog_item);
	}

	public void addItem(CharSequence text, int actionTag) {
		adapter.add(new IconContextMenuItem(text, actionTag));
	}

	public void setOnClickListener(IconContextMenuOnClickListener listener) {
		callback = listener;
	}

	public AlertDialog createMenu(CharSequence title) {
		return new AlertDialog.Builder(context).setTitle(title).setAdapter(adapter, new IconContextMenuClickListener(this))
				.create();
	}
}
