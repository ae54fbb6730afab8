/*
 * Shows a spinner for about three seconds while an interstitial ad loads, then opens DLinkActivity
 * and finishes itself. The ad is shown only if it has finished loading by then. Before leaving, it
 * clears any button list saved under RemoteStore.RemoteSaveKey. The timed path and the lifecycle
 * path share navigateOnResume: leaving the screen cancels the timer and sets the flag, so the next
 * onResume navigates at once.
 */
package com.veltanex.control.all.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.RemoteButton;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {
    Activity activity;
    Runnable finishRunnable;
    RotateLoading loadingView;
    private InterstitialAd interstitialAd;
    String tag = "TAG";
    /**
     * Set when the screen is paused, stopped or destroyed, so that returning to it navigates
     * straight away instead of waiting for the cancelled timer.
     */
    private boolean navigateOnResume = false;
    private Handler handler = new Handler();

    static {
        // Loaded when the class is initialised; if the library is missing, UnsatisfiedLinkError is
        // thrown before the activity can start.
        System.loadLibrary("hello-jni");
    }

    private void openNextScreen() {
        // Fully qualified because this refers to the context-bound store in the parent package,
        // not to the activity package's RemoteStore; an empty list is written only when saved
        // buttons exist.
        if (new com.veltanex.control.all.tv.RemoteStore(this).loadButtons(RemoteStore.RemoteSaveKey).size() != 0) {
            new com.veltanex.control.all.tv.RemoteStore(this).saveButtons(RemoteStore.RemoteSaveKey, new ArrayList<RemoteButton>());
        }
        startActivity(new Intent(this, DLinkActivity.class));
        // There is no wait for the ad: if it is not loaded yet, navigation goes ahead without it.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
        // Finishing keeps back navigation from returning to the splash, and isFinishing then stops
        // the delayed runnable from opening a second screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Must come before setContentView, because window features can no longer be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
        this.activity = this;
        setContentView(R.layout.activity_splash_screen);
        this.loadingView = (RotateLoading) findViewById(R.id.rotateloading);
        this.loadingView.start();
        MobileAds.initialize(this, getResources().getString(R.string.id_ap));
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.id_in));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.finishRunnable = new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.loadingView.stop();
                // Navigation starts about 3200 ms after onCreate: 3000 ms on the handler plus 200
                // ms after the spinner stops.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onResume may have opened it already while this waited.
                        if (!SplashActivity.this.isFinishing())
                            SplashActivity.this.openNextScreen();
                    }
                }, 200);
            }
        };
        this.handler.postDelayed(this.finishRunnable, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.navigateOnResume = true;
        if (this.handler != null) {
            // removeCallbacks drops only finishRunnable; the inner 200 ms runnable sits on a
            // separate Handler and is not removed.
            this.handler.removeCallbacks(this.finishRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.handler != null) {
            // Cancels the pending timer so navigation cannot fire while the screen is in the
            // background.
            this.handler.removeCallbacks(this.finishRunnable);
        }
        this.navigateOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // False on the first resume after onCreate, so the timer path runs; true after any pause,
        // so navigation happens immediately.
        if (this.navigateOnResume) {
            this.navigateOnResume = false;
            openNextScreen();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set here as well as in onPause, so the flag holds however the screen was left.
        this.navigateOnResume = true;
        if (this.handler != null) {
            this.handler.removeCallbacks(this.finishRunnable);
        }
    }
}
