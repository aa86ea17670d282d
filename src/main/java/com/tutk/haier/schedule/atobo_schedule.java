/*
 * Holds one schedule entry decoded from a 16-byte little-endian record: an hour, a minute and
 * seven per-day repeat flags. parase_atobo_schedule must run first to fill the fields, and the
 * other methods format or test them.
 */
package com.tutk.haier.schedule;

import com.tutk.IOTC.Packet;

public class atobo_schedule {
	public int nHours;
	public int nMins;
	public byte[] repeat = new byte[7];
	public void parase_atobo_schedule(byte[] atobo_sch_p2p_t)
	{
		  // Null or short input leaves every field as it was, so a failed parse is silent.
		  if (atobo_sch_p2p_t == null || atobo_sch_p2p_t.length < 16) {
	            return;
	        }
	       this.nHours = Packet.byteArrayToInt_Little(atobo_sch_p2p_t, 0);
	       this.nMins = Packet.byteArrayToInt_Little(atobo_sch_p2p_t, 4);
         // Bytes 8 to 14 are the day flags; byte 15 is required by the length check but never
         // read.
         System.arraycopy(atobo_sch_p2p_t, 8, this.repeat, 0, 7);
	}
	
	public int getMinsFormat()
	{
		// Minutes since midnight, e.g. 7:30 gives 7 * 60 + 30 = 450.
		return this.nHours * 60 + this.nMins;
	}
	
	public String getStringTime()
	{
		String hours;
		String minutes;
		// Hours above 12 are shown modulo 12; from 12 on the time is tagged PM. For example, 14:05
		// gives "2:05PM" and 12:30 gives "12:30PM".
		if (this.nHours > 12)
		{
			hours = String.format("%d", this.nHours % 12);	
		}
		else
		{
			hours = String.format("%d", this.nHours);		
		}
		
		if (this.nMins >= 10)
		{
			minutes = String.format("%d", this.nMins);
		}
		else
		{
		  minutes = String.format("%d%d", 0, this.nMins);	
		}
		return hours + ":" +minutes + (this.nHours >= 12 ? "PM" : "AM"); 
	}
	
	public String getReapString()
	{
		// Index 0 is Monday through index 6 Sunday, and only a flag equal to 1 counts; with no
		// days set the result is just "on ".
		String str = "on ";
		if (this.repeat[0] == 1)
		{
			str = str + "Mon ";
		}
		if (this.repeat[1] == 1)
		{
			str = str + "Tue ";
		}
		if (this.repeat[2] == 1)
		{
			str = str + "Wed ";
		}
		if (this.repeat[3] == 1)
		{
			str = str + "Thu ";
		}
		if (this.repeat[4] == 1)
		{
			str = str + "Fri ";
		}
		if (this.repeat[5] == 1)
		{
			str = str + "Sat ";
		}
		if (this.repeat[6] == 1)
		{
			str = str + "Sun ";
		}
		return str;
	}
	
	public byte[] getRepeat()
	{
		// Returns the field array itself, so writes by a caller change this schedule.
		return this.repeat;
	}
	
  public boolean getHasSchedule()
  {
	  for (int i = 0; i < 7; i++)
	  {
		  if (this.repeat[i] == 1)
		  {
			  return true;
		  }
	  }
	  return false;
  }
	
}
