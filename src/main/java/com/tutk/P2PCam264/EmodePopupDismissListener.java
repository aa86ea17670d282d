/*
 * Restores the mode toolbar button's normal background when the mode popup closes, undoing the
 * highlight that LiveViewClickListener set when it opened the popup.
 */
package com.tutk.P2PCam264;

import android.widget.PopupWindow;

import com.tutk.P2PCamLive.SDG.R;

class EmodePopupDismissListener implements PopupWindow.OnDismissListener {
   final LiveViewClickListener listener;

   EmodePopupDismissListener(LiveViewClickListener listener) {
      this.listener = listener;
   }

  @Override
  public void onDismiss() {
     listener.activity.emodeButton.setBackgroundResource(R.drawable.btn_emode_switch);
  }
}
