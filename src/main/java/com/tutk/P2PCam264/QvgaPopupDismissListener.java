/*
 * Restores the quality toolbar button's normal background when the quality popup closes, undoing
 * the highlight that LiveViewClickListener set when it opened the popup.
 */
package com.tutk.P2PCam264;

import android.widget.PopupWindow;

import com.tutk.P2PCamLive.SDG.R;

class QvgaPopupDismissListener implements PopupWindow.OnDismissListener {
  final LiveViewClickListener listener;

   QvgaPopupDismissListener(LiveViewClickListener listener) {
      this.listener = listener;
   }

  @Override
  public void onDismiss() {
     listener.activity.qvgaButton.setBackgroundResource(R.drawable.btn_qvga_switch);
  }
}
