/*
 * Sends microphone audio to the device while running. run first checks the session's codec and
 * returns early for anything but PCM. It then reads blocks of up to 640 bytes and sends each one
 * with a frame header whose timestamp grows by 40 per block. stopThread ends the loop after the
 * current read. Once recording has been set up, the recorder is released when the loop ends or
 * fails.
 */
package com.tutk.IOTC;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tutk.Logger.Glog;

/**
 * Records the microphone as 8 kHz 16-bit mono PCM and sends it to the device in 40 ms frames,
 * when the device takes PCM (the codec of the 811 reply).
 */
final class SpeakThread extends Thread {
	private final CameraSession session;
	private volatile boolean running = true;

	SpeakThread(CameraSession session) {
		this.session = session;
	}

	public final void stopThread() {
		running = false;
	}

	public final void run() {
		if (session.getCodecId() != AVFrame.MEDIA_CODEC_AUDIO_PCM) {
			Glog.I(Camera.TAG, "talk codec " + session.getCodecId() + " is not supported");
			return;
		}
		// 640 bytes are 320 16-bit samples, which is 40 ms at 8000 Hz; the record buffer holds at
		// least one such block.
		int size = Math.max(AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 640);
		AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size);
		try {
			recorder.startRecording();
			byte[] buf = new byte[640];
			int timestamp = 0;
			while (running) {
				int n = recorder.read(buf, 0, buf.length);
				// While the channel is closed (avIndex below 0), read samples are dropped and the
				// thread waits 40 ms.
				if (n > 0 && session.avIndex >= 0) {
					byte[] info = AVFrame.createFrameInfo(AVFrame.MEDIA_CODEC_AUDIO_PCM, 2, 0, timestamp);
					AVAPIs.avSendAudioData(session.avIndex, buf, n, info, info.length);
					// The timestamp counts milliseconds, one 40 ms block per frame sent.
					timestamp += 40;
				} else {
					sleep(40L);
				}
			}
		} catch (Exception e) {
			Glog.I(Camera.TAG, "talk stopped: " + e);
		} finally {
			recorder.release();
		}
	}
}
