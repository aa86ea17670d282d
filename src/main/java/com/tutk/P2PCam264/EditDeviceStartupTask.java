/*
 * Runnable that asks the edit activity to refresh its device status.
 */
package com.tutk.P2PCam264;

class EditDeviceStartupTask implements Runnable {

    private final EditDeviceActivity activity;

    EditDeviceStartupTask(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshDeviceStatus();
    }
}
