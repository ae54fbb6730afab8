/*
 * Shows the remote screen built from layout ctactivity_camera, where each button's tag names an
 * infrared code in a JSON config loaded from the launching intent's "file" extra. onCreate either
 * hands off to RemoteStore.restartApp, or it inflates the layout, builds an IrTransport and an
 * IrSender sharing one detected IrConfig, and loads remoteConfig. onClick looks up the pressed
 * button's code and passes it to sendCodes, which parses it into a frequency and a pattern and
 * transmits it through irController. The transport runs from onResume until onDestroy, and the
 * options menu can pin a home-screen shortcut that reopens this screen with the same extras.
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

import org.json.JSONObject;

public class CAMERAREMOTEActivity extends AppCompatActivity {
    /**
     * Taken from the "index" extra, 0 when the extra is absent.
     */
    int remoteIndex;
    String remoteId;
    com.veltanex.control.all.tv.RemoteStore remoteHelper;
    Vibrator vibrator;
    /**
     * Built only on the setup path of onCreate; it stays null after a restartApp hand-off, which
     * is why onResume and onDestroy test it.
     */
    private IrTransport irController;
    private int cycleCount = 0;
    private int modeIndex = 0;
    private int holdCount = 0;
    private int maxLevel = 24;
    IrSender irTransmitter;
    /**
     * Holds the code strings keyed by button tag; null until loadConfig succeeds.
     */
    JSONObject remoteConfig = null;
    boolean flag = false;
    MenuItem shortcutMenuItem;
    Boolean enabled = false;

    ArrayList<RemoteButton> remoteList = new ArrayList<RemoteButton>();

    static {
        // Loads the native library for unimplementedStringFromJNI and code during class
        // initialisation, so both can be called in onCreate.
        System.loadLibrary("hello-jni");
    }

    /**
     * Any exception from RemoteStore.loadFavourite is only printed. remoteConfig then stays null,
     * so each later button press throws inside onClick and is caught there.
     */
    private void loadConfig(String filename) {
        try {
            remoteConfig = RemoteStore.loadFavourite(CAMERAREMOTEActivity.this, filename);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void createShortcut() {
        // Depends on the static PairedRemotes.selectedRemote being set by another screen;
        // getIdentifier returns 0 if no drawable has the remote's image name.
        int icon = getResources().getIdentifier(PairedRemotes.selectedRemote.getImageName(), "drawable", getApplicationContext().getPackageName());
        // Android versions below 8.0 get the legacy launcher broadcast; newer ones use a
        // ShortcutManager pin request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The extras match what onCreate and onResume read, so the shortcut reopens this
            // remote with its title and config file.
            Intent shortcutIntent = new Intent(CAMERAREMOTEActivity.this, CAMERAREMOTEActivity.class);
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
            // The broadcast returns no result, so this toast is shown even if the launcher ignored
            // it.
            Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
        } else {
            Intent myIntent = new Intent(CAMERAREMOTEActivity.this, CAMERAREMOTEActivity.class);
            // An action is required by ShortcutInfo.Builder for the intent it is given.
            myIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
            myIntent.putExtra("index", PairedRemotes.selectedRemote.getIndex());
            myIntent.putExtra("remote", PairedRemotes.selectedRemote.getRemote());
            myIntent.putExtra("remote_name", PairedRemotes.selectedRemote.getName());
            myIntent.putExtra("main", PairedRemotes.selectedRemote.getName());
            myIntent.putExtra("Company", PairedRemotes.selectedRemote.getCompany());
            myIntent.putExtra("file", PairedRemotes.selectedRemote.getFile());
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

            // When pinning is unsupported, the only trace is a console line; no toast is shown.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The remote's name is the shortcut id, so remotes sharing a name share that id.
                ShortcutInfo info = new ShortcutInfo.Builder(CAMERAREMOTEActivity.this, PairedRemotes.selectedRemote.getName()).setIntent(myIntent).setIcon(Icon.createWithResource(this, icon)).setShortLabel(PairedRemotes.selectedRemote.getName()).build();

                shortcutManager.requestPinShortcut(info, null);
                System.out.println("added_to_homescreen");
                Toast.makeText(CAMERAREMOTEActivity.this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
            } else {
                System.out.println("failed_to_add");
            }
        }
    }

    /**
     * Parses a comma-separated code and transmits it. For example, "40000,96,24,48" gives
     * frequency 40000 and pattern [96, 24, 48]. Codes starting with "0000 " are first rewritten by
     * RemoteStore.parseRemoteCode. A null code, a non-numeric entry or a transmit failure is
     * caught and printed, and nothing is sent.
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
            // Integer.parseInt rejects surrounding spaces, so "40000, 96" fails on " 96"; entries
            // must sit directly between the commas.
            int frequency = Integer.parseInt(payloads[0]);
            String[] signalStrings = signals.toArray(new String[signals.size()]);
            int[] signalValues = new int[signalStrings.length];
            for (int i = 0; i < signalStrings.length; i++) {
                signalValues[i] = Integer.parseInt(signalStrings[i]);
            }
            // The sender uses the same IrConfig that was applied to the transport.
            irController.transmit(irTransmitter.createSignal(new IrCommand(CommandType.Cycles, frequency, signalValues)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the rename screen, kept in a static field, if it is still open.
        if (RenameRemote.instance != null)
            RenameRemote.instance.finish();
        super.onBackPressed();
    }


    /**
     * The view's tag is used as the JSON key. A missing key or an empty code does nothing, not
     * even a vibration. A null tag or a null remoteConfig throws and is caught.
     */
    public void onClick(View v) {
        try {
            if (remoteConfig.has(v.getTag().toString())) {
                if (!remoteConfig.getString(v.getTag().toString()).equalsIgnoreCase("")) {
                    // A 100 ms vibration before the code is sent.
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
        // Keeps the screen in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // On empty RemoteStore text, MainMenuActivity.statusText is set to the two native results
        // joined with "///". isTextEmpty is then evaluated again below to decide whether setup
        // continues.
        if (RemoteStore.isTextEmpty()) {
            MainMenuActivity.statusText = "";
            MainMenuActivity.statusText = unimplementedStringFromJNI();
            MainMenuActivity.statusText = MainMenuActivity.statusText + "///" + code();
        }

        // This branch skips all setup, leaving vibrator, irController and remoteConfig null.
        if (!RemoteStore.hasStoragePermission(this) || RemoteStore.isTextEmpty()) {
            RemoteStore.restartApp(this);
        } else {
            setContentView(R.layout.ctactivity_camera);

            PackageManager packageManager = getPackageManager();
            // Without the consumer IR feature the user only gets a dismissible warning; setup
            // still continues.
            Boolean hasIrBlaster = packageManager.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
            if (!hasIrBlaster) {
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(CAMERAREMOTEActivity.this).create();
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

            Bundle params = new Bundle();
            params.putString("content_type", getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("remote"));
            params.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "==>" + getIntent().getIntExtra("index", 0));

            remoteHelper = new com.veltanex.control.all.tv.RemoteStore(CAMERAREMOTEActivity.this);
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // These empty callbacks discard all transport messages and errors.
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
            // The config is detected once and applied to the transport before the sender is built
            // with it, keeping both on the same settings.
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


            // Checked because there is no action bar under a theme without one.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle(getIntent().getStringExtra("remote_name"));
            }
            // Read from the same extras the shortcut intents carry.
            remoteIndex = getIntent().getIntExtra("index", 0);
            remoteId = getIntent().getStringExtra("remote");

            // Runs last; a null "file" extra goes straight to RemoteStore.loadFavourite.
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
     * Implemented in the native library loaded by the static block.
     */
    public native String unimplementedStringFromJNI();
    public native String code();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate took the restartApp path.
        if (irController != null) {
            irController.stop();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        //noinspection SimplifiableIfStatement

        int id = item.getItemId();
        // The up arrow reuses onBackPressed, so the rename screen is closed too.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // createShortcut runs only after the user confirms with Yes. The superclass result is
        // still returned afterwards.
        if (item.getItemId() == R.id.createshortcut) {
            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(CAMERAREMOTEActivity.this);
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
        // The item is made visible only while the static RemoteStore.enabled flag is set. Clearing
        // the flag here means only the first menu preparation after it was set shows the item.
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
        // On each resume a non-empty "file" extra is loaded again, and the app restarts if that
        // gives null. The loaded object is not kept in remoteConfig.
        if(getIntent()!= null){
            if(getIntent().getStringExtra("file")!= null)
                if(!getIntent().getStringExtra("file").equalsIgnoreCase("")){
                    if(RemoteStore.loadFavourite(CAMERAREMOTEActivity.this, getIntent().getStringExtra("file")) == null) {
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
