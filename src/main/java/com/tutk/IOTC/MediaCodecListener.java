package com.tutk.IOTC;

/**
 * Events of the hardware decoding monitor.
 */
public interface MediaCodecListener {

	void Unavailable();

	void monitorIsReady();

	void zoomSurface(float scale);
}
