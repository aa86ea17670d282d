/*
 * Turns camera events into activity state: msg.what picks the case, and the payload comes from the
 * bundle's "data" byte array. Cases 1 to 8 only set status text, except the connected case, which
 * also reveals the setting sections and requests the WiFi list. Each reply case decodes
 * little-endian fields at fixed offsets into activity fields and enables the matching item.
 * Several reply cases check the payload length first and drop short replies without any message.
 */
package com.tutk.P2PCam264;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;
import com.tutk.P2PCamLive.SDG.R;
import com.tutk.customized.command.CustomCommand;

class EditDeviceMessageHandler extends Handler {

    final EditDeviceActivity activity;

    EditDeviceMessageHandler(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        Bundle bd = msg.getData();
        // Status messages (cases 1 to 8) never read data, so they work whether or not the bundle
        // holds a payload.
        byte[] data = bd.getByteArray("data");

        switch (msg.what) {
            case 1:
                this.activity.statusText.setText(R.string.connstus_connecting);
                break;

            case 2:

                // Clearing viewsReset lets the next connect click or timeout call resetViews
                // again.
                this.activity.viewsReset = false;

                // cnt picks the showAnimations entry for each section revealed in this message.
                // General gets entry 0, and WiFi and device info each advance it only when they
                // are newly shown. Example: if WiFi is already shown and device info is new,
                // device info gets entry 1; if both are new, WiFi gets 1 and device info gets 2.
                int cnt = 0;

                if (!this.activity.generalShown) {
                    this.activity.generalShown = true;
                    this.activity.generalLayout.setVisibility(View.VISIBLE);
                    this.activity.generalLayout.startAnimation(AnimationUtils.loadAnimation(this.activity, this.activity.showAnimations[cnt]));
                }

                if (this.activity.camera.getWiFiSettingSupported(0)) {
                    if(!this.activity.wifiShown) {
                        this.activity.requestWifiList();
                        this.activity.wifiShown = true;
                        cnt++;
                        this.activity.wifiLayout.setVisibility(View.VISIBLE);
                        this.activity.wifiLayout.startAnimation(AnimationUtils.loadAnimation(this.activity, this.activity.showAnimations[cnt]));
                    }
                }

                if (this.activity.camera.getDeviceInfoSupport(0)) {
                    if (!this.activity.deviceInfoShown) {
                        cnt++;
                        this.activity.deviceInfoShown = true;
                        this.activity.deviceInfoLayout.setVisibility(View.VISIBLE);
                        this.activity.deviceInfoLayout.startAnimation(AnimationUtils.loadAnimation(this.activity, this.activity.showAnimations[cnt]));
                    }
                }

                // The connected status text is delayed one second through a posted task, and every
                // connected message posts another such task.
                this.activity.handler.postDelayed(new EditDeviceConnectedStatusTask(this), 1000);
                break;


            case 3:
                this.activity.statusText.setText(R.string.connstus_disconnect);
                break;


            case 4:
                this.activity.statusText.setText(R.string.connstus_unknown_device);
                break;


            case 5:
                this.activity.statusText.setText(R.string.connstus_wrong_password);
                break;


            case 6:
                // Timeout resets the sections only if they have not been reset since the last
                // connect.
                if (!this.activity.viewsReset) {
                    this.activity.resetViews();
                }
                this.activity.statusText.setText(R.string.connection_timeout);
                break;


            case 8:
                this.activity.statusText.setText(R.string.connstus_connection_failed);
                break;

            case 787: {
                // The record mode is a little-endian int at offset 4. Values outside 0 to 2 leave
                // the spinner, its enabled state and recordMode unchanged. Example: 1 selects the
                // second spinner entry and stores recordMode 1.
                int streamValue = Packet.byteArrayToInt_Little(data, 4);
                if (streamValue < 0 || streamValue > 2) {
                    break;
                }
                this.activity.recordSpinner.setSelection(streamValue);
                this.activity.recordSpinner.setEnabled(true);
                this.activity.recordMode = streamValue;
                break;
            }

            case 833: {
                // The first 4 bytes hold the access point count. Entry n starts at byte 4 + n *
                // len, with len taken from SWifiAp's total size.
                int cnts = Packet.byteArrayToInt_Little(data, 0);
                int len = AVIOCTRLDEFs.SWifiAp.getTotalSize();
                // The shared static list is cleared before parsing, so entries from an earlier
                // reply do not linger.
                EditDeviceActivity.m_wifiList.clear();
                // each reply tells afresh whether a network is joined
                this.activity.wifiConnected = false;
                // With a count of 0 or a payload under 40 bytes, the list stays empty and the SSID
                // text keeps its old value, yet the WiFi item is still enabled below.
                if (cnts > 0 && data.length >= 40) {
                    // each access point entry: 32-byte SSID followed by mode, signal, reserved and status bytes
                    for (int nArray = 0; nArray < cnts; nArray++) {
                        // An entry is read only if all 36 of its bytes fit. Example: 40 bytes with
                        // a count of 2 reads entry 0 (4 + 36 = 40), then stops at entry 1, since
                        // len + 40 exceeds 40.
                        if ((nArray * len) + 4 + 36 > data.length) {
                            break;
                        }
                        byte[] bySsid = new byte[32];
                        System.arraycopy(data, (nArray * len) + 4, bySsid, 0, bySsid.length);
                        byte byMode = data[(nArray * len) + 4 + 32];
                        byte bySignal = data[(nArray * len) + 4 + 33];
                        byte byRes = data[(nArray * len) + 4 + 34];
                        byte byStatus = data[(nArray * len) + 4 + 35];
                        EditDeviceActivity.m_wifiList.add(new AVIOCTRLDEFs.SWifiAp(bySsid, byMode, bySignal, byRes, byStatus));
                        // A status of 1 to 4 marks the joined network. If several entries match,
                        // the last one's SSID stays in the text.
                        if (byStatus >= 1 && byStatus <= 4) {
                            this.activity.wifiSsidText.setText(EditDeviceActivity.bytesToString(bySsid));
                            this.activity.wifiSsidText.setTextColor(Color.BLACK);
                            this.activity.wifiConnected = true;
                        }
                    }
                    if (!this.activity.wifiConnected) {
                        this.activity.wifiSsidText.setText(this.activity.getText(R.string.none));
                        this.activity.wifiSsidText.setTextColor(Color.BLACK);
                    }
                }
                this.activity.wifiItem.setEnabled(true);
                break;
            }

            case 807: {
                // Sensitivity is the little-endian int at offset 4.
                this.activity.sensitivity = Packet.byteArrayToInt_Little(data, 4);
                this.activity.alarmItem.setEnabled(true);
                this.activity.alarmText.setTextColor(Color.BLACK);
                break;
            }

            case 1057: {
                // The reply needs at least 12 bytes: four single bytes at offsets 4 to 7 and a
                // little-endian int at 8 to 11. Shorter replies change nothing.
                if (data.length >= 12) {
                    byte[] bias = new byte[4];

                    this.activity.mainEvent = data[4];
                    this.activity.gSensitivity = data[5];
                    this.activity.preset = data[6];
                    this.activity.mailEvent = data[7];
                    System.arraycopy(data, 8, bias, 0, 4);
                    this.activity.ftpEvent = Packet.byteArrayToInt_Little(bias, 0);

                    // The guard section and its bar slide in only once; later replies just refresh
                    // the values.
                    if(!this.activity.guardShown){
                        this.activity.guardLayout.setVisibility(View.VISIBLE);
                        this.activity.guardBar.setVisibility(View.VISIBLE);
                        this.activity.guardBar.setAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.topbar_slide_show));
                        this.activity.guardShown = true;
                    }
                    // guardPending is cleared by any full-length reply, even when the section was
                    // already shown.
                    this.activity.guardPending = false;
                    this.activity.alarmItem.setEnabled(true);
                    this.activity.alarmText.setTextColor(Color.BLACK);
                }
                break;
            }

