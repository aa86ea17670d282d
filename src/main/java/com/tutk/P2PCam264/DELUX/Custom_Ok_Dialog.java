/*
 * Shows a message with one button whose text the caller sets. A press passes this dialog's type to
 * a listener shared by all instances.
 */
package com.tutk.P2PCam264.DELUX;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tutk.P2PCamLive.SDG.R;

/**
 * A message with one button. The button closes the dialog and tells the registered listener the
 * dialog's type; a dialog made without a type reports -1.
 */
public class Custom_Ok_Dialog extends Dialog implements View.OnClickListener {

	public interface DialogListener {
		void click(int which);
	}

	/**
	 * This is static: registDialogListener replaces it for every dialog, and a null listener makes
	 * presses only close the dialog.
	 */
	private static DialogListener listener;
	private final String message;
	private final String buttonText;
	/**
	 * The listener gets this value so it can tell several dialogs apart. The three-argument
	 * constructor uses -1.
	 */
	private final int type;

	public Custom_Ok_Dialog(Context context, String message, String buttonText) {
		this(context, message, buttonText, -1);
	}

	public Custom_Ok_Dialog(Context context, String message, String buttonText, int type) {
		super(context, R.style.customDialog);
		this.message = message;
		this.buttonText = buttonText;
		this.type = type;
	}

	public static void registDialogListener(DialogListener dialogListener) {
		listener = dialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_ok_dialog);
		((TextView) findViewById(R.id.tvText)).setText(message);
		Button ok = (Button) findViewById(R.id.btnOK);
		ok.setText(buttonText);
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the callback, so it closes even when no listener is set.
		dismiss();
		if (listener != null)
			listener.click(type);
	}
}
