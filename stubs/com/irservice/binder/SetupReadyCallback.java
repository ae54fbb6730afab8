// Stand-in for the LG IR service's setup-ready callback (AIDL interface and its Stub): the
// setup service calls onReady with its status once the callback is registered.
package com.irservice.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface SetupReadyCallback extends IInterface {
    void onReady(int statusCode);

    abstract class Stub extends Binder implements SetupReadyCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
