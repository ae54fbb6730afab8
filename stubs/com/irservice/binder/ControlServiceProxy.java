// Stand-in for the LG IR service's control interface proxy (AIDL IControl): built on the binder
// that onServiceConnected hands over, it calls the in-process IrService behind it.
package com.irservice.binder;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public class ControlServiceProxy {
    private final IrService service;

    public ControlServiceProxy(IBinder binder) {
        this.service = IrService.of(binder);
    }

    public void registerCallback(ControlCallback callback) throws RemoteException {
        service.registerCallback(callback);
    }

    public void unregisterCallback(ControlCallback callback) {
        service.unregisterCallback(callback);
    }

    public int sendPattern(int frequency, int[] pattern) throws RemoteException {
        return service.sendPattern(frequency, pattern);
    }

    public int sendCommand(Bundle command) throws RemoteException {
        return service.sendCommand(command);
    }

    public RemoteDevice[] getDevices() throws RemoteException {
        return service.getDevices();
    }

    public int stop() throws RemoteException {
        return service.stop();
    }

    public int getLastResultCode() throws RemoteException {
        return service.getLastResultCode();
    }
}
