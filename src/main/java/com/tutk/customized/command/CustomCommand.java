/*
 * Defines extra request and response command codes, battery, fault and mode constants, and
 * builders that pack request payloads into fixed-size little-endian byte arrays. The time helpers
 * form a chain. getCurrentTimeZone formats the default zone's raw offset as text. GetTimeZoneValue
 * parses that text back into fractional hours. That float can then be passed to
 * getLocalTimeinMills, or to SMsgAVIoctrlSetDeviceTimeReq.parseContent together with a weekday
 * from getWeekDay. No state is shared; every member is static or a plain holder.
 */
package com.tutk.customized.command;

import android.util.Log;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Extending AVIOCTRLDEFs puts the codes below beside the inherited ones under one class name.
 */
public class CustomCommand extends AVIOCTRLDEFs {

	// 设置设备时间的CMD
	public static final int IOTYPE_ATOBO_SETDEVICETIME_REQ        = 0x816;
	/**
	 * Each response code here is its request code plus one, for example 0x816 and 0x817.
	 */
	public static final int IOTYPE_ATOBO_SETDEVICETIME_RESP       = 0x817;
	
	// 请求获取下异常事件的CMD
	public static final int IOTYPE_ATOBO_GETEXPTEVENT_REQ        = 0x818;
	public static final int IOTYPE_ATOBO_GETEXPTEVENT_RESP       = 0x819;
	
	/**
	 * These two codes sit in the 0x3xx range, apart from the 0x8xx codes around them.
	 */
	public static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ 	 = 0x322; // 获取视频参数的CMD
	public static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP 	 = 0x323; // 获取视频参数的CMD

	// 请求设备返回基站的CMD
	public static final int IOTYPE_ATOBO_SETDEVICERETURN2BASE_REQ = 0x81C;
	public static final int IOTYPE_ATOBO_SETDEVICERETURN2BASE_RESP = 0x81D;
	
	
	/////////ATOBO  清扫机/////////
	//查询设备速度强度--A to B 
	public static final int IOTYPE_ATOBO_GETSPEEDINTENSITY_REQ	  = 0x802;
	public static final int IOTYPE_ATOBO_GETSPEEDINTENSITY_RESP	  = 0x803;	
		
	//A to B 设备设置速度强度
	public static final	int	IOTYPE_ATOBO_SETSPEEDINTENSITY_REQ			= 0x804;
	public static final	int	IOTYPE_ATOBO_SETSPEEDINTENSITY_RESP			= 0x805;	
	
	/////////ATOBO  清扫机/////////
	//查询充电状态--A to B 
	public static final int IOTYPE_ATOBO_GETCHARGESTATE_REQ	  = 0x806;
	public static final int IOTYPE_ATOBO_GETCHARGESTATE_RESP  = 0x807;	
	
	public static final int	IOTYPE_ATOBO_GETSCHEDULELIST_REQ   = 0x810;
	public static final int	IOTYPE_ATOBO_GETSCHEDULELIST_RESP   = 0x811;
	
	public static final int	IOTYPE_ATOBO_SETSCHEDULELIST_REQ  = 0x812;
	public static final int	IOTYPE_ATOBO_SETSCHEDULELIST_RESP  = 0x813;
	
	//请求获取设备模式
	public static final int IOTYPE_ATOBO_GETDEVICEMODE_REQ = 0x814;
	public static final int IOTYPE_ATOBO_GETDEVICEMODE_RESP = 0x815;	
	
	//returns the default time zone's offset in hours
	public static float GetTimeZoneValue()
	{
		// The string always comes from createGmtOffsetString with GMT and a colon, so it has the
		// nine-character form GMT+hh:mm or GMT-hh:mm.
		String sTimezone = getCurrentTimeZone();
		float floatValue = 0;
		int length = sTimezone.length();
		Log.i("March debug","sTimezone:"+sTimezone);
		if("".equalsIgnoreCase(sTimezone) || length < 5)
			return floatValue; 
		//时区为东时区	
		if(sTimezone.indexOf("GMT+") != -1)
		{
			// For GMT+05:30, begin is 4 and end is 6, so the hour text is 05 and the minute text
			// is 30, giving 5.5.
			int begin = sTimezone.indexOf("GMT+") + 4;
			int end = sTimezone.indexOf(":");
			String strValueInt = sTimezone.substring(begin, end);
			Log.i("March debug","uu "+strValueInt);
			String strValueInttemp = sTimezone.substring(end + 1,length);
			
			// Only the minute text after the colon is tested, with 00 checked first.
			if(strValueInttemp.indexOf("00") != -1)
			{
				floatValue += Float.parseFloat(strValueInt);	
			}
			else if(strValueInttemp.indexOf("30") != -1)
			{
				floatValue += Float.parseFloat(strValueInt) + 0.5f;
			}
			else if(strValueInttemp.indexOf("45") != -1)
			{
				floatValue += Float.parseFloat(strValueInt)+ 0.75f;
			}
		}
		//西时区
		else
		{
			// Reaching this branch assumes the sign is minus, so GMT- is found at index 3.
			int begin = sTimezone.indexOf("GMT-") + 4;
			int end = sTimezone.indexOf(":");
			String strValueInt = sTimezone.substring(begin, end); 
			String strValueInttemp = sTimezone.substring(end + 1,length);
			
			
			if(strValueInttemp.indexOf("00") != -1)
			{
				floatValue -= Float.parseFloat(strValueInt);
				
			}
			else if(strValueInttemp.indexOf("30") != -1)
			{
				// The fraction is added before subtracting, so GMT-03:30 gives -(3 + 0.5) = -3.5
				// rather than -2.5.
				floatValue -= Float.parseFloat(strValueInt) + 0.5f;
				
			}
			else if(strValueInttemp.indexOf("45") != -1)
			{
				floatValue -= Float.parseFloat(strValueInt)+ 0.75f;
				
			}
		}
		
		return floatValue;
	}
	
