/*
 * Shows how many candidate remotes exist for the brand and device type passed in the intent, then
 * opens ButtonTests with the same extras. The "data" extra chooses the source: when it is present,
 * codes come from external storage or assets via loadJsonArray; otherwise they come from the unzip
 * folder via loadUnzippedJsonArray. Both onCreate and onResume restart the app when something
 * needed is missing. On creation that is the storage permission or the decryption seed text, and
 * on each resume it is the unzipped files.
 */
package com.veltanex.control.all.tv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.veltanex.control.all.tv.R;

import java.io.File;

public class ShowCount extends AppCompatActivity {
    public static ShowCount instance;
    /**
     * Stays 0 when the list cannot be loaded, so the screen then reports zero remotes.
     */
    int remoteCount;
    TextView startText;

    private void countRemotes(String remoteFile) {
        try {
            // A null array from the loader makes length() throw NullPointerException, which is
            // caught and leaves the count unchanged.
            remoteCount = RemoteStore.loadJsonArray(this, remoteFile, getIntent().getStringExtra("folder")).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void countUnzippedRemotes(String remoteFile) {
        try {
            remoteCount = RemoteStore.loadUnzippedJsonArray(this, remoteFile, getIntent().getStringExtra("folder")).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Without permission or seed text no list can be decrypted; the return keeps the code from
        // touching views that were never inflated.
        if (!RemoteStore.hasStoragePermission(this) || RemoteStore.isTextEmpty()) {
            RemoteStore.restartApp(this);
            return;
        }
        setContentView(R.layout.ctactivity_showcount);
        startText = (TextView) findViewById(R.id.txt_lets_start);
        // Only the presence of "data" matters, and its value is ignored.
        if (getIntent().hasExtra("data")) {
            countRemotes(getIntent().getStringExtra("remote"));
        } else {
            countUnzippedRemotes(getIntent().getStringExtra("remote"));
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getIntent().getStringExtra("remote_name"));
        sb.append(" Remote");
        String title = sb.toString();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        // Static handle to the most recently created instance, set only after the guard passes.
        instance = this;
        ((TextView) findViewById(R.id.txt1)).setText("Point the remote at TV and tap the button.");
        ((TextView) findViewById(R.id.txt2)).setText("Make sure TV responds.");
        TextView textView = (TextView) findViewById(R.id.txt0);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("We found ");
        sb3.append(remoteCount);
        sb3.append(" remotes for your ");
        sb3.append(getIntent().getStringExtra("remote_name"));
        sb3.append(" ");
        sb3.append(getIntent().getStringExtra("type"));
        // With remote_name "Sony" and type "TV", a count of 12 reads "We found 12 remotes for your
        // Sony TV".
        textView.setText(sb3.toString());
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShowCount.this, ButtonTests.class);
                intent.putExtra("remote", ShowCount.this.getIntent().getStringExtra("remote"));
                intent.putExtra("folder", ShowCount.this.getIntent().getStringExtra("folder"));
                intent.putExtra("remote_name", ShowCount.this.getIntent().getStringExtra("remote_name"));
                intent.putExtra("type", ShowCount.this.getIntent().getStringExtra("type"));
                // Only the presence of "data" is forwarded; its value is replaced by the fixed
                // text "fromassets".
                if (ShowCount.this.getIntent().hasExtra("data")) {
                    intent.putExtra("data", "fromassets");
                }
                ShowCount.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the action bar's home arrow is handled here, and it acts like the back button.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the unzipped source is checked, because the other source can fall back to assets.
        if (!getIntent().hasExtra("data")) {
            StringBuilder sb = new StringBuilder();
            sb.append(getApplicationContext().getExternalFilesDir(null).getAbsolutePath());
            sb.append("/Remotes/Unzip/");
            sb.append(getIntent().getStringExtra("folder"));
            // The remote name is used exactly as passed, without the ".txt" suffix that
            // readUnzippedFile may add.
            sb.append(getIntent().getStringExtra("remote"));
            if (!new File(sb.toString()).exists()) {
                RemoteStore.restartApp(this);
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(getApplicationContext().getExternalFilesDir(null).getAbsolutePath());
            sb2.append("/Remotes/ac.zip");
            // With no return between the checks, both run and may each call restartApp.
            if (!new File(sb2.toString()).exists()) {
                RemoteStore.restartApp(this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
