package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's ad request and its Builder; the ads stand-ins never send it.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
