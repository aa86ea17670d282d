package com.tutk.IOTC;

/**
 * Receiver of a monitor's snapshot.
 */
public interface IReceiveSnapshotListener {
}
