/*
 * Drives the camera's pan and tilt from five toggles: up, down, left, right and clean. Each press
 * either starts that toggle's action, after a stop call and unchecking the other toggles, or ends
 * it. Afterwards the pressed toggle's checked state is set from the activity's matching flag.
 * Requests go through mCamera.sendIOCtrl on channel 0 as PTZ commands for the activity's
 * channelIndex. A per-button value is the second argument and 8 the third.
 */
package com.tutk.P2PCam264;

import android.util.Log;
import android.view.View;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.P2PCamLive.SDG.R;

class PtzControlListener implements View.OnClickListener {
	final LiveViewActivity activity;
	
	PtzControlListener(LiveViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Logged under the live view's tag on every click, including ids the switch ignores.
		Log.i("LiveViewActivity", "controlPanelListener");
		switch (v.getId()) {
		case R.id.up:
			// The flag records whether this toggle's action is on: a press while off starts it, a
			// press while on ends it.
			if (!this.activity.bIsUpstatus) {

				this.activity.sendPtzStop();

				// Set before the final setChecked below, so that call leaves this toggle checked.
				this.activity.bIsUpstatus = true;
				this.activity.leftPtzToggle.setChecked(false);
				this.activity.rightPtzToggle.setChecked(false);
				this.activity.downPtzToggle.setChecked(false);
				this.activity.cleanToggle.setChecked(false);
				// The start request goes out only if the toggle still reports itself pressed when
				// the click is handled; up sends value 1. Otherwise only the flag and toggles
				// change.
				if (this.activity.upPtzToggle.isPressed()) {
					this.activity.mCamera.sendIOCtrl(
							0,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
							AVIOCTRLDEFs.SMsgAVIoctrlControlPTReq
									.parseContent(activity.channelIndex,
											1,
											8));
				}

			} else {
				// A second press sends the same request with 0 as the second argument and clears
				// the flag, so the toggle ends unchecked.
				this.activity.bIsUpstatus = false;
				this.activity.mCamera
						.sendIOCtrl(
								0,
								AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
								AVIOCTRLDEFs.SMsgAVIoctrlControlPTReq
										.parseContent(
												activity.channelIndex,
												0,
												8));
			}
			// Runs in both branches, so after each click the toggle's checked state matches the
			// flag.
			this.activity.upPtzToggle
					.setChecked(this.activity.bIsUpstatus);
			break;
		// Same pattern as up, with value 2 on start.
		case R.id.down:
			if (!this.activity.bIsDownstatus) {
				this.activity.sendPtzStop();

				this.activity.bIsDownstatus = true;
				this.activity.leftPtzToggle.setChecked(false);
				this.activity.upPtzToggle.setChecked(false);
				this.activity.rightPtzToggle.setChecked(false);
				this.activity.cleanToggle.setChecked(false);
				if (this.activity.downPtzToggle.isPressed()) {
					this.activity.mCamera.sendIOCtrl(
							0,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
							AVIOCTRLDEFs.SMsgAVIoctrlControlPTReq
									.parseContent(activity.channelIndex,
											2,
											8));
				}

			} else {
				this.activity.bIsDownstatus = false;
				this.activity.mCamera
						.sendIOCtrl(
								0,
								AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
								AVIOCTRLDEFs.SMsgAVIoctrlControlPTReq
										.parseContent(
												activity.channelIndex,
												0,
												8));
			}
			this.activity.downPtzToggle
					.setChecked(this.activity.bIsDownstatus);
			break;
		// Same pattern as up, with value 3 on start.
		case R.id.left:
			if (!this.activity.bIsLeftstatus) {
				this.activity.sendPtzStop();

				this.activity.bIsLeftstatus = true;
				this.activity.upPtzToggle.setChecked(false);
				this.activity.rightPtzToggle.setChecked(false);
				this.activity.downPtzToggle.setChecked(false);
				this.activity.cleanToggle.setChecked(false);
				if (this.activity.leftPtzToggle.isPressed()) {
					this.activity.mCamera
							.sendIOCtrl(
									0,
									AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
									AVIOCTRLDEFs.SMsgAVIoctrlControlPTReq
											.parseContent(
													activity.channelIndex,
													3,
													8));
				}

			} else {
				this.activity.bIsLeftstatus = false;
				this.activity.mCamera
						.sendIOCtrl(
								0,
								AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
								AVIOCTRLDEFs.SMsgAVIoctrlControlPTReq
										.parseContent(
												activity.channelIndex,
												0,
												8));
			}
			this.activity.leftPtzToggle
					.setChecked(this.activity.bIsLeftstatus);
			break;
		// Same pattern as up, with value 6 on start.
		case R.id.right:
			if (!this.activity.bIsRightstatus) {
				this.activity.sendPtzStop();

				this.activity.bIsRightstatus = true;
				this.activity.leftPtzToggle.setChecked(false);
				this.activity.upPtzToggle.setChecked(false);
				this.activity.downPtzToggle.setChecked(false);
				this.activity.cleanToggle.setChecked(false);
				if (this.activity.rightPtzToggle.isPressed()) {
					this.activity.mCamera
							.sendIOCtrl(
									0,
									AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
									AVIOCTRLDEFs.SMsgAVIoctrlControlPTReq
											.parseContent(
													activity.channelIndex,
													6,
													8));
				}

			} else {
				this.activity.bIsRightstatus = false;
				this.activity.mCamera
						.sendIOCtrl(
								0,
								AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
								AVIOCTRLDEFs.SMsgAVIoctrlControlPTReq
										.parseContent(
												activity.channelIndex,
												0,
												8));
			}
			this.activity.rightPtzToggle
					.setChecked(this.activity.bIsRightstatus);
			break;

		case R.id.clean:
			if (!this.activity.bIsAutoclean) {
				// A running movement is stopped first, as its toggle is unchecked below.
				this.activity.sendPtzStop();
				this.activity.bIsAutoclean = true;
				this.activity.leftPtzToggle.setChecked(false);
				this.activity.upPtzToggle.setChecked(false);
				this.activity.rightPtzToggle.setChecked(false);
				this.activity.downPtzToggle.setChecked(false);
				if (this.activity.cleanToggle.isPressed()) {
					this.activity.mCamera.sendIOCtrl(
							0,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
							AVIOCTRLDEFs.SMsgAVIoctrlControlPTReq
									.parseContent(activity.channelIndex,
											9,
											8));
				}

			} else {
				// Unlike the four movement toggles, turning clean off sends the same value 9 as
				// turning it on, and the flag is cleared after the request.
				this.activity.mCamera
						.sendIOCtrl(
								0,
								AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
								AVIOCTRLDEFs.SMsgAVIoctrlControlPTReq
										.parseContent(
												activity.channelIndex,
												9,
												8));
				this.activity.bIsAutoclean = false;
			}
			this.activity.cleanToggle
					.setChecked(this.activity.bIsAutoclean);
			break;
		// Clicks on any other view id are ignored.
		default:
			break;
		}
	}
}
