package com.decoder.util;

/**
 * Stand-in for the native MP3 decoder: not decoded (a codec that would outgrow its one caller);
 * it yields no samples.
 */
public class DecMp3 {

	public static int Decode(byte[] in, int size, byte[] out) {
		return 0;
	}
}
