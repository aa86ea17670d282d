/*
 * Holds one event row's container and its info and time text views, tied to its adapter.
 */
package com.tutk.DiMao;

import android.widget.FrameLayout;
import android.widget.TextView;

final class EventListViewHolder {
    public FrameLayout itemContainer;
    public TextView infoText;
    public TextView timeText;
    final NewEventListActivity.EventListAdapter adapter;

    EventListViewHolder(NewEventListActivity.EventListAdapter adapter) {
        this.adapter = adapter;
    }
}
