/*
 * Turns camera callbacks into UI changes on LiveViewActivity. Each message carries a Bundle with
 * an "avChannel" int and a "data" byte array, and its what code selects the branch. Connection
 * states update the status text, the battery animation and the running flag. Code 99 refreshes the
 * statistics views, and IOCtrl replies restore the stream, brightness, contrast and device-mode
 * controls or record exception events in the database. Some replies post a request Runnable, and
 * each later reply posts the next one: charge state after 30 s, device mode after 5 s, exception
 * events after 10 s. A timeout disconnects the camera, detaches both monitors and reconnects after
 * 2 s.
 */
package com.tutk.P2PCam264;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.St_SInfo;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.customized.command.CustomCommand;

import general.DatabaseManager;

/**
 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
 * creates it, and that thread must have one.
 */
class CameraStateHandler extends Handler {
   /**
    * Activity whose views and fields every branch reads and writes; set once by the constructor.
    */
   final LiveViewActivity activity;

   CameraStateHandler(LiveViewActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      // The channel and payload are read for every message, even by branches that use neither.
      Bundle data = message.getData();
      int avChannel = data.getInt("avChannel");
      byte[] payload = data.getByteArray("data");
      St_SInfo info = new St_SInfo();
      // The session info filled here is read only by the statistics branch, which shows the device
      // NAT type from it.
      IOTCAPIs.IOTC_Session_Check(this.activity.mCamera.getMSID(), info);
      switch(message.what) {
      // Code 1 changes the UI only when the session or the activity's channel is not connected. In
      // that case the status becomes "connecting", the running flag is cleared and the battery
      // animation is reset to its first frame.
      case 1:
         if(!this.activity.mCamera.isSessionConnected() || !this.activity.mCamera.isChannelConnected(this.activity.channelIndex)) {
            this.activity.connectionStatus = this.activity.getText(R.string.connstus_connecting).toString();
            this.activity.bIsThreadRun = false;
            if(this.activity.connectionStatusText != null) {
               this.activity.connectionStatusText.setText(this.activity.connectionStatus);
               this.activity.connectionStatusText.setBackgroundResource(R.drawable.bg_unknow);
            }

            if(this.activity.animDrawable != null) {
               this.activity.animDrawable.stop();
               this.activity.animDrawable.selectDrawable(0);
            }
         }
         break;
      case 2:
         Log.i("LiveViewActivity", "Camera.CONNECTION_STATE_CONNECTED");
         // The connected state is applied only when the message is for the activity's channel and
         // both the session and that channel report connected; otherwise the message is dropped.
         if(this.activity.mCamera.isSessionConnected() && avChannel == this.activity.channelIndex && this.activity.mCamera.isChannelConnected(this.activity.channelIndex)) {
            this.activity.connectionStatus = this.activity.getText(R.string.connstus_connected).toString();
            this.activity.mDevice.Online = true;
            if(this.activity.connectionStatusText != null) {
               this.activity.connectionStatusText.setText(this.activity.connectionStatus);
               this.activity.connectionStatusText.setBackgroundResource(R.drawable.bg_online);
            }

            // Video display starts before the layout for the current orientation is built, and the
            // same software-mode flag is passed to both.
            this.activity.mCamera.startShow(this.activity.channelIndex, true, this.activity.useSoftwareMode);
            Configuration configuration = this.activity.getResources().getConfiguration();
            // An undefined orientation skips the layout step.
            if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
               if(this.activity.useSoftwareMode) {
                  this.activity.setupLandscapeLayout(true);
               } else {
                  this.activity.setupLandscapeLayout(false);
               }
            } else if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
               if(this.activity.useSoftwareMode) {
                  this.activity.setupPortraitLayout(true);
               } else {
                  this.activity.setupPortraitLayout(false);
               }
            }
         }
         break;
      case 3:
         // Unlike the other failure states, here the running flag is cleared only when the status
         // text view exists.
         this.activity.connectionStatus = this.activity.getText(R.string.connstus_disconnect).toString();
         if(this.activity.animDrawable != null) {
            this.activity.animDrawable.selectDrawable(0);
            this.activity.animDrawable.stop();
         }

