package com.tutk.IOTC;

/**
 * Told when a monitor is tapped.
 */
public interface MonitorClickListener {

	void OnClick();
}
