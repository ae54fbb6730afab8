package com.veltanex.control.all.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.c_2;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.RemotePrefs;
import com.veltanex.control.all.tv.SavedRemote;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

public class SplashActivity extends c_2 {
    Activity activity;
    Runnable finishRunnable;
    RotateLoading loadingView;
    private h interstitialAd;
    String tag = "TAG";
    private boolean navigateOnResume = false;
    private Handler handler = new Handler();

    static {
        System.loadLibrary("hello-jni");
    }

    private void openNextScreen() {
        if (new RemotePrefs(this).getRemoteList(RemoteStore.RemoteSaveKey).size() != 0) {
            new RemotePrefs(this).putRemoteList(RemoteStore.RemoteSaveKey, new ArrayList<SavedRemote>());
        }
        startActivity(new Intent(this, DLinkActivity.class));
        h hVar = this.interstitialAd;
        if (hVar != null && hVar.a()) {
            this.interstitialAd.b();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setRequestedOrientation(1);
        super.onCreate(bundle);
        this.activity = this;
        setContentView(R.layout.activity_splash_screen);
        this.loadingView = (RotateLoading) findViewById(R.id.rotateloading);
        this.loadingView.a();
        i.a(this, getResources().getString(R.string.id_ap));
        this.interstitialAd = new h(this);
        this.interstitialAd.a(getResources().getString(R.string.id_in));
        this.interstitialAd.a(new d_2.a_2().a());
        this.finishRunnable = new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.loadingView.b();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks(this.finishRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks(this.finishRunnable);
        }
        this.navigateOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        this.navigateOnResume = true;
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks(this.finishRunnable);
        }
    }
}
