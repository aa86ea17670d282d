package com.tutk.customized.command;

public class CustomCommand$SMsgAVIoctrlGetSpeedIntensityReq
	{
		public static byte[] parseContent()
		{
			// The payload is four zero bytes and carries no parameters.
			return new byte[4];
		}
	}
