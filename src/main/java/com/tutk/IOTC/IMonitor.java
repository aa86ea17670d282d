/*
 * Lets a caller bind a view to one AV channel of a camera and later release it, and set its tap,
 * zoom, dither, background colour, decoder and snapshot hooks.
 */
package com.tutk.IOTC;

/**
 * A view that shows one channel of a camera.
 */
public interface IMonitor {

	void SetOnMonitorClickListener(MonitorClickListener listener);

	void attachCamera(Camera camera, int avChannel);

	void deattachCamera();

	void callSurfaceChange();

	void cleanFrameQueue();

	void enableDither(boolean dither);

	void setMaxZoom(float maxZoom);

	void setMediaCodecListener(MediaCodecListener listener);

	void setMonitorBackgroundColor(int color);

	void setReceiveotListener(IReceiveSnapshotListener listener);

	void snapshot();
}
