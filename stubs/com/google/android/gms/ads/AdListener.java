package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's listener, which the ads stand-ins never call.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
