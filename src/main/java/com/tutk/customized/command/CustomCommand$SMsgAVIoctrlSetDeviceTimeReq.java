package com.tutk.customized.command;

import com.tutk.IOTC.Packet;

public class CustomCommand$SMsgAVIoctrlSetDeviceTimeReq
	{
		public long ltime;
		public byte tZone;
		public byte nweek;
		public byte[] reserved = new byte[2]; 
		
		public static byte[] parseContent(int time,float timeZoneValue,byte week)
		{
			byte[] byteTimestamp = Packet.intToByteArray_Little(time);
			byte[] floatTimeZone = Packet.float2byte(timeZoneValue);

			// Bytes 0-3 hold the time, little-endian. Bytes 4-7 hold the zone float, byte 8 the
			// weekday, and 9-11 stay zero.
			byte[] byteBuf = new byte[12];
			System.arraycopy(byteTimestamp , 0, byteBuf, 0, 4);
			System.arraycopy(floatTimeZone , 0, byteBuf, 4, 4);
			byteBuf[8] = week;

			return byteBuf;
		}
	}
