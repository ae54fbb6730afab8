// Stand-in for the IR library's command unit: Cycles means the pattern counts carrier cycles.
package com.infrared.core.command;

public enum CommandType {
    Cycles
}
