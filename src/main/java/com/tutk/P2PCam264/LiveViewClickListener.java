/*
 * Dispatches taps on the LiveViewActivity toolbar by view id, reading and writing that activity's
 * fields directly. Snapshot and recording build per-device, per-channel folders under external
 * storage before calling mCamera. Recording also locks most toolbar buttons and starts a
 * RecordTimerThread, which the stop branch later stops. The preset, cruise, brightness and
 * contrast buttons toggle a slide-up bar against the landscape toolbar, sharing their shown flags
 * with the bar listeners that clear those flags when an item is picked.
 */
package com.tutk.P2PCam264;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.P2PCam264.DELUX.Custom_popupWindow;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.customized.command.CustomCommand;

import java.io.File;

class LiveViewClickListener implements View.OnClickListener {
   /**
    * The popup dismiss listeners reach the activity through this field to restore button
    * backgrounds.
    */
   final LiveViewActivity activity;

   LiveViewClickListener(LiveViewActivity activity) {
      this.activity = activity;
   }

  @Override
  public void onClick(View v) {
     switch (v.getId()) {
        // Sends a four-byte zeroed payload, and only while the camera session is connected;
        // otherwise the tap does nothing.
        case R.id.battery:
           if (activity.mCamera != null && activity.mCamera.isSessionConnected()) {
              activity.mCamera.sendIOCtrl(0, CustomCommand.IOTYPE_ATOBO_SETDEVICERETURN2BASE_REQ, new byte[4]);
           }
           break;

        case R.id.live_shot:
        case R.id.button_snapshot:
           // Talk is turned off and audio stopped before the snapshot, whether or not the snapshot
           // conditions below hold.
           activity.liveSpeakToggle.setChecked(false);
           activity.resetSpeakerButtons();
           activity.stopAudio();

           // A snapshot needs a camera, a connected current channel and mounted external storage;
           // if any of these is missing, nothing more happens.
           if (activity.mCamera != null && activity.mCamera.isChannelConnected(activity.channelIndex) && LiveViewActivity.isExternalStorageMounted()) {
              File snapshotRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Snapshot/");
              File deviceDir = new File(snapshotRoot.getAbsolutePath() + "/" + activity.deviceUid);
              // Folders are Snapshot/<device uid>/CH<n> with a 1-based channel number, so
              // channelIndex 0 gives CH1.
              File channelDir = new File(deviceDir.getAbsolutePath() + "/CH" + (activity.channelIndex + 1));

              // Each level is created separately, parent first, because mkdir makes only one
              // directory. A SecurityException is swallowed and the path is still used.
              if (!snapshotRoot.exists()) {
                 try {
                    snapshotRoot.mkdir();
                 } catch (SecurityException e) {
                 }
              }

              if (!deviceDir.exists()) {
                 try {
                    deviceDir.mkdir();
                 } catch (SecurityException e) {
                 }
              }

              if (!channelDir.exists()) {
                 try {
                    channelDir.mkdir();
                 } catch (SecurityException e) {
                 }
              }

              // The path is stored on the activity as well as passed to setSnapshot, with the file
              // name taken from buildPhotoFileName.
              activity.snapshotPath = channelDir.getAbsoluteFile() + "/" + LiveViewActivity.buildPhotoFileName();
              if (activity.mCamera != null) {
                 activity.mCamera.setSnapshot(activity.appContext, activity.snapshotPath);
              }
           }
           break;

        case R.id.live_video:
        case R.id.button_recording:
           activity.liveSpeakToggle.setChecked(false);
           // recordingOn selects start or stop. The stop branch relies on recordingController
           // having been set by an earlier successful start.
           if (!activity.recordingOn) {
              // The speaker button is made unclickable before the codec check and made clickable
              // again if recording cannot start.
              activity.speakerButton.setClickable(false);
              // Free space of 300 MB or less only shows a warning; recording still goes ahead.
              if (activity.getFreeSpaceMb() <= 300L) {
                 Toast.makeText(activity.appContext, R.string.recording_tips_size, Toast.LENGTH_SHORT).show();
              }

              // Recording starts only when the camera reports H.264 as its recording codec. With
              // any other codec, the tap only unchecks the talk toggle and shows a toast.
              if (activity.mCamera.codec_ID_for_recording == AVFrame.MEDIA_CODEC_VIDEO_H264) {
                 // These buttons stay disabled for the whole recording and are re-enabled in the
                 // stop branch, which must list the same buttons.
                 activity.speakerButton.setEnabled(false);
                 activity.snapshotButton.setEnabled(false);
                 activity.mirrorButton.setEnabled(false);
                 activity.mirrorRlButton.setEnabled(false);
                 activity.qvgaButton.setEnabled(false);
                 activity.emodeButton.setEnabled(false);
                 activity.presetButton.setEnabled(false);
                 activity.cruiseButton.setEnabled(false);
                 activity.brightnessButton.setEnabled(false);
                 activity.contrastButton.setEnabled(false);
                 activity.channelButton.setEnabled(false);
                 activity.recordingLayout.setVisibility(View.VISIBLE);
                 activity.recordingOn = true;

                 // Listening is started with the current speakerOn value and speaking is stopped,
                 // so talk is off while recording.
                 activity.mCamera.startListening(activity.channelIndex, activity.speakerOn);
                 activity.mCamera.stopSpeaking(activity.channelIndex);
                 activity.recordingButton.setBackgroundResource(R.drawable.btn_tb_stop_h);
                 activity.liveVideoIcon.setBackgroundResource(R.drawable.live_video_h);

                 // Same folder scheme as snapshots, under Record: Record/<device uid>/CH<n>,
                 // created one level at a time.
                 File baseRecordDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Record/");
                 File recordDeviceDir = new File(baseRecordDir.getAbsolutePath() + "/" + activity.deviceUid);
                 File recordChannelDir = new File(recordDeviceDir.getAbsolutePath() + "/CH" + (activity.channelIndex + 1));

                 if (!baseRecordDir.exists()) {
                    try {
                       baseRecordDir.mkdir();
                    } catch (SecurityException e) {
                    }
                 }

                 if (!recordDeviceDir.exists()) {
                    try {
                       recordDeviceDir.mkdir();
                    } catch (SecurityException e) {
                    }
                 }

                 if (!recordChannelDir.exists()) {
                    try {
                       recordChannelDir.mkdir();
                    } catch (SecurityException e) {
                    }
                 }

                 String videoFile = recordChannelDir.getAbsoluteFile() + "/" + LiveViewActivity.buildVideoFileName();
                 // Recording begins before the timer thread is created. The thread is kept on the
                 // activity so the stop branch can call stopTimer on it.
                 activity.mCamera.startRecording(videoFile);
                 activity.recordingController = new RecordTimerThread(activity);
                 activity.recordingController.start();
              } else {
                 // nothing is recorded, so the speaker stays usable
                 activity.speakerButton.setClickable(true);
                 Toast.makeText(activity.appContext, R.string.recording_tips_format, Toast.LENGTH_SHORT).show();
              }
           } else {
              activity.speakerButton.setClickable(true);
              activity.speakerButton.setEnabled(true);
              activity.snapshotButton.setEnabled(true);
              activity.mirrorButton.setEnabled(true);
              activity.mirrorRlButton.setEnabled(true);
              activity.qvgaButton.setEnabled(true);
              activity.emodeButton.setEnabled(true);
              activity.presetButton.setEnabled(true);
              activity.cruiseButton.setEnabled(true);
              activity.brightnessButton.setEnabled(true);
              activity.contrastButton.setEnabled(true);
              // The channel button comes back only when the session is connected, stream 0 reports
              // multi-stream support and more than one stream is offered. Otherwise it stays
              // disabled, as it was during recording.
              if (activity.mCamera != null && activity.mCamera.isSessionConnected() && activity.mCamera.getMultiStreamSupported(0) && activity.mCamera.getSupportedStream().length > 1) {
                 activity.channelButton.setEnabled(true);
              } else {
                 activity.channelButton.setEnabled(false);
              }
              activity.recordingLayout.setVisibility(View.GONE);
              // Listening and speaking are both stopped before stopRecording and stopTimer run.
              activity.mCamera.stopListening(activity.channelIndex);
              activity.mCamera.stopSpeaking(activity.channelIndex);
              activity.recordingButton.setBackgroundResource(R.drawable.btn_recording_switch_start);
              activity.liveVideoIcon.setBackgroundResource(R.drawable.live_video);
              activity.mCamera.stopRecording();
              activity.recordingController.stopTimer();
              activity.recordingOn = false;
           }
           break;

        // Toggles listening on speakerOn. Turning it off also clears talkingOn and re-enables
        // recording; turning it on disables the recording button.
        case R.id.button_speaker:
           activity.resetSpeakerButtons();
           if (activity.speakerOn) {
              activity.recordingButton.setEnabled(true);
              activity.speakerButton.setBackgroundResource(R.drawable.btn_speaker_off_switch);
              activity.speakerLayout.setVisibility(View.GONE);
              activity.nullLayout.setVisibility(View.VISIBLE);
              activity.mCamera.stopSpeaking(activity.channelIndex);
              activity.mCamera.stopListening(activity.channelIndex);
              activity.speakerOn = false;
              activity.talkingOn = false;
           } else {
              activity.recordingButton.setEnabled(false);
              // stopAudio runs before speakerOn becomes true, and startListening then receives
              // that true value.
              activity.stopAudio();
              activity.speakerOn = true;
              activity.mCamera.startListening(activity.channelIndex, activity.speakerOn);
              activity.speakerButton.setBackgroundResource(R.drawable.btn_tb_sound_h);
              activity.speakerLayout.setVisibility(View.VISIBLE);
              activity.nullLayout.setVisibility(View.GONE);
           }
           break;

        case R.id.button_mirror:
           // As in the other mirror and popup cases, speaker buttons are reset and audio is
           // stopped before the mode changes.
           activity.resetSpeakerButtons();
           activity.stopAudio();
           // toggles bit 0 of the video mode
           switch (activity.videoMode) {
              case 0:
                 activity.videoMode = 1;
                 break;
              case 1:
                 activity.videoMode = 0;
                 break;
              case 2:
                 activity.videoMode = 3;
                 break;
              case 3:
                 activity.videoMode = 2;
                 break;
           }

           // Example: 2 becomes 3 and 3 becomes 2. A videoMode outside 0-3 is sent unchanged.
           activity.mCamera.sendIOCtrl(0, 880, AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(activity.mDevice.ChannelIndex, (byte) activity.videoMode));
           break;

        case R.id.button_mirror_rl:
           activity.resetSpeakerButtons();
           activity.stopAudio();
           // toggles bit 1 of the video mode
           switch (activity.videoMode) {
              case 0:
                 activity.videoMode = 2;
                 break;
              case 1:
                 activity.videoMode = 3;
                 break;
              case 2:
                 activity.videoMode = 0;
                 break;
              case 3:
                 activity.videoMode = 1;
                 break;
           }

           // Example: 3 becomes 1 and 1 becomes 3. A videoMode outside 0-3 is sent unchanged.
           activity.mCamera.sendIOCtrl(0, 880, AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(activity.mDevice.ChannelIndex, (byte) activity.videoMode));
           break;

        case R.id.button_QVGA:
           activity.resetSpeakerButtons();
           activity.stopAudio();
           activity.qvgaButton.setBackgroundResource(R.drawable.btn_tb_qvga_h);
           // The layout is inflated with no parent on each press, so every press builds a new
           // popup.
           LinearLayout qvgaLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popup_liveview_quality, null);
           PopupWindow qvgaWindow = Custom_popupWindow.Menu_PopupWindow_newInstance(activity, qvgaLayout, activity, 1, 0);
           // Each offset adds the popup size to a bubble margin so the popup opens to the left of
           // and above the button.
           int offsetQvgaW = qvgaWindow.getWidth() + activity.getResources().getDimensionPixelSize(R.dimen.bubble_offset_w);
           int offsetQvgaH = qvgaWindow.getHeight() + activity.getResources().getDimensionPixelSize(R.dimen.bubble_offset_h);
           int[] qvgaLocation = new int[2];
           v.getLocationInWindow(qvgaLocation);
           // If the popup's left edge would go past the window's left side, the toolbar is
           // scrolled by that negative amount. Example: button at x 100, popup width 250 and
           // margin 30 give an offset of 280, so qvgaX is -180 and the toolbar scrolls back 180
           // px.
           int qvgaX = qvgaLocation[0] - offsetQvgaW;
           if (qvgaX < 0) {
              activity.toolbarScrollView.smoothScrollBy(qvgaX, 0);
           }
           // The dismiss listener restores the button background that was highlighted above.
           qvgaWindow.setOnDismissListener(new QvgaPopupDismissListener(this));
           qvgaWindow.showAsDropDown(v, -offsetQvgaW, -offsetQvgaH);
           break;

        case R.id.button_EMODE:
           activity.resetSpeakerButtons();
           activity.stopAudio();
           activity.emodeButton.setBackgroundResource(R.drawable.btn_tb_mode_h);
           LinearLayout modeLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popup_liveview_mode, null);
           // Same placement steps as the quality popup, but with the mode layout and a third
           // argument of 3 instead of 1.
           PopupWindow modeWindow = Custom_popupWindow.Menu_PopupWindow_newInstance(activity, modeLayout, activity, 3, 0);
           int offsetModeW = modeWindow.getWidth() + activity.getResources().getDimensionPixelSize(R.dimen.bubble_offset_w);
           int offsetModeH = modeWindow.getHeight() + activity.getResources().getDimensionPixelSize(R.dimen.bubble_offset_h);
           int[] modeLocation = new int[2];
           v.getLocationInWindow(modeLocation);
           int modeX = modeLocation[0] - offsetModeW;
           if (modeX < 0) {
              activity.toolbarScrollView.smoothScrollBy(modeX, 0);
           }
           modeWindow.setOnDismissListener(new EmodePopupDismissListener(this));
           modeWindow.showAsDropDown(v, -offsetModeW, -offsetModeH);
           break;

