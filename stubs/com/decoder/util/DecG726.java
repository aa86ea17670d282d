package com.decoder.util;

/**
 * Stand-in for the native G.726 / G.711 audio decoder library. G.711 A-law and µ-law are decoded
 * for real; G.726 is not (it would outgrow its one caller) and yields no samples.
 */
public class DecG726 {

	/** G.726 is not decoded: no output. */
	public static int g726_decode(byte[] in, int size, byte[] out, long[] outSize) {
		outSize[0] = 0;
		return 0;
	}

	/** Decodes G.711 (law 0 A-law, 1 µ-law) to 16-bit little-endian PCM; returns the bytes written. */
	public static int g711_decode(byte[] out, byte[] in, int size, int law) {
		int n = Math.min(size, out.length / 2);
		for (int i = 0; i < n; i++) {
			int sample = law == 0 ? alaw(in[i]) : ulaw(in[i]);
			out[2 * i] = (byte) sample;
			out[2 * i + 1] = (byte) (sample >> 8);
		}
		return n * 2;
	}

	private static int alaw(byte code) {
		int a = (code ^ 0x55) & 0xff;
		int exponent = (a >> 4) & 7;
		int mantissa = a & 0x0f;
		int magnitude = exponent == 0 ? (mantissa << 4) + 8 : ((mantissa << 4) + 0x108) << (exponent - 1);
		return (a & 0x80) != 0 ? magnitude : -magnitude;
	}

	private static int ulaw(byte code) {
		int u = ~code & 0xff;
		int exponent = (u >> 4) & 7;
		int magnitude = ((((u & 0x0f) << 3) + 0x84) << exponent) - 0x84;
		return (u & 0x80) != 0 ? -magnitude : magnitude;
	}
}
