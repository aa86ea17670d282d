/*
 * Posted one second after the handler's connected message, it switches the status text to
 * connected through the handler's activity reference.
 */
package com.tutk.P2PCam264;

import com.tutk.P2PCamLive.SDG.R;

class EditDeviceConnectedStatusTask implements Runnable {

    final EditDeviceMessageHandler messageHandler;

    EditDeviceConnectedStatusTask(EditDeviceMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void run() {
        messageHandler.activity.statusText.setText(R.string.connstus_connected);
    }
}