         Log.i("LiveViewActivity", "Camera.CONNECTION_STATE_DISCONNECTED");
         if(this.activity.connectionStatusText != null) {
            this.activity.bIsThreadRun = false;
            this.activity.connectionStatusText.setText(this.activity.connectionStatus);
            this.activity.connectionStatusText.setBackgroundResource(R.drawable.bg_offline);
         }
         break;
      case 4:
         // An unknown device clears the running flag, resets the battery animation and shows the
         // offline background.
         this.activity.connectionStatus = this.activity.getText(R.string.connstus_unknown_device).toString();
         this.activity.bIsThreadRun = false;
         if(this.activity.animDrawable != null) {
            this.activity.animDrawable.selectDrawable(0);
            this.activity.animDrawable.stop();
         }

         Log.i("LiveViewActivity", "Camera.CONNECTION_STATE_UNKNOWN_DEVICE");
         if(this.activity.connectionStatusText != null) {
            this.activity.connectionStatusText.setText(this.activity.connectionStatus);
            this.activity.connectionStatusText.setBackgroundResource(R.drawable.bg_offline);
         }
         break;
      case 5:
         // A wrong password changes only the status text, its background and the running flag; the
         // battery animation is left as it is.
         this.activity.connectionStatus = this.activity.getText(R.string.connstus_wrong_password).toString();
         this.activity.bIsThreadRun = false;
         if(this.activity.connectionStatusText != null) {
            this.activity.connectionStatusText.setText(this.activity.connectionStatus);
            this.activity.connectionStatusText.setBackgroundResource(R.drawable.bg_offline);
         }
         break;
      case 6:
         // When there is no camera the timeout is ignored. Otherwise the camera is disconnected
         // and both monitors are detached before a reconnect is scheduled 2 s later, and the
         // return skips the break.
         if(this.activity.mCamera != null) {
            this.activity.bIsThreadRun = false;
            if(this.activity.animDrawable != null) {
               this.activity.animDrawable.selectDrawable(0);
               this.activity.animDrawable.stop();
            }

            Log.i("LiveViewActivity", "Camera.CONNECTION_STATE_TIMEOUT  disconnect");
            this.activity.mCamera.disconnect();
            if(this.activity.softMonitor != null) {
               this.activity.softMonitor.deattachCamera();
            }

            if(this.activity.hardMonitor != null) {
               this.activity.hardMonitor.deattachCamera();
            }

            this.postDelayed(new InitialRequestRunnable(this), 2000L);
            return;
         }
         break;
      case 8:
         // A failed connection is shown the same way as a wrong password.
         this.activity.connectionStatus = this.activity.getText(R.string.connstus_connection_failed).toString();
         this.activity.bIsThreadRun = false;
         if(this.activity.connectionStatusText != null) {
            this.activity.connectionStatusText.setText(this.activity.connectionStatus);
            this.activity.connectionStatusText.setBackgroundResource(R.drawable.bg_offline);
         }
         break;
      case 98:
         Toast.makeText(this.activity, this.activity.getText(R.string.tips_snapshot_ok), Toast.LENGTH_SHORT).show();
         break;
      case 99:
         // Refreshes the statistics from values the activity and camera hold, and each view is
         // updated only when it is not null.
         if(this.activity.resolutionText != null) {
            this.activity.resolutionText.setText(String.valueOf(this.activity.videoWidth) + "x" + String.valueOf(this.activity.videoHeight) + " ");
         }

         if(this.activity.frameRateText != null) {
            this.activity.frameRateText.setText(String.valueOf(this.activity.frameRate));
         }

         if(this.activity.bitRateText != null) {
            this.activity.bitRateText.setText(String.valueOf(this.activity.bitRate) + "Kbps");
         }

         if(this.activity.onlineNumberText != null) {
            // Only the low four bits of onlineNumber are shown, so 19 (0x13) is displayed as 3.
            this.activity.onlineNumberText.setText(String.valueOf(this.activity.onlineNumber & 15) + " ");
         }

         if(this.activity.frameCountText != null) {
            this.activity.frameCountText.setText(String.valueOf(this.activity.frameCount));
         }

         if(this.activity.incompleteFrameCountText != null) {
            this.activity.incompleteFrameCountText.setText(String.valueOf(this.activity.incompleteFrameCount));
         }

