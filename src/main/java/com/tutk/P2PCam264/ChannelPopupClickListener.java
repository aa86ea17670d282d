/*
 * Opens the channel popup under the clicked view, sized from the number of streams the camera
 * reports as supported. In landscape it is offset sideways and in portrait downward, by dimension
 * resources.
 */
package com.tutk.P2PCam264;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.P2PCam264.DELUX.Custom_popupWindow;
import com.tutk.P2PCamLive.SDG.R;

class ChannelPopupClickListener implements View.OnClickListener {
	final LiveViewActivity activity;
	
	ChannelPopupClickListener(LiveViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		AVIOCTRLDEFs.SStreamDef[] supportedStreams = this.activity.mCamera.getSupportedStream();
		// Counts the supported-stream entries, so the count equals the array length, e.g. three
		// streams give 3.
		int nStream = 0;
		for (AVIOCTRLDEFs.SStreamDef each : supportedStreams) {
			nStream++;
		}

		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
				this.activity).inflate(R.layout.popup_liveview_ch, null);
		
		PopupWindow channelPopupWindow = Custom_popupWindow.Menu_PopupWindow_newInstance(
				this.activity, linearLayout, this.activity, 2, nStream);
		Configuration mConfiguration = this.activity.getResources()
				.getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		// In any orientation other than landscape or portrait the popup is built but never shown.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			channelPopupWindow
					.showAsDropDown(
							view,
							this.activity.getResources().getDimensionPixelSize(
									R.dimen.bubble_ch_offset_w_land), 0);
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏
			channelPopupWindow.showAsDropDown(view, 0, this.activity
					.getResources().getDimensionPixelSize(
							R.dimen.bubble_ch_offset_w));
		}

	}

}
