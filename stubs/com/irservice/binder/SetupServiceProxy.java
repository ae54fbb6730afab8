// Stand-in for the LG IR service's setup interface proxy (AIDL ISetup): built on the binder
// that onServiceConnected hands over, it calls the in-process IrService behind it.
package com.irservice.binder;

import android.os.IBinder;
import android.os.RemoteException;

public class SetupServiceProxy {
    private final IrService service;

    public SetupServiceProxy(IBinder binder) {
        this.service = IrService.of(binder);
    }

    public long getSession() throws RemoteException {
        return service.getSession();
    }

    public int validateSession(long sessionId) throws RemoteException {
        return service.validateSession(sessionId);
    }

    public int getStatus() throws RemoteException {
        return service.getStatus();
    }

    public boolean activate(String token) throws RemoteException {
        return service.activate(token);
    }

    public void registerReadyCallback(SetupReadyCallback callback) throws RemoteException {
        service.registerReadyCallback(callback);
    }

    public void unregisterReadyCallback(SetupReadyCallback callback) throws RemoteException {
        service.unregisterReadyCallback(callback);
    }

    public void registerLearnCallback(LearnCallback callback) throws RemoteException {
        service.registerLearnCallback(callback);
    }

    public void unregisterLearnCallback(LearnCallback callback) throws RemoteException {
        service.unregisterLearnCallback(callback);
    }
}
