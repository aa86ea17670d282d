package com.tutk.customized.command;

public class CustomCommand$SMsgAVIoctrlGeDeviceModeReq
	{
		public byte[] reserved = new byte[4]; // must be 0
		
		public static byte[] parseContent()
		{
			// The payload is four zero bytes, matching the reserved field.
			return new byte[4];
		}
	}