            case 1373: {
                // Offsets are serial 4 to 71, alarm 72 to 75, version 76 to 95, hardware version
                // 96 to 115, IP 116 to 183 and netmask 184 to 187. That makes 188 bytes the
                // smallest reply whose fields all fit, and shorter ones are ignored.
                if (data.length >= 188) {
                    this.activity.infoItem.setEnabled(true);
                    this.activity.infoText.setTextColor(Color.BLACK);

                    byte[] bySerial = new byte[68];
                    byte[] byAlarm = new byte[4];
                    byte[] byVersion = new byte[20];
                    byte[] byVersionHW = new byte[20];
                    byte[] byIP = new byte[68];
                    byte[] byNetmask = new byte[4];

                    System.arraycopy(data, 4, bySerial, 0, bySerial.length);
                    System.arraycopy(data, 72, byAlarm, 0, byAlarm.length);
                    System.arraycopy(data, 76, byVersion, 0, byVersion.length);
                    System.arraycopy(data, 96, byVersionHW, 0, byVersionHW.length);
                    System.arraycopy(data, 116, byIP, 0, byIP.length);
                    System.arraycopy(data, 184, byNetmask, 0, byNetmask.length);

                    this.activity.infoSerial = EditDeviceActivity.bytesToString(bySerial);
                    this.activity.infoAlarm = Packet.byteArrayToInt_Little(byAlarm, 0);
                    this.activity.infoVersion = EditDeviceActivity.bytesToString(byVersion);
                    this.activity.infoVersionHw = EditDeviceActivity.bytesToString(byVersionHW);
                    this.activity.infoIp = EditDeviceActivity.bytesToString(byIP);
                    this.activity.infoNetmask = Packet.byteArrayToInt_Little(byNetmask, 0);
                }
                break;
            }

