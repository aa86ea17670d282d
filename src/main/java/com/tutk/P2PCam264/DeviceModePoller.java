/*
 * Sends one device-mode request when the camera exists and its session is connected.
 * CameraStateHandler posts it 5 s after each reply, so a dropped session ends the polling.
 */
package com.tutk.P2PCam264;

import com.tutk.customized.command.CustomCommand;

class DeviceModePoller implements Runnable {
   final CameraStateHandler handler;

   DeviceModePoller(CameraStateHandler handler) {
      this.handler = handler;
   }

   @Override
   public void run() {
      if(this.handler.activity.mCamera != null && this.handler.activity.mCamera.isSessionConnected()) {
         this.handler.activity.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETDEVICEMODE_REQ, CustomCommand.SMsgAVIoctrlGeDeviceModeReq.parseContent());
      }

   }
}
