/*
 * Shows one saved IR remote whose button codes come from a favourites file named by the launching
 * intent, and turns each tagged button tap into an infrared transmission. onCreate checks the
 * shared status text and storage permission before building anything, then sets up an IrTransport
 * and an IrSender that share one detected IrConfig, and loads the code map. onClick looks up a
 * button's tag in that map and hands the code string to sendCode, which parses it and transmits it
 * through the transport. The transport is started in onResume and stopped in onDestroy, and the
 * options menu can pin a launcher shortcut that reopens this activity with the same extras.
 */
package com.ixsavo.control.universal.forall.tv.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import com.veltanex.control.all.tv.RemoteStore;
import com.veltanex.control.all.tv.activity.PairedRemotes;
import com.veltanex.control.all.tv.activity.RenameRemote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DVDREMOTEActivity extends AppCompatActivity {

    static {
        // Loads the native library that implements unimplementedStringFromJNI and code, which
        // onCreate calls.
        System.loadLibrary("hello-jni");
    }

    /**
     * Builds signals with the same IrConfig that was applied to remoteClient; sendCode passes its
     * output to remoteClient.transmit.
     */
    IrSender remoteController;

    String remoteId;

    /**
     * Opened in onCreate.
     */
    RemoteStore database;

    /**
     * The "index" extra, defaulting to 0 when the intent has none.
     */
    int remoteIndex;

    Vibrator vibrator;

    MenuItem shortcutMenuItem;

    /**
     * Null if onCreate returned early, which is why onResume and onDestroy check it before calling
     * start and stop.
     */
    private IrTransport remoteClient;

    private int retryCount = 0;
    private int repeatCount = 0;
    private int holdCount = 0;
    private int dutyCycle = 24;

    /**
     * Maps button tags to code strings; it stays null if loadCodes fails, and onClick then catches
     * the resulting exception, so taps do nothing.
     */
    JSONObject codeMap = null;

    boolean loaded = false;

    Boolean pendingFlag = false;


    ArrayList<RemoteButton> remoteButtons = new ArrayList<RemoteButton>();

    private void loadCodes(String file) {
        try {
            // The file name comes from the "file" intent extra; any exception is only printed,
            // leaving codeMap as it was.
            codeMap = com.veltanex.control.all.tv.activity.RemoteStore.loadFavourite(DVDREMOTEActivity.this, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createShortcut() {
        // Looks up the drawable named by the selected remote's image name, so the icon and all
        // extras come from PairedRemotes.selectedRemote rather than from this activity's own
        // intent.
        int id = getResources().getIdentifier(PairedRemotes.selectedRemote.getImageName(), "drawable", getApplicationContext().getPackageName());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The extras mirror the ones onCreate reads, so tapping the shortcut reopens this
            // screen for the same remote and file.
            Intent shortcutIntent = new Intent(this, DVDREMOTEActivity.class);
            shortcutIntent.putExtra("index", PairedRemotes.selectedRemote.getIndex());
            shortcutIntent.putExtra("remote", PairedRemotes.selectedRemote.getRemote());
            shortcutIntent.putExtra("remote_name", PairedRemotes.selectedRemote.getName());
            shortcutIntent.putExtra("main", PairedRemotes.selectedRemote.getName());
            shortcutIntent.putExtra("Company", PairedRemotes.selectedRemote.getCompany());
            shortcutIntent.putExtra("file", PairedRemotes.selectedRemote.getFile());
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, PairedRemotes.selectedRemote.getName());
            // Before Android O the launcher is asked, by the INSTALL_SHORTCUT broadcast, to add
            // the icon without a duplicate.
            addIntent.putExtra("duplicate", false);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, id));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            this.sendBroadcast(addIntent);
            Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();

        } else {
            Intent shortcutIntent = new Intent(this, DVDREMOTEActivity.class);
            shortcutIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
            shortcutIntent.putExtra("index", PairedRemotes.selectedRemote.getIndex());
            shortcutIntent.putExtra("remote", PairedRemotes.selectedRemote.getRemote());
            shortcutIntent.putExtra("remote_name", PairedRemotes.selectedRemote.getName());
            shortcutIntent.putExtra("main", PairedRemotes.selectedRemote.getName());
            shortcutIntent.putExtra("Company", PairedRemotes.selectedRemote.getCompany());
            shortcutIntent.putExtra("file", PairedRemotes.selectedRemote.getFile());
            // From Android O on, a pinned shortcut is requested instead; its ID and label are both
            // the remote's name.
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(this, PairedRemotes.selectedRemote.getName())
                                .setIntent(shortcutIntent)
                                .setIcon(Icon.createWithResource(this, id))
                                .setShortLabel(PairedRemotes.selectedRemote.getName())
                                .build();
                shortcutManager.requestPinShortcut(pinShortcutInfo, null);
                System.out.println("added_to_homescreen");
                // The toast appears as soon as the pin request is made, before the user confirms
                // it in the system prompt.
                Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
            } else {
                // No toast on this path, so the user gets no feedback when pinning is unsupported.
                System.out.println("failed_to_add");
            }
        }
    }


    /**
     * Sends one code. Expected form is "frequency,n1,n2,..." as decimal integers. A code starting
     * with "0000 " is converted first by activity.RemoteStore.parseRemoteCode. For example,
     * "38000,342,171,21" sends 38000 with the pattern [342,171,21]. Any parse or transmit error is
     * caught and dropped.
     */
    public void sendCode(String code) {
        try {


            // Converted codes must come back in the comma form that the split below expects.
            if (code.startsWith("0000 ")) {
                code = com.veltanex.control.all.tv.activity.RemoteStore.parseRemoteCode(code);
            }

            // String.split drops trailing empty fields, so "38000,10," yields ["38000","10"] and
            // the pattern [10]; an empty code yields [""], and parseInt then throws and the catch
            // ignores it.
            String[] parts = code.split(",");

            List<String> signals = new ArrayList<String>();

            // Index 0 is the leading number, so only the fields after it become pattern values.
            for (int j = 0; j < parts.length; j++) {
                if (j != 0) {
                    signals.add(parts[j]);
                }
            }

            // This local shadows the field of the same name; the first comma field is what goes
            // into IrCommand with CommandType.Cycles.
            int dutyCycle = Integer.parseInt(parts[0]);
            String[] signalStrings = signals.toArray(new String[signals.size()]);
            int[] signalValues = new int[signalStrings.length];

            for (int i = 0; i < signalStrings.length; i++) {
                signalValues[i] = Integer.parseInt(signalStrings[i]);
            }

            remoteClient.transmit(remoteController
                    .createSignal(new IrCommand(CommandType.Cycles, dutyCycle, signalValues)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented in the native library; their results are joined with "///" into
     * MainMenuActivity.statusText.
     */
    public native String  unimplementedStringFromJNI();
    public native String  code();

    @Override
    public void onBackPressed() {
        // Finishes the rename screen held in RenameRemote's static reference, if any, before
        // normal back handling.
        if (RenameRemote.instance != null) {
            RenameRemote.instance.finish();
        }
        super.onBackPressed();
    }

    public void onClick(View view) {
        try {
            // The view's tag is the key into codeMap; a view without a tag throws here and the tap
            // is ignored.
            if (codeMap.has(view.getTag().toString())) {

                // An empty code string counts as an unassigned button: no vibration and no send.
                if (!codeMap.getString(view.getTag().toString()).equalsIgnoreCase(""))
                {
                    // A 100 ms vibration confirms the press before the code is sent.
                    vibrator.vibrate(100);

                    sendCode(codeMap.getString(view.getTag().toString()));

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // The shared status text is filled from the native methods only when RemoteStore reports
        // it empty.
        if (com.veltanex.control.all.tv.activity.RemoteStore.isTextEmpty()) {
            MainMenuActivity.statusText = "";
            MainMenuActivity.statusText =unimplementedStringFromJNI();
            MainMenuActivity.statusText += "///" + code();
        }

        boolean storagePermissionGranted =
                com.veltanex.control.all.tv.activity.RemoteStore.hasStoragePermission(this);

        // Startup stops here if storage permission is missing or the status text is still empty;
        // restartApp runs and nothing below is set up, so remoteClient stays null.
        if (!storagePermissionGranted ||
                com.veltanex.control.all.tv.activity.RemoteStore.isTextEmpty()) {
            com.veltanex.control.all.tv.activity.RemoteStore.restartApp(this);
            return;
        }

        setContentView(R.layout.ctactivity_dvd);

        Boolean hasIrEmitter = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);

        // A device without a consumer IR emitter only gets a warning; the screen is still built
        // and transmits will fail inside sendCode's catch.
        if (!hasIrEmitter) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Device Not Supported");
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setMessage("Infrared Sensor is require to Control TV, your device not supported Infrared Sensor so it may not work");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }

        Bundle params = new Bundle();
        String DataOut = (getIntent().getStringExtra("Company")) + "==" + (getIntent().getStringExtra("remote"));
        params.putString("content_type", DataOut);
        params.putString("Company", ((getIntent().getStringExtra("Company")) + "___" + (getIntent().getStringExtra("remote")) + "==>" + (getIntent().getIntExtra("index", 0))));

        database = new RemoteStore(DVDREMOTEActivity.this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The callbacks discard info, warning and error messages, so transport problems are not
        // shown to the user.
        remoteClient = new IrTransport(getApplication(), new IrCallback("Remote") {
            @Override
            public void info(String message) {

            }

            @Override
            public void error(String message, Exception e) {

            }

            @Override
            public void warning(String message) {

            }


        });
        // The config must be detected and applied before IrSender is built, because the sender is
        // given the same config object.
        IrConfig config = remoteClient.detectConfig();
        remoteClient.applyConfig(config);

        remoteController = new IrSender(new IrCallback("Remote") {
            @Override
            public void info(String message) {

            }

            @Override
            public void error(String message, Exception e) {

            }

            @Override
            public void warning(String message) {

            }


        }, config);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The action bar title is the "remote_name" extra; the home arrow is routed to
            // onBackPressed in onOptionsItemSelected.
            getSupportActionBar().setTitle(getIntent().getStringExtra("remote_name"));

        }

        remoteIndex = getIntent().getIntExtra("index", 0);
        remoteId = getIntent().getStringExtra("remote");

        // Must run after the intent extras are available; it fills codeMap used by every button
        // tap.
        loadCodes(getIntent().getStringExtra("file"));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.myremotes, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the transport started in onResume; the null check covers the early return in
        // onCreate.
        super.onDestroy();

        if (remoteClient != null) {
            remoteClient.stop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed so the rename screen is closed as well.
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.createshortcut){
            // Asks for confirmation first; only "Yes" calls createShortcut.
            android.support.v7.app.AlertDialog.Builder dialogReset = new android.support.v7.app.AlertDialog.Builder(this);
            dialogReset.setTitle("Shortcut");
            dialogReset.setMessage("Are you sure want to create shortcut ?");
            dialogReset.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    createShortcut();


                }
            });
            dialogReset.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogReset.show();
        }

        // Both handled and unhandled items, apart from home, fall through to the superclass.
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {


        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

        // The menu item is shown only once per set activity.RemoteStore.enabled flag. The flag is cleared
        // here, so later menu preparations leave it at its inflated visibility.
        shortcutMenuItem = menu.findItem(R.id.createshortcut);

        if(com.veltanex.control.all.tv.activity.RemoteStore.enabled){
            com.veltanex.control.all.tv.activity.RemoteStore.enabled = false;
            if (shortcutMenuItem != null) {
                shortcutMenuItem.setVisible(true);
            }

        }

        // Returning true keeps the menu displayed whether or not the shortcut item was made
        // visible.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (remoteClient != null) {
            // The transport runs from every resume until onDestroy; onPause does not stop it.
            remoteClient.start();
        }

        // Re-reads the favourites file on each resume when a non-empty "file" extra exists; a null
        // result means the codes are gone, so the app is restarted.
        if (getIntent() != null && getIntent().getStringExtra("file") != null && !getIntent().getStringExtra("file").equalsIgnoreCase("")) {
            if (com.veltanex.control.all.tv.activity.RemoteStore.loadFavourite(DVDREMOTEActivity.this, getIntent().getStringExtra("file")) == null) {
                com.veltanex.control.all.tv.activity.RemoteStore.restartApp(this);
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
