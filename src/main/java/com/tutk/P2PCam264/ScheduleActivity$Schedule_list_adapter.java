package com.tutk.P2PCam264;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tutk.P2PCamLive.SDG.R;
import com.tutk.haier.schedule.atobo_schedule;

/**
 * Adapter over the static ScheduleActivity.mList. Every entry is cast to atobo_schedule.
 */
public class ScheduleActivity$Schedule_list_adapter extends BaseAdapter {
	final ScheduleActivity activity;
	private LayoutInflater inflater;
	public View.OnClickListener NextOnclickListener = new ScheduleSelectTimeClickListener(this);

	
	/**
	 * This constructor leaves inflater unset, so only the two-argument constructor can inflate new
	 * rows.
	 */
	public ScheduleActivity$Schedule_list_adapter(ScheduleActivity activity) {
		this.activity = activity;
	}

	public ScheduleActivity$Schedule_list_adapter(ScheduleActivity activity,
			Context paramContext) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(paramContext);
	}
	
	@Override
	public int getCount() {
		return ScheduleActivity.mList.size();
	}

	@Override
	public Object getItem(int position) {
		return ScheduleActivity.mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		atobo_schedule schedule = (atobo_schedule) ScheduleActivity.mList.get(position);
		ScheduleActivity$Schedule_list_adapter$ViewHolder localViewHolder;
		if (schedule == null){
			convertView = null;
		}else{
			
			// A new row is inflated and tagged with its holder. A recycled row reuses the holder
			// from its tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.device_schedule_list_itm, null);
				localViewHolder = new ScheduleActivity$Schedule_list_adapter$ViewHolder(this);
				localViewHolder.Schedule_name = (TextView) convertView.findViewById(R.id.txt_schedule_Name);
				localViewHolder.Schedule_time = (TextView) convertView.findViewById(R.id.txt_schedule_time);
				localViewHolder.Schedule_repeat = (TextView) convertView.findViewById(R.id.txt_schedule_ty_week);
				localViewHolder.iv_next = (ImageView) convertView.findViewById(R.id.img_schedule_edit);
				localViewHolder.lay_schedule_body = (LinearLayout) convertView.findViewById(R.id.lay_schedule_body);
				convertView.setTag(localViewHolder);
			}else{
				
					localViewHolder = (ScheduleActivity$Schedule_list_adapter$ViewHolder) convertView.getTag();
				
			}
			if(localViewHolder != null){
				// Row names are 1-based: position 0 shows "Sche_1".
				int i = position + 1;
				localViewHolder.Schedule_name.setText("Sche_" + i);
				localViewHolder.Schedule_time.setText(schedule.getStringTime());
				localViewHolder.Schedule_repeat.setText(schedule.getReapString());
				// Every row body shares one listener, which is set again on each bind.
				localViewHolder.lay_schedule_body.setOnClickListener(NextOnclickListener);
				
			}
		}
		
		return convertView;
	}


}
