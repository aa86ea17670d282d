package com.tutk.P2PCam264.DELUX;

import com.tutk.P2PCam264.DeviceInfo;
import com.tutk.P2PCam264.MyCamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cameras and devices the app has loaded, shared by every screen.
 */
public class MultiViewActivity {
	public static List<MyCamera> CameraList = Collections.synchronizedList(new ArrayList<MyCamera>());
	public static List<DeviceInfo> DeviceList = Collections.synchronizedList(new ArrayList<DeviceInfo>());
	public static int nShowMessageCount;
	public static boolean mStartShowWithoutIOCtrl;
}
