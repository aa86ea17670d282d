/*
 * Feeds channel names to the channel wheel, one row per name, using the wheel_view_adapter layout
 * with the text in txt_wheel_item.
 */
package com.tutk.DiMao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tutk.P2PCamLive.SDG.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

class ChannelWheelAdapter extends AbstractWheelTextAdapter {
    final NewEventListActivity activity;

    protected ChannelWheelAdapter(NewEventListActivity activity, Context context) {
        super(context, R.layout.wheel_view_adapter, 0);
        this.activity = activity;
        setItemTextResource(R.id.txt_wheel_item);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        // Count and text are read from activity.channelNames on each call, so the wheel follows
        // that list once notifyDataChangedEvent runs, as ChannelModeClickListener calls it.
        return activity.channelNames.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return activity.channelNames.get(index);
    }
}
