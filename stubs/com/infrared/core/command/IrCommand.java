// Stand-in for the IR library's command: a carrier frequency and a pattern in the given unit.
package com.infrared.core.command;

public class IrCommand {

    final CommandType type;
    final int frequency;
    final int[] pattern;

    public IrCommand(CommandType type, int frequency, int[] pattern) {
        this.type = type;
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
