/*
 * Home screen that fills the shared status text from native methods, gates startup on it, and
 * offers two entries: choosing new equipment and opening paired remotes. The equipment entry first
 * shows a rating dialog until the user either rates or declines, which is remembered in shared
 * preferences. The paired-remotes entry needs write storage permission; the request and its result
 * callback cooperate through storagePermissionResult and request code 1. An interstitial ad is
 * loaded at creation, shown after either entry opens its next screen, and reloaded each time it
 * closes.
 */
package com.ixsavo.control.universal.forall.tv.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.hsalf.smilerating.SmileRating;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.RemoteButton;
import com.veltanex.control.all.tv.RemoteStore;
import com.veltanex.control.all.tv.activity.ExitRecyclerActivity;
import com.veltanex.control.all.tv.activity.PairedRemotes;
import com.veltanex.control.all.tv.activity.Selectequipment;

import java.util.ArrayList;
import java.util.List;

public class MainMenuActivity extends Activity {

    static {
        // Loads the native library that implements unimplementedStringFromJNI and code.
        System.loadLibrary("hello-jni");
    }

    /**
     * Shared with other activities, for example DVDREMOTEActivity. It is filled from the native
     * library, and activity.RemoteStore.isTextEmpty gates startup on it.
     */
    public static String statusText;
    /**
     * Set in onCreate and used as the Intent context by openPairedRemotes and
     * onRequestPermissionsResult.
     */
    public static Activity currentActivity;
    /**
     * Editor of the app-private preferences opened in onCreate; the rating dialog writes the
     * "sharedprefrate" flag through it.
     */
    SharedPreferences.Editor preferencesEditor;
    private InterstitialAd interstitialAd;
    /**
     * -1 means no permission result has arrived yet; once onRequestPermissionsResult stores a real
     * result, isStoragePermissionGranted no longer prompts.
     */
    int storagePermissionResult = -1;
    SharedPreferences preferences = null;

    private void openPairedRemotes() {
        // Without permission this call may show the system prompt, and the screen opens later from
        // onRequestPermissionsResult instead.
        if (lacksStoragePermission()) {
            return;
        }

        Intent openPairRemotes =
                new Intent(currentActivity,
                        PairedRemotes.class);

        startActivity(openPairRemotes);

        // Marks that the remotes list was opened from the paired path; the equipment path sets the
        // same flag to false.
        com.veltanex.control.all.tv.activity.RemoteStore.loaded = true;
        if (interstitialAd != null) {
            // The ad is shown only if it has finished loading; otherwise the user just sees the
            // next screen.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

    }


    private boolean isStoragePermissionGranted(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission has not been granted, therefore prompt the user to grant permission

                if (storagePermissionResult == -1) {
                    // Request code 1 is the one onRequestPermissionsResult handles.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }
                return false;
            } else
                return true;
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }

    }

    private boolean lacksStoragePermission() {
        return !isStoragePermissionGranted(this);
    }

    public native String  unimplementedStringFromJNI();
    public native String  code();

