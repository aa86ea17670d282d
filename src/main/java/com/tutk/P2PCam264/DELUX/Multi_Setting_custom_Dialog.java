/*
 * Bottom sheet that is full width and as tall as its content. It shows an offline label and an
 * event marker from the constructor flags and reports each of five buttons to one listener set on
 * this instance. Settings, photo, event and channel presses pass back dialogType as which, and
 * Cancel passes only the dialog.
 */
package com.tutk.P2PCam264.DELUX;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tutk.P2PCamLive.SDG.R;

/**
 * The camera menu of the live view: settings, photos, events (marked while the device has a new
 * event), removing the camera, and cancel. Each button closes the dialog and tells the listener.
 */
public class Multi_Setting_custom_Dialog extends Dialog implements View.OnClickListener {

	public interface On_Dialog_button_click_Listener {
		void btn_delete_click(DialogInterface dialog, int which);

		void cancel_click(DialogInterface dialog);

		void btn_set_click(DialogInterface dialog, int which);

		void btn_photo_click(DialogInterface dialog, int which);

		void btn_event_click(DialogInterface dialog, int which);

		void btn_changech_click(DialogInterface dialog, int which);
	}

	/**
	 * This value goes back unchanged as which, so the caller can tell which camera's menu was
	 * used.
	 */
	private final int dialogType;
	private final boolean online;
	private final boolean hasEvent;
	/**
	 * Unlike the other dialogs, this listener is per instance. Without one, a press only closes
	 * the sheet.
	 */
	private On_Dialog_button_click_Listener listener;

	public Multi_Setting_custom_Dialog(Context context, int dialogType, boolean online, boolean hasEvent) {
		super(context, R.style.customDialog);
		this.dialogType = dialogType;
		this.online = online;
		this.hasEvent = hasEvent;
	}

	public void set_button_click_Listener(On_Dialog_button_click_Listener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_setting_dialog);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		// The offline label is visible only while online is false.
		findViewById(R.id.txt_unline).setVisibility(online ? View.GONE : View.VISIBLE);
		findViewById(R.id.i_event_info).setVisibility(hasEvent ? View.VISIBLE : View.GONE);
		for (int id : new int[] { R.id.btn_more_set, R.id.btn_more_photo, R.id.btn_more_event, R.id.btn_changech, R.id.cancel_button })
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The sheet is dismissed first, so it closes even when no listener is set.
		dismiss();
		if (listener == null)
			return;
		int id = v.getId();
		if (id == R.id.btn_more_set)
			listener.btn_set_click(this, dialogType);
		else if (id == R.id.btn_more_photo)
			listener.btn_photo_click(this, dialogType);
		else if (id == R.id.btn_more_event)
			listener.btn_event_click(this, dialogType);
		else if (id == R.id.btn_changech)
			listener.btn_changech_click(this, dialogType);
		else
			listener.cancel_click(this);
	}
}
