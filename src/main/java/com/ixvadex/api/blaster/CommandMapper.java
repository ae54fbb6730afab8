/*
 * Translates between this SDK's command and device types and the IR service's. A command becomes a
 * Bundle of two ints under "deviceId" and "keyId". An array of RemoteDevice becomes an array of
 * DeviceInfo of the same length. Both methods are static and hold no state.
 */
package com.ixvadex.api.blaster;

import android.os.Bundle;

import com.irservice.binder.RemoteDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between this SDK's types and the IR service's.
 */
public final class CommandMapper {
    private CommandMapper() {
    }

    public static Bundle toServiceCommand(IrCommand command) {
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", command.deviceId);
        bundle.putInt("keyId", command.keyId);
        return bundle;
    }

    public static DeviceInfo[] toDeviceInfo(RemoteDevice[] remoteDevices) {
        DeviceInfo[] infos = new DeviceInfo[remoteDevices.length];
        for (int i = 0; i < remoteDevices.length; i++) {
            RemoteDevice device = remoteDevices[i];
            // A null device leaves a null at the same index, so output positions keep matching
            // input positions.
            if (device == null) continue;
            List<DeviceEntry> buttons = new ArrayList<>();
            for (int k = 0; k < device.keyIds.length; k++) {
                buttons.add(new DeviceEntry(device.keyNames[k], device.keyIds[k], true, (short) 0));
            }
            infos[i] = new DeviceInfo(device.name, device.model, device.brand, device.type, device.id,
                    device.keyIds, device.room, buttons);
        }
        return infos;
    }
}
