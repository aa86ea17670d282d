/*
 * Shows a message with OK and Cancel buttons and reports which one was pressed to a listener
 * shared by all instances.
 */
package com.tutk.P2PCam264.DELUX;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tutk.P2PCamLive.SDG.R;

/**
 * A question with OK and Cancel. Either button closes the dialog and tells the one listener
 * registered for all such dialogs.
 */
public class Custom_OkCancle_Dialog extends Dialog implements View.OnClickListener {

	public interface OkCancelDialogListener {
		void ok();

		void cancel();
	}

	/**
	 * This is static, so SetDialogListener replaces it for every dialog. The last screen that
	 * registers gets every answer.
	 */
	private static OkCancelDialogListener listener;
	private final String message;

	public Custom_OkCancle_Dialog(Context context, String message) {
		super(context, R.style.customDialog);
		this.message = message;
	}

	public static void SetDialogListener(OkCancelDialogListener dialogListener) {
		listener = dialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_ok_cancel_dialog);
		((TextView) findViewById(R.id.tvText)).setText(message);
		findViewById(R.id.btnOK).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the callback, so it closes even when no listener is set.
		dismiss();
		if (listener == null)
			return;
		// Only btnOK and btnCancel carry this handler, so any other id counts as Cancel.
		if (v.getId() == R.id.btnOK)
			listener.ok();
		else
			listener.cancel();
	}
}
