/*
 * Runnable that simply calls refreshDeviceStatus on the edit activity when it runs.
 */
package com.tutk.P2PCam264;

class EditDeviceStartupRetryTask implements Runnable {

    private final EditDeviceActivity activity;

    EditDeviceStartupRetryTask(EditDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshDeviceStatus();
    }
}