         if(this.activity.connectionModeText != null) {
            // The text joins the connect-mode label, the client NAT type from IOTC_Get_Nat_Type,
            // the device NAT type from the session info filled above and the camera's resend
            // value.
            this.activity.connectionModeText.setText(this.activity.getConnectModeText(this.activity.mCamera != null?this.activity.mCamera.getSessionMode():-1) + " C: " + IOTCAPIs.IOTC_Get_Nat_Type() + ", D: " + info.NatType + ",R" + this.activity.mCamera.getbResend());
         }

         if(this.activity.recvFrmPreSecText != null) {
            this.activity.recvFrmPreSecText.setText(String.valueOf(this.activity.mCamera.getRecvFrmPreSec()));
         }

         if(this.activity.dispFrmPreSecText != null) {
            this.activity.dispFrmPreSecText.setText(String.valueOf(this.activity.mCamera.getDispFrmPreSec()));
         }

         if(this.activity.performanceText != null) {
            // Performance is displayed frames over received frames as a percentage, computed in
            // float and truncated to int: 24 displayed over 30 received gives 80.
            this.activity.performanceText.setText(this.activity.getPerformanceText((int)((float)this.activity.mCamera.getDispFrmPreSec() / this.activity.mCamera.getRecvFrmPreSec() * 100.0F)));
         }