    @Override
    public void onBackPressed() {
        // Back does not finish this activity; it opens the exit screen instead.
        startActivity(new Intent(MainMenuActivity.this, ExitRecyclerActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window settings must happen before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (com.veltanex.control.all.tv.activity.RemoteStore.isTextEmpty()) {
            statusText = "";
            statusText = unimplementedStringFromJNI();
            statusText += "///" + code();
        }

        // If the native methods still leave the text empty, the app is restarted and no views, ads
        // or listeners are set up.
        if (com.veltanex.control.all.tv.activity.RemoteStore.isTextEmpty()) {
            com.veltanex.control.all.tv.activity.RemoteStore.restartApp(this);
            return;
        }


        setContentView(R.layout.ctactivity_main);

        currentActivity = MainMenuActivity.this;

        MobileAds.initialize(this,
                getResources().getString(R.string.id_ap));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.id_in));
        // The listener reloads a fresh ad after each close, so an ad can be shown again on the
        // next navigation.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // Refilled on every creation, even when the check above already filled it.
        statusText = "";
        statusText = unimplementedStringFromJNI();
        statusText += "///" + code();

        try {

            // Any saved button list under RemoteSaveKey is replaced with an empty list at startup;
            // failures are only printed.
            List<RemoteButton> buttons = new RemoteStore(MainMenuActivity.this)
                    .loadButtons(com.veltanex.control.all.tv.activity.RemoteStore.RemoteSaveKey);

            if (buttons.size() != 0) {
                new RemoteStore(MainMenuActivity.this).saveButtons(com.veltanex.control.all.tv.activity.RemoteStore.RemoteSaveKey, new ArrayList<RemoteButton>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The font is read from the app's assets and applied to the three labels.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        ((TextView) findViewById(R.id.vidtext)).setTypeface(typeface);
        ((TextView) findViewById(R.id.strttext)).setTypeface(typeface);
        ((TextView) findViewById(R.id.remotestext)).setTypeface(typeface);

        ImageView apImage =
                (ImageView) findViewById(R.id.ap);
        ImageView vpImage =
                (ImageView) findViewById(R.id.vp);

        apImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the user rates or declines, the equipment entry shows the rating dialog
                // instead of opening Selectequipment.
                if (!preferences.getBoolean("sharedprefrate", false)) {
                    RatingDialog ratingDialog = new RatingDialog(MainMenuActivity.this);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(ratingDialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.FILL_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    ratingDialog.show();
                    // The full-width layout is applied after show, once the dialog's window
                    // content exists.
                    ratingDialog.getWindow().setAttributes(lp);
                    ratingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    ratingDialog.getWindow().setDimAmount(.7f);
                    // The dialog can't be dismissed by tapping outside; only its yes or no buttons
                    // close it.
                    ratingDialog.setCanceledOnTouchOutside(false);
                } else {
                    startActivity(new Intent(MainMenuActivity.this, Selectequipment.class).putExtra("show_in_app", true));
                    com.veltanex.control.all.tv.activity.RemoteStore.loaded = false;
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }
            }
        });

        vpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPairedRemotes();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {

            // Re-reads the current permission state instead of using grantResults; storing it also
            // stops further prompts from isStoragePermissionGranted.
            storagePermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // On denial the user is offered the app's system settings page, where storage can be
            // granted by hand; super is not called on this path.
            if (storagePermissionResult == PackageManager.PERMISSION_DENIED) {
                AlertDialog.Builder storagePermissionDialog = new AlertDialog.Builder(this);
                storagePermissionDialog.setTitle("Allow Storage Permission");
                storagePermissionDialog.setMessage("This app needs storage permission.");
                storagePermissionDialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(myAppSettings);

                        Toast.makeText(MainMenuActivity.this, "Go to Permissions to Grant Storage", Toast.LENGTH_SHORT).show();
                    }
                });
                storagePermissionDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                storagePermissionDialog.show();
                return;
            } else if (storagePermissionResult == PackageManager.PERMISSION_GRANTED) {
                // On grant the paired remotes screen opens directly, since openPairedRemotes
                // returned early before the prompt.
                startActivity(new Intent(currentActivity, PairedRemotes.class));
                com.veltanex.control.all.tv.activity.RemoteStore.loaded = true;
            } else {
                lacksStoragePermission();
                return;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    /**
     * Rating prompt shown from the equipment entry; either button records "sharedprefrate" so it
     * is not shown again.
     */
    public class RatingDialog extends Dialog implements View.OnClickListener {

        public Activity ownerActivity;
        public Button yesButton;
        public Button noButton;

        public TextView rateText;
        public SmileRating smileRating;

        public RatingDialog(Activity activity) {
            super(activity);
            ownerActivity = activity;
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.yesbutton:

                    int smiley = smileRating.getSelectedSmile();
                    // Pressing yes with no face selected shakes the prompt text and vibrates in a
                    // short pattern (off 0, on 50, off 50, on 50, off 50, on 100 ms, no repeat);
                    // the dialog stays open.
                    if (smiley == SmileRating.NONE) {
                        Animation animationShake = AnimationUtils.loadAnimation(MainMenuActivity.this, R.anim.shakeanim);
                        rateText.startAnimation(animationShake);

                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        long[] pattern = {0, 50, 50, 50, 50, 100};
                        vibrator.vibrate(pattern, -1);
                    } else {

                        // Faces other than GOOD and GREAT reach the default case, which continues
                        // to equipment selection as the already-rated path does.
                        switch (smiley) {
                            default:

                                startActivity(new Intent(MainMenuActivity.this, Selectequipment.class).putExtra("show_in_app", true));
                                com.veltanex.control.all.tv.activity.RemoteStore.loaded = false;
                                if (interstitialAd != null) {
                                    if (interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    }
                                }

                                break;

                            case SmileRating.GOOD:
                            case SmileRating.GREAT:
                                try {

                                    // GOOD and GREAT open the store listing for this package; if
                                    // no app handles the market scheme, the same listing is opened
                                    // through the browser intent.
                                    Intent market = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getPackageName()));

                                    ownerActivity.startActivity(market);

                                } catch (android.content.ActivityNotFoundException anfe) {
                                    ownerActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                }

                                break;
                        }

                        // Committed synchronously so the flag is stored before the dialog closes.
                        preferencesEditor.putBoolean("sharedprefrate", true);
                        preferencesEditor.commit();
                        dismiss();
                    }
                    break;
                case R.id.nobutton:

                    // Declining also sets the flag, so the prompt is skipped from then on.
                    preferencesEditor.putBoolean("sharedprefrate", true);
                    preferencesEditor.commit();
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.rating_dialog);
            yesButton = (Button) findViewById(R.id.yesbutton);
            noButton = (Button) findViewById(R.id.nobutton);
            rateText = (TextView) findViewById(R.id.ratefirst);


            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);
            smileRating = (SmileRating) findViewById(R.id.smile_rating);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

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
