package com.tutk.IOTC;

import com.tutk.Logger.Glog;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Muxes received H.264 frames into an .mp4 file with JCodec, starting at the first I-frame. The
 * frame timestamps (ms) of the frame info give the timing: a frame lasts until the next one starts.
 */
final class Recorder {
	private final String path;
	private FileChannelWrapper channel;
	private MP4Muxer muxer;
	private MuxerTrack track;
	private long firstTimestamp, frameNo, lastDuration = 100;
	/** The newest frame, written once the next one gives its duration. */
	private Packet held;

	Recorder(String path) {
		this.path = path;
	}

	synchronized void write(AVFrame frame) {
		try {
			ByteBuffer data = ByteBuffer.wrap(frame.frmData, 0, frame.getFrmSize());
			if (track == null) {
				if (!frame.isIFrame())
					return;
				VideoCodecMeta meta = new H264Decoder().getCodecMeta(data.duplicate());
				channel = NIOUtils.writableChannel(new File(path));
				muxer = MP4Muxer.createMP4MuxerToChannel(channel);
				track = muxer.addVideoTrack(Codec.H264, meta);
				firstTimestamp = frame.getTimestamp();
			}
			long pts = frame.getTimestamp() - firstTimestamp;
			if (held != null)
				writeHeld(pts - held.getPts());
			held = Packet.createPacket(data, pts, 1000, 0, frameNo++,
					frame.isIFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null);
		} catch (Exception e) {
			Glog.I(Camera.TAG, "recording failed: " + e);
		}
	}

	private void writeHeld(long duration) throws IOException {
		held.setDuration(duration);
		track.addFrame(held);
		lastDuration = duration;
	}

	synchronized void close() {
		try {
			if (held != null)
				writeHeld(lastDuration);
			if (muxer != null)
				muxer.finish();
			if (channel != null)
				channel.close();
		} catch (Exception e) {
			Glog.I(Camera.TAG, "closing recording failed: " + e);
		}
		muxer = null;
		track = null;
		held = null;
	}
}
