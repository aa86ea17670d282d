package com.tutk.IOTC;

import com.decoder.util.DecADPCM;
import com.decoder.util.DecG726;
import com.decoder.util.DecMp3;
import com.decoder.util.DecSpeex;
import com.tutk.Logger.Glog;

/**
 * Takes frames from the session's audio queue, decodes them by codec id, writes PCM to
 * camera.audioTrack and sleeps after each frame to pace output.
 */
final class AudioDecodeThread extends Thread {
	Camera camera;

	AudioDecodeThread(Camera camera, CameraSession session) {
		this.camera = camera;
		this.session = session;
	}

    public final void run() {
		byte abyte0[] = new byte[65535];
		short aword0[] = new short[160];
		byte abyte2[] = new byte[640];
		byte abyte1[] = new byte[2048];
		long al[] = new long[1];
		boolean flag = true;
		boolean flag1 = false;
		short word2 = -1;
		int j = -1;
		int k = -1;
		int l = -1;
		int i1 = 0;
		running = true;
		do {
			if (!running)
				break;
			if (session.audioQueue.getSize() > 0) {
				AVFrame avframe = session.audioQueue.pop();
				word2 = avframe.getCodecId();
				// The track is set up once, from the first frame with a listed codec. Rate,
				// channels and sample size from that frame apply to all later frames. If setup
				// fails, the loop exits.
				if (flag && !camera.audioInitDisabled
						&& (word2 == 142 || word2 == 141 || word2 == 139
								|| word2 == 140 || word2 == 143 || word2 == 138 || word2 == 137)) 
				{
					flag = false;
					j = AVFrame.getSamplerate(avframe.getFlags()); // sample
					if ((avframe.getFlags() & 2) == 2)
						k = 1;// 16-bit samples
					else
						k = 0;// 8-bit samples
					// Bit 0 is passed as the channel argument. Nonzero counts as two channels in
					// framesPerSecond.
					l = avframe.getFlags() & 1;
					flag1 = camera.initAudioTrack(j, l, k, word2);
					if (!flag1)
						break;
				}
				// No track is built while audio play is off, so nothing is written.
				if (!flag1)
					continue;
				
				int frmSize = avframe.getFrmSize();
				// Frames with no data, or a size larger than their buffer, are skipped before
				// decoding.
				if (avframe.frmData == null || frmSize <= 0 || frmSize > avframe.frmData.length)
					continue;
				
				// i1 is the number of frames per second, used to pace playback
				if (word2 == 141)
				{//speex
					DecSpeex.Decode(avframe.frmData, frmSize, aword0);
					camera.audioTrack.write(aword0, 0, 160);
					i1 = framesPerSecond(j, l, k, 160);
				}else if (word2 == 142) 	// mp3 audio data
				{
					int len = DecMp3.Decode(avframe.frmData, frmSize, abyte0);
					if (len > 0 && len <= abyte0.length)
						camera.audioTrack.write(abyte0, 0, len);
					i1 = framesPerSecond(j, l, k, len);
				}else if (word2 == 139) // adpcm 
				{
					DecADPCM.Decode(avframe.frmData, frmSize,abyte2);
					camera.audioTrack.write(abyte2, 0, 640);
					i1 = framesPerSecond(j, l, k, 640);
				}else if (word2 == 140) // raw
				{
					camera.audioTrack.write(avframe.frmData, 0, frmSize);
					i1 = framesPerSecond(j, l, k, frmSize);
				}else if (word2 == 143) // g.726
				{
					DecG726.g726_decode(avframe.frmData,frmSize, abyte1, al);
					Glog.I("IOTCamera", "G726 decode size:" + al[0]);
					if (al[0] > 0 && al[0] <= abyte1.length)
						camera.audioTrack.write(abyte1, 0, (int) al[0]);
					// Pacing uses 640 bytes, not the decoded length al[0].
					i1 = framesPerSecond(j, l, k, 640);
				}else if (word2 == 138)// g.711A
				{
					int len = DecG726.g711_decode(abyte1, avframe.frmData,frmSize, 0);
					Glog.I("IOTCamera", "G711A decode size:" + len);
					if (len > 0 && len <= abyte1.length)
						camera.audioTrack.write(abyte1, 0, len);
					i1 = framesPerSecond(j, l, k, frmSize);
				}else if (word2 == 137)// g.711u
				{
					int len = DecG726.g711_decode(abyte1, avframe.frmData,frmSize, 1);
					Glog.I("IOTCamera", "G711U decode size:" + len);
					if (len > 0 && len <= abyte1.length)
						camera.audioTrack.write(abyte1, 0, len);
					i1= framesPerSecond(j, l, k, frmSize);
				}
				try {
					// An unlisted codec writes nothing and reuses the previous i1.
					if (i1 > 0)
						Thread.sleep(1000 / i1);
				} catch (InterruptedException interruptedexception1) {
					interruptedexception1.printStackTrace();
				}
			} else {
				try {
					// The empty queue is polled every 4 ms.
					Thread.sleep(4L);
				} catch (InterruptedException interruptedexception) {
					interruptedexception.printStackTrace();
				}
			}
		} while (true);
		// Called only if initAudioTrack succeeded, with the last codec id seen.
		if (flag1)
			camera.unInitAudioTrack(word2);
		Glog.I("IOTCamera", "===ThreadDecodeAudio exit===");
	}

	private CameraSession session;
	private volatile boolean running;

	/**
	 * Bytes per second divided by bytes per frame. For example, 8000 Hz, mono, 16-bit, 640 bytes
	 * gives 16000 / 640 = 25, a 40 ms sleep. Integer division gives 0 when size exceeds a second
	 * of audio, and 0 skips the sleep.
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
