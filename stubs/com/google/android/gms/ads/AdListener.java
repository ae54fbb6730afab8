package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's listener: a() an ad was closed, b() an ad loaded. The ads
 * stand-ins never call it.
 */
public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }
}
