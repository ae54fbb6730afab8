// Stand-in for the LG IR service's control callback interface (AIDL): a client registers it
// with the control service; it carries no calls of its own.
package com.irservice.binder;

import android.os.IInterface;

public interface ControlCallback extends IInterface {
}