	//1~7 weekday, Monday is 1, Sunday is 7
	public static byte getWeekDay(String sTimezone)
	{
		// Converts Calendar's numbering, which runs from Sunday = 1 to Saturday = 7, into Monday =
		// 1 to Sunday = 7. For example, Wednesday is 4 in Calendar and becomes 3 here.
		byte asci = 0;
		
		Calendar ca = Calendar.getInstance();
		// TimeZone.getTimeZone accepts custom IDs such as GMT+08:00, and it falls back to GMT for
		// an ID it does not recognise.
		ca.setTimeZone(TimeZone.getTimeZone(sTimezone));
		//1~7,mo 2, tu 3,we 4,th 5,fr 6, sat 7,su 1
		String week = String.valueOf(ca.get(Calendar.DAY_OF_WEEK));
		if("1".equals(week))
		{
			asci = 7;
		}
		else if("2".equals(week))
		{
			asci = 1;
		}
		else if("3".equals(week))
		{
			asci = 2;
		}
		else if("4".equals(week))
		{
			asci = 3;
		}
		else if("5".equals(week))
		{
			asci = 4;
		}
		else if("6".equals(week))
		{
			asci = 5;
		}
		else if("7".equals(week))
		{
			asci = 6;
		}
		else
			asci = 1;

		return asci;
	}
	// get localtime in timezone value
	public static long getLocalTimeinMills(float timeVaule)
	{
		// Shifts the current epoch milliseconds by the given number of hours; an offset of 8.0
		// adds 28,800,000 ms.
		return (long)(System.currentTimeMillis() + timeVaule*3600*1000);
	}
	
