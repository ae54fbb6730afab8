package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the Android support library's ContextCompat, over the platform permission check.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