        case R.id.button_preset:
           // Each bar toggle flips its flag and swaps the bar with the landscape toolbar. The
           // toolbar is made INVISIBLE, not GONE, so it keeps its space while the bar is shown.
           if (activity.presetBarShown) {
              activity.presetBarShown = !activity.presetBarShown;
              activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
              activity.landscapeToolbar.setVisibility(View.VISIBLE);
              activity.presetBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
              activity.presetBar.setVisibility(View.GONE);
           } else {
              activity.presetBarShown = !activity.presetBarShown;
              activity.presetBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
              activity.presetBar.setVisibility(View.VISIBLE);
              activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
              activity.landscapeToolbar.setVisibility(View.INVISIBLE);
           }
           break;

        case R.id.button_cruise:
           // CruiseClickListener also clears cruiseBarShown after sending a cruise command, so the
           // next press here opens the bar.
           if (activity.cruiseBarShown) {
              activity.cruiseBarShown = !activity.cruiseBarShown;
              activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
              activity.landscapeToolbar.setVisibility(View.VISIBLE);
              activity.cruiseBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
              activity.cruiseBar.setVisibility(View.GONE);
           } else {
              activity.cruiseBarShown = !activity.cruiseBarShown;
              activity.cruiseBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
              activity.cruiseBar.setVisibility(View.VISIBLE);
              activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
              activity.landscapeToolbar.setVisibility(View.INVISIBLE);
           }
           break;

