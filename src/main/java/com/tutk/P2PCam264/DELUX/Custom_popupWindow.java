/*
 * Wires the buttons of a caller-supplied view to the listener for the chosen type and wraps the
 * view in a focusable popup sized to its content. Only one popup is tracked in openWindow. A new
 * popup and every choice close the current one.
 */
package com.tutk.P2PCam264.DELUX;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.tutk.P2PCamLive.SDG.R;

/**
 * The live view's choice bubbles: type 1 the quality (high, medium, low), type 2 the channel (one
 * button per stream), type 3 the environment mode. A choice closes the bubble and goes to the
 * listener.
 */
public class Custom_popupWindow {

	public interface On_PopupWindow_click_Listener {
		void btn_change_quality(int quality);

		void btn_change_ch(int channel);

		void btn_change_env(int mode);
	}

	/**
	 * This is the popup returned last. clearWindow dismisses it and sets it to null.
	 */
	private static PopupWindow openWindow;
	private static final int[] CHANNELS = { R.id.btnCH1, R.id.btnCH2, R.id.btnCH3, R.id.btnCH4 };
	private static final int[] MODES = { R.id.btnEnv50, R.id.btnEnv60, R.id.btnEnvOut, R.id.btnEnvNight };

	public static PopupWindow Menu_PopupWindow_newInstance(Context context, View content,
			final On_PopupWindow_click_Listener listener, int type, int streams) {
		// This closes a bubble that is still open before its replacement is built.
		clearWindow();
		if (type == 1) {
			// These values go to the listener unchanged.
			choice(content, R.id.btnMAX, () -> listener.btn_change_quality(4));
			choice(content, R.id.btnMID, () -> listener.btn_change_quality(2));
			choice(content, R.id.btnMIN, () -> listener.btn_change_quality(1));
		} else if (type == 2) {
			for (int i = 0; i < CHANNELS.length; i++) {
				final int channel = i;
				// Buttons past the stream count are hidden: streams = 2 shows CH1 and CH2, and
				// streams of 4 or more shows all four. The channel passed on is the zero-based
				// button index.
				content.findViewById(CHANNELS[i]).setVisibility(i < streams ? View.VISIBLE : View.GONE);
				choice(content, CHANNELS[i], () -> listener.btn_change_ch(channel));
			}
		} else {
			// Any type other than 1 or 2 ends up here. The mode is the zero-based index in MODES.
			for (int i = 0; i < MODES.length; i++) {
				final int mode = i;
				choice(content, MODES[i], () -> listener.btn_change_env(mode));
			}
		}
		// Measuring with UNSPECIFIED gives the content's natural size, which then becomes the
		// popup's width and height.
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		PopupWindow window = new PopupWindow(content, content.getMeasuredWidth(), content.getMeasuredHeight(), true);
		// The background is transparent. Together with outside touches, it lets a tap outside the
		// bubble close it.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		openWindow = window;
		return window;
	}

	private static void choice(View content, int id, final Runnable action) {
		content.findViewById(id).setOnClickListener(v -> {
			// The bubble closes before the action runs, so a bubble the action opens is not
			// dismissed right away.
			clearWindow();
			action.run();
		});
	}

	/** Closes the bubble that is open, if any. */
	public static void clearWindow() {
		if (openWindow != null && openWindow.isShowing())
			openWindow.dismiss();
		openWindow = null;
	}
}
