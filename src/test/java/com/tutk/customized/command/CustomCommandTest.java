/*
 * Checks the byte layout of the robot request payloads the device parses, and how the default time
 * zone becomes an hour offset; the default zone is restored after each test.
 */
package com.tutk.customized.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tutk.IOTC.Packet;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomCommandTest {

	/**
	 * Taken when the instance is made, before any test changes the JVM-wide default zone.
	 */
	private final TimeZone saved = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(saved);
	}

	@Test
	public void robotPayloadsHaveTheLayoutTheDeviceParses() {
		// The speed request holds walk, attraction and clean as single bytes, padded with zeros to
		// 8.
		assertArrayEquals(new byte[] { 2, 3, 1, 0, 0, 0, 0, 0 },
				CustomCommand.SMsgAVIoctrlSetSpeedIntensityReq.parseContent((byte) 2, (byte) 3, (byte) 1));

		// The schedule request is 16 bytes: hour and minute as little-endian ints at 0 and 4, the
		// seven day flags at 8, and one zero byte of padding.
		byte[] schedule = CustomCommand.SMsgAVIoctrlSetScheduleListReq.parseContent(13, 45,
				new byte[] { 1, 0, 1, 0, 1, 0, 0 });
		assertEquals(16, schedule.length);
		assertEquals(13, Packet.byteArrayToInt_Little(schedule, 0));
		assertEquals(45, Packet.byteArrayToInt_Little(schedule, 4));
		assertArrayEquals(new byte[] { 1, 0, 1, 0, 1, 0, 0, 0 }, java.util.Arrays.copyOfRange(schedule, 8, 16));

		// The time request is 12 bytes: seconds as an int, the zone offset as float bits at 4, and
		// a byte at 8.
		byte[] time = CustomCommand.SMsgAVIoctrlSetDeviceTimeReq.parseContent(1500000000, 5.5f, (byte) 7);
		assertEquals(12, time.length);
		assertEquals(1500000000, Packet.byteArrayToInt_Little(time, 0));
		assertEquals(5.5f, Float.intBitsToFloat(Packet.byteArrayToInt_Little(time, 4)), 0f);
		assertEquals(7, time[8]);
		assertEquals(4, CustomCommand.SMsgAVIoctrlGetChargeStateReq.parseContent().length);
	}

	@Test
	public void timeZoneValueKeepsHalfAndQuarterHours() {
		// Offsets of +5:30, +5:45 and -3:30 must keep their fractions, as 5.5, 5.75 and -3.5
		// hours.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		assertEquals(5.5f, CustomCommand.GetTimeZoneValue(), 0f);
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
		assertEquals(5.75f, CustomCommand.GetTimeZoneValue(), 0f);
		TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
		assertEquals(-3.5f, CustomCommand.GetTimeZoneValue(), 0f);
		// -12600000 ms is -3.5 hours, written as GMT-03:30.
		assertEquals("GMT-03:30", CustomCommand.createGmtOffsetString(true, true, -12600000));
	}
}
