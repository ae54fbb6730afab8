/*
 * Holds the names needed to query the IR service's device provider: its authority, the devices
 * table URI and four column names.
 */
package com.ixvadex.data.provider.schema;

import android.net.Uri;

/**
 * The IR service's devices table, as its content provider publishes it.
 */
public final class RemoteContract {
    public static final String AUTHORITY = "com.lge.qremote.provider";

    private RemoteContract() {
    }

    public static final class Devices {
        /**
         * Built from AUTHORITY, so changing AUTHORITY moves this URI with it.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/devices");
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_NAME = "device_name";
        public static final String ROOM_KEY = "room_key";
        public static final String DEVICE_TYPE_NAME = "device_type_name";

        private Devices() {
        }
    }
}
