package com.tutk.customized.command;

import com.tutk.IOTC.Packet;

public class CustomCommand$SMsgAVIoctrlSetScheduleListReq
	{
		public byte[] reserved = new byte[4]; // must be 0
		
		public static byte[] parseContent(int optval,int ver,byte[] szConfig)
		{
			// Bytes 0-7 hold optval and ver, little-endian. Bytes 8-14 copy szConfig, which needs
			// seven bytes. Byte 15 stays zero.
			byte[] byteBuf = new byte[16];
			
			System.arraycopy(Packet.intToByteArray_Little(optval), 0, byteBuf, 0, 4);
			System.arraycopy(Packet.intToByteArray_Little(ver), 0, byteBuf, 4, 4);
			System.arraycopy(szConfig, 0, byteBuf, 8, 7);
			
			return byteBuf;
		}
	}
