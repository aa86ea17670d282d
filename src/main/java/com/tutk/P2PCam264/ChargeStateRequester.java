/*
 * Sends one charge-state request on IOCtrl channel 0, but only when the camera exists and its
 * session is connected. CameraStateHandler posts this after each nonzero charge-state reply, so a
 * dropped session stops the chain.
 */
package com.tutk.P2PCam264;

import com.tutk.customized.command.CustomCommand;

class ChargeStateRequester implements Runnable {
   final CameraStateHandler handler;

   ChargeStateRequester(CameraStateHandler handler) {
      this.handler = handler;
   }

   @Override
   public void run() {
      if(this.handler.activity.mCamera != null && this.handler.activity.mCamera.isSessionConnected()) {
         this.handler.activity.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETCHARGESTATE_REQ, CustomCommand.SMsgAVIoctrlGetChargeStateReq.parseContent());
      }

   }
}