            case 16390: {
                // Fields run from offset 4 to 267: three 64-byte strings, two 4-byte little-endian
                // flags at 196 and 200, then two 32-byte strings at 204 and 236. Since 236 + 32 =
                // 268, that is the smallest length that holds them all.
                if (data.length >= 268) {
                    // The security item is enabled only once a full-length reply arrives.
                    this.activity.securityItem.setEnabled(true);
                    this.activity.securityText.setTextColor(Color.BLACK);

                    byte[] byNewpwd = new byte[64];
                    byte[] byOldpwd = new byte[64];
                    byte[] byEmail = new byte[64];
                    byte[] byEmailEnable = new byte[4];
                    byte[] byCellphoneEnable = new byte[4];
                    byte[] byCellphone = new byte[32];
                    byte[] byTimeNotPincode = new byte[32];

                    System.arraycopy(data, 4, byNewpwd, 0, byNewpwd.length);
                    System.arraycopy(data, 68, byOldpwd, 0, byOldpwd.length);
                    System.arraycopy(data, 132, byEmail, 0, byEmail.length);
                    System.arraycopy(data, 196, byEmailEnable, 0, byEmailEnable.length);
                    System.arraycopy(data, 200, byCellphoneEnable, 0, byCellphoneEnable.length);
                    System.arraycopy(data, 204, byCellphone, 0, byCellphone.length);
                    System.arraycopy(data, 236, byTimeNotPincode, 0, byTimeNotPincode.length);

                    this.activity.newPassword = EditDeviceActivity.bytesToString(byNewpwd);
                    this.activity.oldPassword = EditDeviceActivity.bytesToString(byOldpwd);
                    this.activity.email = EditDeviceActivity.bytesToString(byEmail);
                    this.activity.emailEnabled = Packet.byteArrayToInt_Little(byEmailEnable, 0);
                    this.activity.cellphoneEnabled = Packet.byteArrayToInt_Little(byCellphoneEnable, 0);
                    this.activity.cellphone = EditDeviceActivity.bytesToString(byCellphone);
                    this.activity.timeNotPincode = EditDeviceActivity.bytesToString(byTimeNotPincode);
                }

                break;
            }

            case CustomCommand.IOTYPE_ATOBO_GETSPEEDINTENSITY_RESP: {
                // At least 8 bytes are needed before the section is shown and the payload is
                // handed to the device object for parsing.
                if (data.length >= 8) {
                    this.activity.speedIntensityLayout.setVisibility(View.VISIBLE);
                    this.activity.device.paraseSpeedIntensity(data);
                }
                break;
            }

            case CustomCommand.IOTYPE_ATOBO_GETSCHEDULELIST_RESP: {
                // The device has a schedule to edit, so the schedule entry is shown.
                this.activity.layoutSchedle.setVisibility(View.VISIBLE);
                // Payloads of 16 bytes or more are parsed into the device's schedule. Shorter ones
                // still leave the entry visible, with its schedule as it was before.
                if (data.length >= 4+12) {
                    this.activity.device.mAotoSchedule.parase_atobo_schedule(data);
                }
                break;
            }

        }
    }
}
