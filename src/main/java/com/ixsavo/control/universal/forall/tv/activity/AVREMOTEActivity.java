/*
 * Shows a remote-control screen whose buttons send infrared codes read from a JSON config named by
 * the launching intent's "file" extra. onCreate does one of two things. It hands off to
 * RemoteStore.restartApp when storage permission is missing or RemoteStore reports empty text.
 * Otherwise it inflates the layout, builds an IrTransport and an IrSender that share one detected
 * IrConfig, and loads the config into remoteConfig. Button presses go through onClick, and the
 * mode button through chngeMode; both look up a code string and pass it to sendCodes, which parses
 * it and transmits through irController. The transport is started on every onResume and stopped in
 * onDestroy, and the options menu can pin a home-screen shortcut that reopens this screen with the
 * same extras.
 */
package com.ixsavo.control.universal.forall.tv.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.infrared.core.IrTransport;
import com.infrared.core.callback.IrCallback;
import com.infrared.core.command.CommandType;
import com.infrared.core.command.IrCommand;
import com.infrared.core.command.IrSender;
import com.infrared.core.config.IrConfig;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.RemoteButton;
import com.veltanex.control.all.tv.activity.PairedRemotes;
import com.veltanex.control.all.tv.activity.RemoteStore;
import com.veltanex.control.all.tv.activity.RenameRemote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AVREMOTEActivity extends AppCompatActivity {
    /**
     * Index of the remote taken from the "index" extra, 0 when the extra is absent.
     */
    int remoteIndex;
    String remoteId;
    com.veltanex.control.all.tv.RemoteStore remoteHelper;
    Vibrator vibrator;
    /**
     * Created only on the setup path of onCreate, so it is null after a restartApp hand-off;
     * onResume and onDestroy check for that.
     */
    private IrTransport irController;
    private int cycleCount = 0;
    /**
     * Position in the four-step mode cycle driven by chngeMode; 0 means the next press sends the
     * first mode.
     */
    private int modeIndex = 0;
    private int holdCount = 0;
    private int maxLevel = 24;
    IrSender irTransmitter;
    /**
     * Maps button tags and mode names to code strings; it stays null until loadConfig gets a
     * result.
     */
    JSONObject remoteConfig = null;
    boolean flag = false;
    MenuItem shortcutMenuItem;
    Boolean enabled = false;

    ArrayList<RemoteButton> remoteList = new ArrayList<RemoteButton>();

    static {
        // Loads the native library behind unimplementedStringFromJNI and code when the class is
        // first initialised, so both can be called in onCreate.
        System.loadLibrary("hello-jni");
    }

    /**
     * Loads the remote's JSON config. Exceptions are only logged, so on failure remoteConfig stays
     * null. onClick then throws on has() and logs it; chngeMode returns at once.
     */
    private void loadConfig(String filename) {
        try {
            remoteConfig = RemoteStore.loadFavourite(AVREMOTEActivity.this, filename);
            String tag = "TAG;" + filename;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void createShortcut() {
        // Reads the static PairedRemotes.selectedRemote, so another screen must have set it before
        // this menu action runs. getIdentifier gives 0 when no drawable matches the image name.
        int icon = getResources().getIdentifier(PairedRemotes.selectedRemote.getImageName(), "drawable", getApplicationContext().getPackageName());
        // Before Android 8.0 the launcher is asked through the legacy install-shortcut broadcast;
        // from 8.0 on, the pin request goes through ShortcutManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Carries the same extras that onCreate and onResume read, so opening the shortcut
            // rebuilds this remote with its title and config file.
            Intent shortcutIntent = new Intent(AVREMOTEActivity.this, AVREMOTEActivity.class);
            shortcutIntent.putExtra("index", PairedRemotes.selectedRemote.getIndex());
            shortcutIntent.putExtra("remote", PairedRemotes.selectedRemote.getRemote());
            shortcutIntent.putExtra("remote_name", PairedRemotes.selectedRemote.getName());
            shortcutIntent.putExtra("main", PairedRemotes.selectedRemote.getName());
            shortcutIntent.putExtra("Company", PairedRemotes.selectedRemote.getCompany());
            shortcutIntent.putExtra("file", PairedRemotes.selectedRemote.getFile());
            // Sending shortcut info to launcher via intent.
            Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, PairedRemotes.selectedRemote.getName());
            // Asks the launcher not to add a second identical shortcut.
            addIntent.putExtra("duplicate", false);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, icon));
            this.sendBroadcast(addIntent);
            // sendBroadcast reports nothing back, so this toast appears whether or not the
            // launcher added the shortcut.
            Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
        } else {
            Intent myIntent = new Intent(AVREMOTEActivity.this, AVREMOTEActivity.class);
            // ShortcutInfo.Builder rejects an intent without an action, so one is set before
            // building.
            myIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
            myIntent.putExtra("index", PairedRemotes.selectedRemote.getIndex());
            myIntent.putExtra("remote", PairedRemotes.selectedRemote.getRemote());
            myIntent.putExtra("remote_name", PairedRemotes.selectedRemote.getName());
            myIntent.putExtra("main", PairedRemotes.selectedRemote.getName());
            myIntent.putExtra("Company", PairedRemotes.selectedRemote.getCompany());
            myIntent.putExtra("file", PairedRemotes.selectedRemote.getFile());

            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

            // If the launcher cannot pin shortcuts, only a console line is printed and the user
            // sees no message.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The remote's name doubles as the shortcut id, so two remotes with the same name
                // map to one shortcut id.
                ShortcutInfo info = new ShortcutInfo.Builder(AVREMOTEActivity.this, PairedRemotes.selectedRemote.getName()).setIntent(myIntent).setIcon(Icon.createWithResource(this, icon)).setShortLabel(PairedRemotes.selectedRemote.getName()).build();

                shortcutManager.requestPinShortcut(info, null);
                System.out.println("added_to_homescreen");
                Toast.makeText(AVREMOTEActivity.this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
            } else {
                System.out.println("failed_to_add");
            }
        }
    }

    /**
     * Turns a code string into a frequency and a pattern and transmits it. For example,
     * "38000,342,171,21" gives frequency 38000 and pattern [342, 171, 21]. Strings starting with
     * "0000 " are first converted by RemoteStore.parseRemoteCode into that comma form. A null
     * string, a non-number or a failed transmit is caught and only printed, and nothing is sent.
     */
    public void sendCodes(String codes) {
        try {
            String payloads[] = null;
            if (codes.startsWith("0000 "))
                codes = RemoteStore.parseRemoteCode(codes);
            payloads = codes.split(",");
            // The first value is the carrier frequency, the rest form the pattern.
            List<String> signals = new ArrayList<String>();
            for (int i = 0; i < payloads.length; i++) {
                if (i != 0)
                    signals.add(payloads[i]);
            }
            // Integer.parseInt does not trim, so "38000, 342" fails at " 342"; entries must have
            // no spaces around the commas.
            int frequency = Integer.parseInt(payloads[0]);
            String[] signalStrings = signals.toArray(new String[signals.size()]);
            int[] signalValues = new int[signalStrings.length];
            for (int i = 0; i < signalStrings.length; i++) {
                signalValues[i] = Integer.parseInt(signalStrings[i]);
            }
            // irTransmitter was built with the same IrConfig that was applied to irController, so
            // the signal is made for the transport's settings.
            irController.transmit(irTransmitter.createSignal(new IrCommand(CommandType.Cycles, frequency, signalValues)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each press advances modeIndex and sends one mode code: 1 sends mode_DSP, 2 mode_PRO, 3
     * mode_SELECT, and 4 mode_SURROUND, which also resets the index to 0, so the fifth press sends
     * mode_DSP again. A missing key sends nothing but still advances the cycle. With no config the
     * method returns before incrementing, so the cycle does not move.
     */
    public void chngeMode(View view) {
        if (remoteConfig == null)
            return;
        modeIndex++;
        if (modeIndex == 1) {
            try {
                if (remoteConfig.has("mode_DSP")) {
                    sendCodes(remoteConfig.getString("mode_DSP"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (modeIndex == 2) {
            try {
                if (remoteConfig.has("mode_PRO"))
                    sendCodes(remoteConfig.getString("mode_PRO"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (modeIndex == 3) {
            try {
                if (remoteConfig.has("mode_SELECT"))
                    sendCodes(remoteConfig.getString("mode_SELECT"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (modeIndex == 4) {
            try {
                // Reset before the lookup so the cycle restarts even if getString throws.
                modeIndex = 0;
                if (remoteConfig.has("mode_SURROUND"))
                    sendCodes(remoteConfig.getString("mode_SURROUND"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the rename screen, held in a static field, if it is still open before leaving.
        if (RenameRemote.instance != null)
            RenameRemote.instance.finish();
        super.onBackPressed();
    }


    /**
     * The view's tag is the JSON key of its code; a missing key or an empty code gives no
     * vibration and no send. A null tag or a null remoteConfig throws, and the exception is caught
     * and printed.
     */
    public void onClick(View v) {
        try {
            if (remoteConfig.has(v.getTag().toString())) {
                if (!remoteConfig.getString(v.getTag().toString()).equalsIgnoreCase("")) {
                    // A 100 ms vibration as feedback, given before the transmit.
                    vibrator.vibrate(100);
                    sendCodes(remoteConfig.getString(v.getTag().toString()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // When RemoteStore reports empty text, MainMenuActivity.statusText is filled from the two
        // native methods joined with "///". The check below calls isTextEmpty again to decide
        // whether setup goes on.
        if(RemoteStore.isTextEmpty()){
            MainMenuActivity.statusText ="";
            MainMenuActivity.statusText = unimplementedStringFromJNI();
            MainMenuActivity.statusText = MainMenuActivity.statusText + "///" + code();
        }

        // On this branch nothing else is set up, so vibrator, irController and remoteConfig stay
        // null.
        if (!RemoteStore.hasStoragePermission(this) || RemoteStore.isTextEmpty()) {
            RemoteStore.restartApp(this);
        } else {
            setContentView(R.layout.ctactivity_av);

            PackageManager packageManager = getPackageManager();
            // A missing consumer IR feature only shows a warning; setup carries on.
            Boolean hasIrBlaster = packageManager.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
            if (!hasIrBlaster) {
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(AVREMOTEActivity.this).create();
                alertDialog.setTitle("Device Not Supported");
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.setMessage("Infrared Sensor is require to Control TV, your device not supported Infrared Sensor so it may not work");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }

            remoteHelper = new com.veltanex.control.all.tv.RemoteStore(AVREMOTEActivity.this);
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The empty callbacks drop every info, warning and error message from the transport.
            irController = new IrTransport(getApplication(), new IrCallback("Remote") {
                @Override
                public void info(String s) {

                }

                @Override
                public void warning(String s) {

                }

                @Override
                public void error(String s, Exception e) {

                }
            });
            // The config is detected once and applied before the sender is built, so transport and
            // sender share the same settings.
            IrConfig irControllerConfig = irController.detectConfig();
            irController.applyConfig(irControllerConfig);
            irTransmitter = new IrSender(new IrCallback("Remote") {
                @Override
                public void info(String s) {

                }

                @Override
                public void warning(String s) {

                }

                @Override
                public void error(String s, Exception e) {

                }
            }, irControllerConfig);


            Bundle params = new Bundle();
            params.putString("content_type", getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("remote"));
            params.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "==>" + getIntent().getIntExtra("index", 0));


            // Guarded because a theme without an action bar returns null here.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle(getIntent().getStringExtra("remote_name"));
            }
            // These two fields come from the same extras the shortcut intents set.
            remoteIndex = getIntent().getIntExtra("index", 0);
            remoteId = getIntent().getStringExtra("remote");

            // Loaded last; a null "file" extra is passed straight to RemoteStore.loadFavourite.
            loadConfig(getIntent().getStringExtra("file"));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.myremotes, menu);
        return true;
    }


    /**
     * Both are implemented in the native library loaded by the static block.
     */
    public native String unimplementedStringFromJNI();
    public native String code();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null on the restartApp path of onCreate, where no transport was built.
        if (irController != null) {
            irController.stop();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        //noinspection SimplifiableIfStatement

        int id = item.getItemId();
        // The up arrow goes through onBackPressed, so the rename screen is closed as well.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The shortcut is created only when the user taps Yes. The method still returns the
        // superclass result afterwards.
        if (item.getItemId() == R.id.createshortcut) {
            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(AVREMOTEActivity.this);
            alertDialogBuilder.setTitle("Shortcut");
            alertDialogBuilder.setMessage("Are you sure want to create shortcut ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    createShortcut();
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The shortcut item is shown only when the static RemoteStore.enabled flag is set. The
        // flag is cleared here, so only the first menu preparation after it is set makes the item
        // visible.
        shortcutMenuItem = menu.findItem(R.id.createshortcut);
        if (RemoteStore.enabled) {
            RemoteStore.enabled = false;
            if (shortcutMenuItem != null) {
                shortcutMenuItem.setVisible(true);
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Started on every resume but stopped only in onDestroy.
        if (irController != null) {
            irController.start();
        }
        // Re-checks the config file on each resume and restarts the app when a non-empty "file"
        // extra no longer loads. The loaded object is only tested for null, not stored in
        // remoteConfig.
        if(getIntent()!= null){
            if(getIntent().getStringExtra("file")!= null)
            if(!getIntent().getStringExtra("file").equalsIgnoreCase("")){
                if(RemoteStore.loadFavourite(AVREMOTEActivity.this, getIntent().getStringExtra("file")) == null) {
                    RemoteStore.restartApp(this);
                }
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
