/*
 * Sends one exception-event request when the camera exists and its session is connected.
 * CameraStateHandler posts it on frameHandler 10 s after each reply, so a dropped session ends the
 * chain.
 */
package com.tutk.P2PCam264;

import com.tutk.customized.command.CustomCommand;

class ExptEventRequester implements Runnable {
   final CameraStateHandler handler;

   ExptEventRequester(CameraStateHandler handler) {
      this.handler = handler;
   }

   @Override
   public void run() {
      if(this.handler.activity.mCamera != null && this.handler.activity.mCamera.isSessionConnected()) {
         this.handler.activity.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETEXPTEVENT_REQ, CustomCommand.SMsgAVIoctrlGetExptEventReq.parseContent());
      }

   }
}
