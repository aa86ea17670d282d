package com.tutk.IOTC;

/**
 * Stand-in for the native P2P library's session information: how the session is carried (0 P2P,
 * 1 relay, 2 LAN) and the remote NAT type.
 */
public class St_SInfo {
	public int Mode;
	public int NatType;
}
