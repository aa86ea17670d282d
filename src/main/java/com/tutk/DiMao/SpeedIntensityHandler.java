/*
 * Handles device replies for the speed and intensity screen. A get reply loads the values into the
 * device and redraws the seek bars. A set reply with a nonzero result calls GetSpeedAndIntensity.
 */
package com.tutk.DiMao;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tutk.IOTC.Packet;
import com.tutk.customized.command.CustomCommand;

class SpeedIntensityHandler extends Handler {
    final EditDeviceSpeedAndIntensity editor;

    SpeedIntensityHandler(EditDeviceSpeedAndIntensity editor) {
        this.editor = editor;
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] data = msg.getData().getByteArray("data");
        switch (msg.what) {
            case CustomCommand.IOTYPE_ATOBO_GETSPEEDINTENSITY_RESP:
                // Replies shorter than 8 bytes are skipped, leaving the device values and the bars
                // unchanged.
                if (data.length >= 8) {
                    editor.device.paraseSpeedIntensity(data);
                    // Bytes 0, 1 and 2 are logged as walkSpeed, attrIntensity and cleanIntensity.
                    Log.i(editor.tag, "IOTYPE_ATOBO_GETSPEEDINTENSITY_RESP  walkSpeed" + data[0] + " attrIntensity" + data[1] + " cleanIntensity" + data[2]);
                    editor.updateSeekBars();
                }
                break;
            case CustomCommand.IOTYPE_ATOBO_SETSPEEDINTENSITY_RESP:
                int result = Packet.byteArrayToInt_Little(data);
                // A zero result is only logged; any other value calls GetSpeedAndIntensity.
                if (result != 0) {
                    editor.GetSpeedAndIntensity();
                }
                Log.i(editor.tag, "IOTYPE_ATOBO_SETSPEEDINTENSITY_RESP (0x805) result" + result);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
