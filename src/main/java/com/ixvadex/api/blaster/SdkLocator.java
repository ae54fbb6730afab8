/*
 * Looks up the services that answer the IR control intent action and reports the package of one of
 * them.
 */
package com.ixvadex.api.blaster;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the installed package that serves the IR control service.
 */
public final class SdkLocator {
    private SdkLocator() {
    }

    public static String findServicePackage(Context context) {
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent("com.uei.control.IControl"), 0);
        // No match gives null; with several matches, the first in the package manager's result
        // order wins.
        if (services == null || services.isEmpty()) return null;
        return services.get(0).serviceInfo.packageName;
    }
}
