// Stand-in for the IR library's signal builder: turns a command into the task an emitter sends.
package com.infrared.core.command;

import com.infrared.core.callback.IrCallback;
import com.infrared.core.config.IrConfig;
import com.infrared.core.task.IrTask;

public class IrSender {

    /**
     * Both emitters (the platform's and the LG IR service) take microseconds, so the signal is
     * the same whichever config the transport chose.
     */
    public IrSender(IrCallback callback, IrConfig config) {
    }

    /** Carrier-cycle counts become microseconds: n * 1,000,000 / frequency. */
    public IrTask createSignal(IrCommand command) {
        int[] micros = new int[command.pattern.length];
        for (int i = 0; i < micros.length; i++) {
            micros[i] = (int) (command.pattern[i] * 1000000L / command.frequency);
        }
        return new IrTask(command.frequency, micros);
    }
}