        case R.id.button_brightness:
           // The brightness button drives bottomBar through isBottomBarShown.
           if (activity.isBottomBarShown) {
              activity.isBottomBarShown = !activity.isBottomBarShown;
              activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
              activity.landscapeToolbar.setVisibility(View.VISIBLE);
              activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
              activity.bottomBar.setVisibility(View.GONE);
           } else {
              activity.isBottomBarShown = !activity.isBottomBarShown;
              activity.bottomBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
              activity.bottomBar.setVisibility(View.VISIBLE);
              activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
              activity.landscapeToolbar.setVisibility(View.INVISIBLE);
           }
           break;

        case R.id.button_contrast:
           // ContrastClickListener resets contrastBarShown when a level is chosen, so the next
           // press here opens the bar again.
           if (activity.contrastBarShown) {
              activity.contrastBarShown = !activity.contrastBarShown;
              activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
              activity.landscapeToolbar.setVisibility(View.VISIBLE);
              activity.contrastBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
              activity.contrastBar.setVisibility(View.GONE);
           } else {
              activity.contrastBarShown = !activity.contrastBarShown;
              activity.contrastBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_show));
              activity.contrastBar.setVisibility(View.VISIBLE);
              activity.landscapeToolbar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottombar_slide_hide));
              activity.landscapeToolbar.setVisibility(View.INVISIBLE);
           }
           break;
     }
  }
}
