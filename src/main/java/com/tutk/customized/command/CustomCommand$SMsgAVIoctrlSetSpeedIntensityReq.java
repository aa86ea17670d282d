package com.tutk.customized.command;

public class CustomCommand$SMsgAVIoctrlSetSpeedIntensityReq
	{
		byte[] reserved = new byte[5]; // must be 0
		
		public static byte[] parseContent(byte direction, byte speed,byte intensity)
		{
			// Bytes 0-2 hold direction, speed and intensity. The remaining five bytes stay zero.
			byte[] byteBuf = new byte[8];
			
			byteBuf[0] = direction;
			byteBuf[1] = speed;
			byteBuf[2] = intensity;
			
			return byteBuf;
		}
	}
