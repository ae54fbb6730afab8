// Stand-in for the LG IR service's learn callback (AIDL interface and its Stub): the setup
// service reports the end of IR learning through it.
package com.irservice.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface LearnCallback extends IInterface {
    void onNotification(int notificationId);

    void onLearnCompleted(int resultCode);

    abstract class Stub extends Binder implements LearnCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