         // The statistics refresh also re-asserts the connected status, but it checks channel 0
         // rather than the activity's channel index.
         if(this.activity.mCamera.isSessionConnected() && this.activity.mCamera.isChannelConnected(0)) {
            this.activity.connectionStatus = this.activity.getText(R.string.connstus_connected).toString();
            this.activity.mDevice.Online = true;
            if(this.activity.connectionStatusText != null) {
               this.activity.connectionStatusText.setText(this.activity.connectionStatus);
               this.activity.connectionStatusText.setBackgroundResource(R.drawable.bg_online);
            }
         }
         break;
      case CustomCommand.IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP:
         // The stream mode is byte 4 of the reply. A value of 4 checks the right toggle and 1
         // checks the left; any other value leaves both toggles as they are.
         byte streamMode = payload[4];
         Log.i("LiveViewActivity", " IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP " + streamMode);
         if(this.activity.rightToggle == null) {
            // only the portrait layout has the toggles
         } else if(streamMode == 4) {
            this.activity.rightToggle.setChecked(true);
            this.activity.leftToggle.setChecked(false);
         } else if(streamMode == 1) {
            this.activity.rightToggle.setChecked(false);
            this.activity.leftToggle.setChecked(true);
         }
         break;
      case 883:
         // Byte 4 of this reply is stored as the activity's video mode.
         this.activity.videoMode = payload[4];
         break;
      case 1089:
         // A little-endian int of 0 at offset 0 means the preset succeeded. In either case a
         // Runnable posted on the activity's frameHandler puts the default tip back after 2 s.
         if(Packet.byteArrayToInt_Little(payload, 0) == 0) {
            this.activity.presetTipsText.setText(this.activity.getText(R.string.tips_preset_successful));
            this.activity.frameHandler.postDelayed(new PresetSuccessTextRunnable(this), 2000L);
         } else {
            this.activity.presetTipsText.setText(this.activity.getText(R.string.tips_preset_failed));
            this.activity.frameHandler.postDelayed(new PresetFailureTextRunnable(this), 2000L);
         }
         break;
      case 1091:
         Packet.byteArrayToInt_Little(payload, 0);
         Packet.byteArrayToInt_Little(payload, 4);
         break;
      case 1539:
         // Only levels 1 to 5 are accepted; any other value leaves the panel flag, the button and
         // the level untouched. An accepted level is mapped to its button with the same numbering
         // that BrightnessClickListener uses.
         if(payload[4] > 0 && payload[4] < 6) {
            this.activity.brightnessPanelShown = true;
            this.activity.brightnessButton.setVisibility(View.VISIBLE);
            this.activity.brightnessLevel = payload[4];
            switch(this.activity.brightnessLevel) {
            case 1:
               this.activity.clearBrightnessLevels();
               this.activity.brightnessHighestButton.setImageResource(R.drawable.large_dot);
               break;
            case 2:
               this.activity.clearBrightnessLevels();
               this.activity.brightnessHighButton.setImageResource(R.drawable.large_dot);
               break;
            case 3:
               this.activity.clearBrightnessLevels();
               this.activity.brightnessMediumButton.setImageResource(R.drawable.large_dot);
               break;
            case 4:
               this.activity.clearBrightnessLevels();
               this.activity.brightnessLowButton.setImageResource(R.drawable.large_dot);
               break;
            case 5:
               this.activity.clearBrightnessLevels();
               this.activity.brightnessLowestButton.setImageResource(R.drawable.large_dot);
            default:
            }
         }
         break;
      case 1543:
         // Contrast is restored without a range check. The flag, the button visibility and the
         // level are set for any byte value, but only 1 to 5 move the dot.
         this.activity.contrastPanelShown = true;
         this.activity.contrastButton.setVisibility(View.VISIBLE);
         this.activity.contrastLevel = payload[4];
         switch(this.activity.contrastLevel) {
         case 1:
            this.activity.clearContrastLevels();
            this.activity.contrastHighestButton.setImageResource(R.drawable.large_dot);
            break;
         case 2:
            this.activity.clearContrastLevels();
            this.activity.contrastHighButton.setImageResource(R.drawable.large_dot);
            break;
         case 3:
            this.activity.clearContrastLevels();
            this.activity.contrastMediumButton.setImageResource(R.drawable.large_dot);
            break;
         case 4:
            this.activity.clearContrastLevels();
            this.activity.contrastLowButton.setImageResource(R.drawable.large_dot);
            break;
         case 5:
            this.activity.clearContrastLevels();
            this.activity.contrastLowestButton.setImageResource(R.drawable.large_dot);
         default:
         }
         break;
      case CustomCommand.IOTYPE_ATOBO_GETCHARGESTATE_RESP:
         // The charge state is byte 0 of the payload. A zero value is ignored completely and also
         // ends the charge-state polling, because the next request is scheduled only inside the
         // nonzero branch.
         byte chargeState = payload[0];
         Log.i("LiveViewActivity", "test IOTYPE_ATOBO_GETCHARGESTATE_RESP" + chargeState);
         if(chargeState != 0) {
            this.activity.mBatteryStatus = chargeState;
            // The four known levels map to battery_charge_1 through battery_charge_4, and any
            // other nonzero value maps to the plain battery_charge. Each resource is cast to
            // AnimationDrawable, so each must be an animation-list.
            if(this.activity.mBatteryStatus == CustomCommand.live_electricity_full) {
               this.activity.animDrawable = (AnimationDrawable)this.activity.getResources().getDrawable(R.drawable.battery_charge_4);
            } else if(this.activity.mBatteryStatus == CustomCommand.live_electricity_1) {
               this.activity.animDrawable = (AnimationDrawable)this.activity.getResources().getDrawable(R.drawable.battery_charge_1);
            } else if(this.activity.mBatteryStatus == CustomCommand.live_electricity_2) {
               this.activity.animDrawable = (AnimationDrawable)this.activity.getResources().getDrawable(R.drawable.battery_charge_2);
            } else if(this.activity.mBatteryStatus == CustomCommand.live_electricity_3) {
               this.activity.animDrawable = (AnimationDrawable)this.activity.getResources().getDrawable(R.drawable.battery_charge_3);
            } else {
               this.activity.animDrawable = (AnimationDrawable)this.activity.getResources().getDrawable(R.drawable.battery_charge);
            }

            if(this.activity.batteryIcon != null) {
               this.activity.batteryIcon.setBackground(this.activity.animDrawable);
            }

            // Whether the new drawable runs depends on mIsChargedMode, which the device-mode reply
            // sets.
            if(this.activity.mIsChargedMode) {
               this.activity.animDrawable.start();
            } else {
               this.activity.animDrawable.stop();
            }

            // Schedules the next charge-state request 30 s after this reply.
            this.postDelayed(new ChargeStateRequester(this), 30000L);
         }
         break;
      case 2057:
         Log.i("test", "test IOTYPE_ATOBO_GETAUTOCLEAN_RESP");
         break;
      case CustomCommand.IOTYPE_ATOBO_GETDEVICEMODE_RESP:
         byte deviceMode = payload[0];
         // Only charge mode sets charge mode and starts the battery animation. The other modes stop
         // it at frame 0.
         Log.i("LiveViewActivity", "Device_Mode_StandBy -16 Device_Mode_Sweep-15Device_Mode_Charge -13");
         // A mode that matches none of the four constants changes no state, although polling is
         // still re-armed below.
         if(deviceMode == CustomCommand.Device_Mode_StandBy) {
            if(this.activity.animDrawable != null) {
               this.activity.animDrawable.selectDrawable(0);
               this.activity.animDrawable.stop();
            }

            this.activity.mIsChargedMode = false;
            if(this.activity.cleanToggle != null) {
               this.activity.cleanToggle.setChecked(false);
               this.activity.bIsAutoclean = false;
            }
         } else if(deviceMode == CustomCommand.Device_Mode_Sweep) {
            if(this.activity.animDrawable != null) {
               this.activity.animDrawable.selectDrawable(0);
               this.activity.animDrawable.stop();
            }

            if(this.activity.cleanToggle != null) {
               this.activity.cleanToggle.setChecked(true);
               this.activity.bIsAutoclean = true;
            }

            Log.i("LiveViewActivity", "IOTYPE_ATOBO_GETDEVICEMODE_RESP state:" + deviceMode);
            this.activity.mIsChargedMode = false;
         } else if(deviceMode == CustomCommand.Device_Mode_FeedBack) {
            if(this.activity.animDrawable != null) {
               this.activity.animDrawable.selectDrawable(0);
               this.activity.animDrawable.stop();
            }

            this.activity.mIsChargedMode = false;
            if(this.activity.cleanToggle != null) {
               this.activity.cleanToggle.setChecked(false);
               this.activity.bIsAutoclean = false;
            }
         } else if(deviceMode == CustomCommand.Device_Mode_Charge) {
            this.activity.mIsChargedMode = true;
            if(this.activity.animDrawable != null) {
               this.activity.animDrawable.start();
            }

            if(this.activity.cleanToggle != null) {
               this.activity.cleanToggle.setChecked(false);
               this.activity.bIsAutoclean = false;
            }
         }

