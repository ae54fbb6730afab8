// Stand-in for the IR library's config: which emitter the transport sends on.
package com.infrared.core.config;

public enum IrConfig {
    NONE, CONSUMER_IR, IR_SERVICE
}
