package com.ixvadex.api.blaster;

/**
 * A key of a device known to the IR service, as taken by IrBlaster.sendCommand.
 */
public class IrCommand {
    public final int deviceId;
    public final int keyId;

    public IrCommand(int deviceId, int keyId) {
        this.deviceId = deviceId;
        this.keyId = keyId;
    }
}
