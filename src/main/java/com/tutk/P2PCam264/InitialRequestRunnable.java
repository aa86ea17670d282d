/*
 * Reconnects after a timeout and repeats the opening requests. It connects by the device UID and
 * starts channel 0 with the stored view account and password. It then asks for the supported
 * streams, device info, audio output format and time zone, followed by the device-mode,
 * charge-state and exception-event queries. The replies to those last three queries restart
 * CameraStateHandler's polling chains, and the handler posts this Runnable 2 s after its timeout
 * handling.
 */
package com.tutk.P2PCam264;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.customized.command.CustomCommand;

class InitialRequestRunnable implements Runnable {
   final CameraStateHandler handler;

   InitialRequestRunnable(CameraStateHandler handler) {
      this.handler = handler;
   }

   @Override
   public void run() {
      this.handler.activity.mCamera.connect(this.handler.activity.deviceUid);
      this.handler.activity.mCamera.start(0, this.handler.activity.mDevice.View_Account, this.handler.activity.mDevice.View_Password);
      this.handler.activity.mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
      this.handler.activity.mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
      this.handler.activity.mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
      this.handler.activity.mCamera.sendIOCtrl(0, 928, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
      this.handler.activity.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETDEVICEMODE_REQ, CustomCommand.SMsgAVIoctrlGeDeviceModeReq.parseContent());
      this.handler.activity.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETCHARGESTATE_REQ, CustomCommand.SMsgAVIoctrlGetChargeStateReq.parseContent());
      this.handler.activity.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_GETEXPTEVENT_REQ, CustomCommand.SMsgAVIoctrlGetExptEventReq.parseContent());
   }
}