         // The device-mode poll is re-armed 5 s after every reply, whatever mode it reports.
         this.postDelayed(new DeviceModePoller(this), 5000L);
         break;
      case CustomCommand.IOTYPE_ATOBO_SETDEVICETIME_RESP:
         // The whole payload is read as one little-endian int, which is only logged.
         int retval = Packet.byteArrayToInt_Little(payload);
         Log.i("LiveViewActivity", "IOTYPE_ATOBO_SETDEVICETIME_RESP retval:" + retval);
         break;
      case CustomCommand.IOTYPE_ATOBO_GETEXPTEVENT_RESP:
         // The next exception-event request is posted on frameHandler before any parsing, so the
         // 10 s polling continues even when a reply is short or repeats an event.
         this.activity.frameHandler.postDelayed(new ExptEventRequester(this), 10000L);
         // A full reply is at least 16 bytes: 8 bytes of date, 4 bytes of UTC time at offset 8,
         // and the event type as a little-endian int at offset 12. An event type equal to
         // lastEventType is skipped, so the same type is not stored twice in a row.
         if(payload.length >= 16) {
            int eventType = Packet.byteArrayToInt_Little(payload, 12);
            if(eventType != this.activity.mDevice.lastEventType) {
               this.activity.mDevice.lastEventType = eventType;
               byte[] timeBytes = new byte[8];
               System.arraycopy(payload, 0, timeBytes, 0, 8);
               AVIOCTRLDEFs.STimeDay timeDay = new AVIOCTRLDEFs.STimeDay(timeBytes);
               // Only event types within the inclusive range from the ground-sensor constant to
               // the mid-sweep-no-current constant are stored. The 4 UTC bytes fill the first half
               // of an 8-byte array, and the rest stays zero.
               if(eventType >= CustomCommand.AVIOCTRL_EXCEPTION_GROUND_SENSOR && eventType <= CustomCommand.AVIOCTRL_MID_SWEEP_NO_CURRENT) {
                  byte[] utcTime = new byte[8];
                  System.arraycopy(payload, 8, utcTime, 0, 4);
                  Log.i("LiveViewActivity", "event " + eventType + " utc_Time" + utcTime + " localtime" + timeDay.getLocalTime());
                  (new DatabaseManager(this.activity.appContext)).addEvent(this.activity.deviceUid, utcTime, timeDay.getLocalTime(), eventType);
                  // Storing an event flags the device and shows the event button when that view
                  // exists.
                  this.activity.mDevice.setHaseEventStatus(true);
                  if(this.activity.eventInfoButton != null) {
                     this.activity.eventInfoButton.setVisibility(View.VISIBLE);
                  }
               }
            }
         }
      default:
      }
   }
}
