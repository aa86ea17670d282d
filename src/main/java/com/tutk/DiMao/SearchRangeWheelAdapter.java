/*
 * Supplies five search range labels to the range wheel: an hour, half a day, a day, a week and
 * custom, in that order.
 */
package com.tutk.DiMao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tutk.P2PCamLive.SDG.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

class SearchRangeWheelAdapter extends AbstractWheelTextAdapter {
    final NewEventListActivity activity;
    private String[] rangeLabels;

    protected SearchRangeWheelAdapter(NewEventListActivity activity, Context context) {
        super(context, R.layout.wheel_view_adapter, 0);
        this.activity = activity;
        // The order must stay in step with TimeRangeConfirmListener, whose cases 0 to 4 apply
        // these same ranges; the texts are read once, at construction.
        this.rangeLabels = new String[]{activity.getText(R.string.tips_search_within_an_hour).toString(), activity.getText(R.string.tips_search_within_half_a_day).toString(), activity.getText(R.string.tips_search_within_a_day).toString(), activity.getText(R.string.tips_search_within_a_week).toString(), activity.getText(R.string.tips_search_custom).toString()};
        setItemTextResource(R.id.txt_wheel_item);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        // Always 5, because the array is built once and never replaced.
        return this.rangeLabels.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return this.rangeLabels[index];
    }
}
