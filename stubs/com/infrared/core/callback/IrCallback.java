// Stand-in for the IR library's callback: the library reports what happens through it, logged
// under the tag unless a caller overrides the method.
package com.infrared.core.callback;

import android.util.Log;

public abstract class IrCallback {

    private final String tag;

    public IrCallback(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(String message, Exception e) {
        Log.e(tag, message, e);
    }

    public void warning(String message) {
        Log.w(tag, message);
    }
}
