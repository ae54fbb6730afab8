// Stand-in for the IR library's task: a carrier frequency and a pattern in microseconds,
// alternating on and off, ready for the emitter.
package com.infrared.core.task;

public class IrTask {

    public final int frequency;
    public final int[] pattern;

    public IrTask(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
