package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's entry point; ads are not rebuilt, so there is nothing to set up.
 */
public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
