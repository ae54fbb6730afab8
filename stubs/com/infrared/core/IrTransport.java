// Stand-in for the IR library's transport: finds the device's IR emitter (the platform
// ConsumerIrManager, else the LG IR service through IrBlaster) and sends tasks on it.
package com.infrared.core;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.infrared.core.callback.IrCallback;
import com.infrared.core.config.IrConfig;
import com.infrared.core.task.IrTask;
import com.ixvadex.api.blaster.IrBlaster;
import com.ixvadex.api.blaster.IrBlasterCallback;

public class IrTransport {

    private final Context context;
    private final IrCallback callback;
    private IrConfig config = IrConfig.NONE;
    private ConsumerIrManager irManager;
    private IrBlaster blaster;
    private volatile boolean blasterReady;

    public IrTransport(Context context, IrCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public IrConfig detectConfig() {
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (manager != null && manager.hasIrEmitter()) {
            return IrConfig.CONSUMER_IR;
        }
        return IrBlaster.isAvailable(context) ? IrConfig.IR_SERVICE : IrConfig.NONE;
    }

    public void applyConfig(IrConfig config) {
        stop();
        this.config = config;
        start();
    }

    /** Opens the configured emitter unless it is open already. */
    public void start() {
        if (config == IrConfig.CONSUMER_IR && irManager == null) {
            irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        } else if (config == IrConfig.IR_SERVICE && blaster == null) {
            blaster = IrBlaster.create(context, new IrBlasterCallback() {
                @Override
                public void onReady() {
                    blasterReady = true;
                }

                @Override
                public void onLearnCompleted(int resultCode) {
                }

                @Override
                public void onDeviceAdded(int deviceId) {
                }

                @Override
                public void onStatus(int statusCode) {
                    callback.info("IR service status " + statusCode);
                }
            });
        }
    }

    public void stop() {
        if (blaster != null) {
            blaster.close();
        }
        blaster = null;
        blasterReady = false;
        irManager = null;
    }

    /** With no emitter open (or the IR service not ready yet) this only warns. */
    public void transmit(IrTask task) {
        if (irManager != null) {
            irManager.transmit(task.frequency, task.pattern);
        } else if (blaster != null && blasterReady) {
            blaster.sendPattern(task.frequency, task.pattern);
        } else {
            callback.warning("No IR emitter ready, nothing sent");
        }
    }
}
