/*
 * Maps a tap in the icon context menu's dialog to its item and passes that item's action tag to
 * the menu callback, when one is set.
 */
package com.tutk.P2PCam264;

import android.content.DialogInterface;

class IconContextMenuClickListener implements DialogInterface.OnClickListener {
	final IconContextMenu menu;
	
	IconContextMenuClickListener(IconContextMenu menu) {
		this.menu = menu;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int position) {
        // The dialog's position indexes the menu's adapter directly.
        IconContextMenu.IconContextMenuItem item = (IconContextMenu.IconContextMenuItem) this.menu.adapter.getItem(position);
        if (this.menu.callback != null) {
        	this.menu.callback.onClick(item.actionTag);
        }
    }
}
