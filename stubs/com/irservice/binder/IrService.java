// Stand-in for the LG IR blaster service (a device service, not rebuilt): one in-process object
// behind a Binder that serves both the control and the setup binding. It keeps the session,
// the activation, the devices set up in it and the registered callbacks, and records each
// signal it would emit (getEmitted). Its devices table is DevicesProvider.
package com.irservice.binder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IrService implements IInterface {
    public static final String HELPER_PACKAGE = "com.lge.qremote";
    public static final String SERVICE_PACKAGE = "com.uei.control";
    public static final String SERVICE_CLASS = "com.uei.control.Service";
    public static final String ACTION_CONTROL = "com.uei.control.IControl";
    public static final String ACTION_SETUP = "com.uei.control.ISetup";
    public static final Class<DevicesProvider> PROVIDER = DevicesProvider.class;

    public static final int OK = 0;
    public static final int NOT_ACTIVATED = -1;
    public static final int INVALID_COMMAND = 4;
    public static final int STALE_SESSION = 6;

    private static final String DESCRIPTOR = "com.irservice.binder.IrService";

    /** One emitted signal: a pattern (frequency, timings in microseconds) or a device's key. */
    public static class Emission {
        public final int frequency;
        public final int[] pattern;
        public final int deviceId;
        public final int keyId;

        Emission(int frequency, int[] pattern, int deviceId, int keyId) {
            this.frequency = frequency;
            this.pattern = pattern;
            this.deviceId = deviceId;
            this.keyId = keyId;
        }
    }

    private final Binder binder = new Binder();
    private final List<RemoteDevice> devices = new CopyOnWriteArrayList<>();
    private final List<ControlCallback> controlCallbacks = new CopyOnWriteArrayList<>();
    private final List<SetupReadyCallback> readyCallbacks = new CopyOnWriteArrayList<>();
    private final List<LearnCallback> learnCallbacks = new CopyOnWriteArrayList<>();
    private final List<Emission> emitted = new CopyOnWriteArrayList<>();
    private volatile long session;
    private volatile boolean activated;
    private volatile int lastResult = OK;

    public IrService() {
        binder.attachInterface(this, DESCRIPTOR);
    }

    /** The binder to hand over for both the control and the setup service. */
    @Override
    public IBinder asBinder() {
        return binder;
    }

    static IrService of(IBinder binder) {
        return (IrService) binder.queryLocalInterface(DESCRIPTOR);
    }

    public void addDevice(RemoteDevice device) {
        devices.add(device);
    }

    public List<Emission> getEmitted() {
        return emitted;
    }

    /** Ends an IR learning: each registered learn callback gets its result. */
    public void finishLearning(int resultCode) {
        for (LearnCallback callback : learnCallbacks) callback.onLearnCompleted(resultCode);
    }

    // Setup service

    /** Opens a new session; the one before it becomes stale. */
    public long getSession() {
        return ++session;
    }

    public int validateSession(long sessionId) {
        return sessionId != 0 && sessionId == session ? OK : STALE_SESSION;
    }

    public int getStatus() {
        return activated ? OK : NOT_ACTIVATED;
    }

    public boolean activate(String token) {
        if (token != null && !token.isEmpty()) activated = true;
        return activated;
    }

    public void registerReadyCallback(SetupReadyCallback callback) {
        readyCallbacks.add(callback);
        callback.onReady(getStatus());
    }

    public void unregisterReadyCallback(SetupReadyCallback callback) {
        readyCallbacks.remove(callback);
    }

    public void registerLearnCallback(LearnCallback callback) {
        learnCallbacks.add(callback);
    }

    public void unregisterLearnCallback(LearnCallback callback) {
        learnCallbacks.remove(callback);
    }

    // Control service

    public void registerCallback(ControlCallback callback) {
        controlCallbacks.add(callback);
    }

    public void unregisterCallback(ControlCallback callback) {
        controlCallbacks.remove(callback);
    }

    public int sendPattern(int frequency, int[] pattern) {
        if (!activated) return lastResult = NOT_ACTIVATED;
        emitted.add(new Emission(frequency, pattern.clone(), 0, 0));
        return lastResult = OK;
    }

    public int sendCommand(Bundle command) {
        if (!activated) return lastResult = NOT_ACTIVATED;
        int deviceId = command.getInt("deviceId");
        int keyId = command.getInt("keyId");
        for (RemoteDevice device : devices) {
            if (device.id != deviceId) continue;
            for (int key : device.keyIds) {
                if (key == keyId) {
                    emitted.add(new Emission(0, null, deviceId, keyId));
                    return lastResult = OK;
                }
            }
        }
        return lastResult = INVALID_COMMAND;
    }

    public RemoteDevice[] getDevices() {
        lastResult = OK;
        return devices.toArray(new RemoteDevice[0]);
    }

    public int stop() {
        return lastResult = OK;
    }

    public int getLastResultCode() {
        return lastResult;
    }
}
