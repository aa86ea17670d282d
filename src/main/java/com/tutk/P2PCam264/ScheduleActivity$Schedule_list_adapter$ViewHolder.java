package com.tutk.P2PCam264;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a row's child views so getView looks them up once per inflated row.
 */
public final class ScheduleActivity$Schedule_list_adapter$ViewHolder {
	final ScheduleActivity$Schedule_list_adapter adapter;
	public LinearLayout lay_schedule_body;
	public TextView Schedule_name;
	public TextView Schedule_time;
	public TextView Schedule_repeat;
	public ImageView iv_next;

	public ScheduleActivity$Schedule_list_adapter$ViewHolder(ScheduleActivity$Schedule_list_adapter adapter) {
		this.adapter = adapter;
	}
}
