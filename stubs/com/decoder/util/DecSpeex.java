package com.decoder.util;

/**
 * Stand-in for the native Speex decoder: not decoded (a codec that would outgrow its one caller);
 * it yields silence.
 */
public class DecSpeex {

	public static int Decode(byte[] in, int size, short[] out) {
		java.util.Arrays.fill(out, (short) 0);
		return 0;
	}
}
