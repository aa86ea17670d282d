package com.tutk.P2PCam264;

import android.graphics.Bitmap;

import com.tutk.haier.schedule.atobo_schedule;

/**
 * A stored device as the screens show it: its row in the device table, its state while the app
 * runs, and the robot settings it last reported.
 */
public class DeviceInfo {
	public long DBID;
	public String UUID;
	public String NickName;
	public String UID;
	public String View_Account;
	public String View_Password;
	public String Status;
	public int EventNotification;
	public int ChannelIndex;
	public Bitmap Snapshot;
	public boolean Online;
	public boolean ShowTipsForFormatSDCard;
	public int lastEventType;
	public byte walkSpeed;
	public byte attrIntensity;
	public byte cleanIntensity;
	public atobo_schedule mAotoSchedule = new atobo_schedule();
	private boolean hasEvent;

	public DeviceInfo(long dbId, String uuid, String nickName, String uid, String viewAccount, String viewPassword,
			String status, int eventNotification, int channelIndex, Bitmap snapshot) {
		DBID = dbId;
		UUID = uuid;
		NickName = nickName;
		UID = uid;
		View_Account = viewAccount;
		View_Password = viewPassword;
		Status = status;
		EventNotification = eventNotification;
		ChannelIndex = channelIndex;
		Snapshot = snapshot;
	}

	public boolean getHasEventStatus() {
		return hasEvent;
	}

	public void setHaseEventStatus(boolean hasEvent) {
		this.hasEvent = hasEvent;
	}

	/** Reply 2051: walk speed, attraction intensity and clean intensity in bytes 0 to 2. */
	public void paraseSpeedIntensity(byte[] data) {
		walkSpeed = data[0];
		attrIntensity = data[1];
		cleanIntensity = data[2];
	}
}
