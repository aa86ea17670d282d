/*
 * Plays a camera session's audio. A loop pops frames from the session's audio queue and builds the
 * camera's audio track from the format flags of the first frame with a listed codec. It then
 * decodes each frame by its codec id into PCM and writes that PCM to the track. After each frame
 * it sleeps for about one frame's playing time, which framesPerSecond derives from the stream
 * format and the frame size, so writes keep pace with playback. stopThread clears the running
 * flag, and the loop then exits and releases the track if one was built.
 */
package com.tutk.IOTC;

import com.decoder.util.DecADPCM;
import com.decoder.util.DecG726;
import com.decoder.util.DecMp3;
import com.decoder.util.DecSpeex;
import com.tutk.Logger.Glog;

final class AudioDecodeThread extends Thread {
	Camera camera;

	AudioDecodeThread(Camera camera, CameraSession session) {
		this.camera = camera;
		this.session = session;
	}

    public final void run() {
		byte[] mp3Pcm = new byte[65535];
		short[] speexPcm = new short[160];
		byte[] adpcmPcm = new byte[640];
		byte[] pcm = new byte[2048];
		long[] g726Size = new long[1];
		boolean firstFrame = true;
		boolean trackReady = false;
		short codecId = -1;
		int sampleRate = -1;
		int bits16 = -1;
		int stereo = -1;
		int framesPerSec = 0;
		running = true;
		do {
			if (!running)
				break;
			if (session.audioQueue.getSize() > 0) {
				AVFrame frame = session.audioQueue.pop();
				codecId = frame.getCodecId();
				// The track is set up only once, from the first frame with a listed codec. If
				// audio init is disabled, firstFrame stays true and no track is ever built.
				if (firstFrame && !camera.audioInitDisabled
						&& (codecId == 142 || codecId == 141 || codecId == 139
								|| codecId == AVFrame.MEDIA_CODEC_AUDIO_PCM || codecId == 143 || codecId == 138 || codecId == 137)) 
				{
					firstFrame = false;
					sampleRate = AVFrame.getSamplerate(frame.getFlags()); // sample
					if ((frame.getFlags() & 2) == 2)
						bits16 = 1;// 16-bit samples
					else
						bits16 = 0;// 8-bit samples
					stereo = frame.getFlags() & 1;
					trackReady = camera.initAudioTrack(sampleRate, stereo, bits16, codecId);
					// A failed track init ends the thread, and because trackReady is false, no
					// uninit runs at exit.
					if (!trackReady)
						break;
				}
				// No track is built while audio play is off, so nothing is written.
				if (!trackReady)
					continue;
				
				int frmSize = frame.getFrmSize();
				// Frames whose stated size is empty or larger than their data array are skipped,
				// with no sleep.
				if (frame.frmData == null || frmSize <= 0 || frmSize > frame.frmData.length)
					continue;
				
				// framesPerSec is the number of frames per second, used to pace playback
				if (codecId == 141)
				{//speex
					DecSpeex.Decode(frame.frmData, frmSize, speexPcm);
					camera.audioTrack.write(speexPcm, 0, 160);
					framesPerSec = framesPerSecond(sampleRate, stereo, bits16, 160);
				}else if (codecId == 142) 	// mp3 audio data
				{
					int len = DecMp3.Decode(frame.frmData, frmSize, mp3Pcm);
					if (len > 0 && len <= mp3Pcm.length)
						camera.audioTrack.write(mp3Pcm, 0, len);
					// len is passed even when it is zero or negative; framesPerSecond then returns
					// 0 and no sleep follows.
					framesPerSec = framesPerSecond(sampleRate, stereo, bits16, len);
				}else if (codecId == 139) // adpcm 
				{
					DecADPCM.Decode(frame.frmData, frmSize,adpcmPcm);
					camera.audioTrack.write(adpcmPcm, 0, 640);
					framesPerSec = framesPerSecond(sampleRate, stereo, bits16, 640);
				}else if (codecId == AVFrame.MEDIA_CODEC_AUDIO_PCM) // raw
				{
					camera.audioTrack.write(frame.frmData, 0, frmSize);
					framesPerSec = framesPerSecond(sampleRate, stereo, bits16, frmSize);
				}else if (codecId == 143) // g.726
				{
					DecG726.g726_decode(frame.frmData,frmSize, pcm, g726Size);
					Glog.I(Camera.TAG, "G726 decode size:" + g726Size[0]);
					if (g726Size[0] > 0 && g726Size[0] <= pcm.length)
						camera.audioTrack.write(pcm, 0, (int) g726Size[0]);
					// Pacing uses 640 bytes, not the decoded length g726Size[0].
					framesPerSec = framesPerSecond(sampleRate, stereo, bits16, 640);
				}else if (codecId == 138)// g.711A
				{
					int len = DecG726.g711_decode(pcm, frame.frmData,frmSize, 0);
					Glog.I(Camera.TAG, "G711A decode size:" + len);
					if (len > 0 && len <= pcm.length)
						camera.audioTrack.write(pcm, 0, len);
					framesPerSec = framesPerSecond(sampleRate, stereo, bits16, frmSize);
				}else if (codecId == 137)// g.711u
				{
					int len = DecG726.g711_decode(pcm, frame.frmData,frmSize, 1);
					Glog.I(Camera.TAG, "G711U decode size:" + len);
					if (len > 0 && len <= pcm.length)
						camera.audioTrack.write(pcm, 0, len);
					framesPerSec= framesPerSecond(sampleRate, stereo, bits16, frmSize);
				}
				try {
					// An unlisted codec writes nothing and reuses the previous framesPerSec.
					if (framesPerSec > 0)
						Thread.sleep(1000 / framesPerSec);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					// An empty queue is polled every 4 ms instead of blocking.
					Thread.sleep(4L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} while (true);
		// Uninit receives the codec id of the last frame popped.
		if (trackReady)
			camera.unInitAudioTrack(codecId);
		Glog.I(Camera.TAG, "===ThreadDecodeAudio exit===");
	}

	private CameraSession session;
	private volatile boolean running;

	/**
	 * Divides the stream's bytes per second by the bytes per frame, in integer math. For example,
	 * 8000 Hz mono 16-bit audio with 640-byte frames gives 8000*1*16/8/640 = 25, so the loop
	 * sleeps 1000/25 = 40 ms. A non-positive size returns 0, which skips the sleep.
	 */
	private static int framesPerSecond(int sampleRate, int channel, int bits, int size) {
		if (size <= 0)
			return 0;
		return (sampleRate * ((channel != 0) ? 2 : 1) * ((bits != 0) ? 16 : 8)) / 8 / size;
	}

	public final void stopThread() {
		running = false;
	}

}