	//return format "GMT+00:00"
	public static String getCurrentTimeZone()
    {
        // The raw offset does not include daylight saving, so the text shows the zone's standard
        // offset only.
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

	public static String createGmtOffsetString(boolean includeGmt,
	            boolean includeMinuteSeparator, int offsetMillis) {
	        // Integer division truncates toward zero and the sign is split off afterwards. For
	        // example, -12,600,000 ms becomes -210 minutes, then a minus sign and 210, and finally
	        // GMT-03:30.
	        int offsetMinutes = offsetMillis / 60000;
	        char sign = '+';
	        if (offsetMinutes < 0) {
	            sign = '-';
	            offsetMinutes = -offsetMinutes;
	        }
	        // A capacity of nine fits the longest output, GMT+hh:mm.
	        StringBuilder builder = new StringBuilder(9);
	        if (includeGmt) {
	            builder.append("GMT");
	        }
	        builder.append(sign);
	        appendNumber(builder, 2, offsetMinutes / 60);
	        if (includeMinuteSeparator) {
	            builder.append(':');
	        }
	        appendNumber(builder, 2, offsetMinutes % 60);
	        return builder.toString();
	    }

	// appends value left-padded with zeros to count digits
	private static void appendNumber(StringBuilder builder, int count, int value) {
	        String string = Integer.toString(value);
	        // Pads on the left only. appendNumber(b, 2, 5) appends 05, and a value with more
	        // digits than count is written in full.
	        for (int i = 0; i < count - string.length(); i++) {
	            builder.append('0');
	        }
	        builder.append(string);
	   }
	
	/////////// ATOBO 异常定义  /////////////////
	
	public final static byte live_electricity_full = 127;//满电
    /**
     * Battery levels are sent as single byte codes, with full at 127 and one to three bars at 106
     * to 108.
     */
    public final static byte live_electricity_3 = 108;//三格电量
    public final static byte live_electricity_2 = 107;//二格电量
    public final static byte live_electricity_1 = 106;//一格电量
    
    
    public final static int AVIOCTRL_EXCEPTION_GROUND_SENSOR = 1;	//左地检异常
    public final static int AVIOCTRL_EXCEPTION_CRASH_SENSOR = 2;	//防撞异常
    public final static int AVIOCTRL_EXCEPTION_INFRARED_AVOIDANCE_SENSOR = 3;//避碰传感器异常
    public final static int AVIOCTRL_EXCEPTION_INFRARED_RECEIVER = 4;//红外接收器异常
    public final static int AVIOCTRL_OVERLOAD_MID_SWEEP = 5;//中扫过载异常
    public final static int AVIOCTRL_OVERLOAD_FAN = 6;//风机过载异常
    public final static int AVIOCTRL_MASTER_UNLAND = 7;//主板未落地异常
    public final static int AVIOCTRL_POWER_CONSUMPTION = 8;//功耗异常
    public final static int AVIOCTRL_LEFT_WHEEL_STOP = 9;//左轮停止异常
    public final static int AVIOCTRL_RIGHT_WHEEL_STOP = 10;//右轮停止异常
    public final static int AVIOCTRL_EXCEPTION_SWIVEL_CASTERS = 11;//万象轮异常
    public final static int AVIOCTRL_OVERLOAD_LEFT_WHEEL = 12;//左轮驱动过载异常
    public final static int AVIOCTRL_OVERLOAD_RIGHT_WHEEL = 13;//右轮驱动过载异常
    public final static int AVIOCTRL_MID_SWEEP_NO_CURRENT = 14;//中扫电机电流为零异常

    /**
     * The cast is needed because 0xf0 to 0xf3 exceed byte range, so these are stored as negative
     * values; 0xf1 is -15.
     */
    public final static byte Device_Mode_Sweep = (byte) 0xf1;//清扫模式
    public final static byte Device_Mode_FeedBack = (byte) 0xf2;//补光灯反馈
    public final static byte Device_Mode_Charge = (byte) 0xf3;//正在充电
    public final static byte Device_Mode_StandBy = (byte) 0xf0;//待机模式

	public static class SMsgAVIoctrlGeDeviceModeReq
	{
		public byte[] reserved = new byte[4]; // must be 0
		
		/**
		 * Java zero-fills new arrays, so the payload is four zero bytes; the reserved field is
		 * never read. The next three Req classes work the same way.
		 */
		public static byte[] parseContent()
		{
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlGetChargeStateReq
	{
		public byte[] reserved = new byte[4]; // must be 0
		
		public static byte[] parseContent()
		{
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlGetExptEventReq
	{
		public byte[] reserved = new byte[4]; // must be 0
		
		public static byte[] parseContent()
		{
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlGetScheduleListReq
	{
		public byte[] reserved = new byte[4]; // must be 0
		
		public static byte[] parseContent()
		{
			return new byte[4];
		}
	}

	/**
	 * This class has no reserved field but sends the same four zero bytes.
	 */
	public static class SMsgAVIoctrlGetSpeedIntensityReq
	{
		public static byte[] parseContent()
		{
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlSetDeviceTimeReq
	{
		/**
		 * These fields are not read; parseContent builds the payload from its arguments alone.
		 */
		public long ltime;
		public byte tZone;
		public byte nweek;
		public byte[] reserved = new byte[2]; 
		
		/**
		 * The layout is the time as a little-endian int in bytes 0 to 3, the float bytes from
		 * Packet.float2byte in bytes 4 to 7, and the weekday in byte 8. Bytes 9 to 11 stay zero.
		 */
		public static byte[] parseContent(int time,float timeZoneValue,byte week)
		{
			byte[] byteTimestamp = Packet.intToByteArray_Little(time);
			byte[] floatTimeZone = Packet.float2byte(timeZoneValue);

			byte[] byteBuf = new byte[12];
			System.arraycopy(byteTimestamp , 0, byteBuf, 0, 4);
			System.arraycopy(floatTimeZone , 0, byteBuf, 4, 4);
			byteBuf[8] = week;

			return byteBuf;
		}
	}

	public static class SMsgAVIoctrlSetScheduleListReq
	{
		public byte[] reserved = new byte[4]; // must be 0
		
		/**
		 * The layout is optval as a little-endian int in bytes 0 to 3, ver in bytes 4 to 7, and
		 * the first seven bytes of szConfig in bytes 8 to 14. Byte 15 stays zero. A szConfig
		 * shorter than seven bytes makes arraycopy throw IndexOutOfBoundsException.
		 */
		public static byte[] parseContent(int optval,int ver,byte[] szConfig)
		{
			byte[] byteBuf = new byte[16];
			
			System.arraycopy(Packet.intToByteArray_Little(optval), 0, byteBuf, 0, 4);
			System.arraycopy(Packet.intToByteArray_Little(ver), 0, byteBuf, 4, 4);
			System.arraycopy(szConfig, 0, byteBuf, 8, 7);
			
			return byteBuf;
		}
	}

	public static class SMsgAVIoctrlSetSpeedIntensityReq
	{
		/**
		 * This field is package-private and is not read by parseContent.
		 */
		byte[] reserved = new byte[5]; // must be 0
		
		public static byte[] parseContent(byte direction, byte speed,byte intensity)
		{
			// Bytes 0 to 2 carry direction, speed and intensity, and bytes 3 to 7 stay zero.
			byte[] byteBuf = new byte[8];
			
			byteBuf[0] = direction;
			byteBuf[1] = speed;
			byteBuf[2] = intensity;
			
			return byteBuf;
		}
	}

}
