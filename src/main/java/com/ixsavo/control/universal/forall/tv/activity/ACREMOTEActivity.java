/*
 * Drives an air-conditioner remote screen that turns touches on the power, mode, fan, swing and
 * temperature controls into infrared transmissions. onCreate loads a JSON code table, named by the
 * "file" extra, into config. For tables that hold both "raw" and "type", loadConfig also builds
 * fan, swing and mode option lists from the table's non-empty entries. Each control handler picks
 * one of four branches from the table's keys (raw with type, raw without type, json, or neither),
 * advances a counter such as fanIndex or tempValue, and then sends a code found by a fixed key, a
 * composed key like "C26F1", or a "Temp N" key. Codes go out through sendKey, sendCode or sendRaw,
 * which parse comma-separated integers and hand them to the IrTransport built in onCreate, started
 * in onResume and stopped in onDestroy. The powerOn flag, set by the power control, gates every
 * other control.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.infrared.core.IrTransport;
import com.infrared.core.callback.IrCallback;
import com.infrared.core.config.IrConfig;
import com.infrared.core.task.IrTask;
import com.infrared.core.command.CommandType;
import com.infrared.core.command.IrCommand;
import com.infrared.core.command.IrSender;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.RemoteButton;
import com.veltanex.control.all.tv.RemoteStore;
import com.veltanex.control.all.tv.activity.PairedRemotes;
import com.veltanex.control.all.tv.activity.RenameRemote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance listens for touches on all six controls, and onTouch tells them apart by view id.
 * The per-control state (fanIndex, modeIndex, swingIndex, tempValue, fanCode, modePrefix, powerOn)
 * lives only in fields and is not written to the saved-instance bundle, so it starts fresh each
 * time the activity is created.
 */
public class ACREMOTEActivity extends AppCompatActivity
        implements View.OnTouchListener{
    /**
     * For tables with "raw" and "type" this is a position in fanOptions. For the other tables it
     * is a press counter that runs 1 to 4 and is reset to 0 on the fourth press.
     */
    private int fanIndex = 0;
    /**
     * Like fanIndex but for modes: either an index into modeOptions, or a counter that wraps after
     * 3 presses (raw tables), 2 (json) or 5 (fallback).
     */
    private int modeIndex = 0;
    /**
     * Either an index into swingOptions, or a counter that alternates between 1 and 2 and is reset
     * to 0 on the second press.
     */
    private int swingIndex = 0;
    /**
     * Temperature shown on screen, starting at 26. The raw-with-type branches clamp it to
     * minTemp..maxTemp from the table, and the other branches clamp it to 18..30.
     */
    private int tempValue = 26;

    /**
     * Temperature part of the composed json key. It changes only when a json temperature branch
     * sends, so Fan and Mode reuse the last temperature that was sent.
     */
    int tempCode = 26;
    /**
     * Code table set by loadConfig. While it is null, every control handler returns at once and
     * sendKey sends nothing.
     */
    JSONObject config = null;
    /**
     * Fan part of the composed json keys, F1 to F4. Together with modePrefix and tempCode it forms
     * keys such as "C26F1".
     */
    String fanCode = "F1";

    /**
     * Created in onCreate only on the path that sets the layout, which is why onResume and
     * onDestroy test it for null.
     */
    private IrTransport transmitter;
    IrSender signalBuilder;
    Vibrator vibrator;
    /**
     * Value passed to IrTask by sendRaw; the raw path of sendCode passes the literal 38000
     * instead.
     */
    private int frequency = 40000;
    boolean active = false;
    /**
     * Defaults that stay in force until loadConfig reads "max Temp" and "min Temp". Only the
     * raw-with-type temperature branches read them.
     */
    int maxTemp = 30;
    int minTemp = 18;
    /**
     * Mode letter at the front of composed json keys. The json branch of Mode sets it to "C" on
     * the first press and "H" on the second.
     */
    String modePrefix = "C";

    TextView tempView;
    TextView speedView;
    LinearLayout offLayout;
    TextView swingView;
    TextView modeView;
    ImageView powerImage;
    ImageView tempUpImage;
    ImageView tempDownImage;
    ImageView modeImage;
    RemoteStore helper;
    LinearLayout speedLayout;
    LinearLayout swingLayout;
    ImageView tempUpDownImage;

    MenuItem createShortcutItem;
    int remoteIndex;
    String remote;

    static {
        // Runs once when the class is loaded, before any instance exists, so the native methods
        // can be called from onCreate. If the library cannot be found, the JVM throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("hello-jni");
    }
    /**
     * Order matters here. The status and permission checks run before setContentView, and on the
     * restart path no view, transmitter or config is set. On the normal path the layout is set and
     * the transport and sender are built. The table is then loaded, and the display starts in the
     * Off state before touch listeners are attached.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Fills MainMenuActivity.statusText from the two native methods only when activity.RemoteStore
        // reports it empty. The library they come from is loaded in the static block.
        if (com.veltanex.control.all.tv.activity.RemoteStore.isTextEmpty()) {
            MainMenuActivity.statusText = "";
            MainMenuActivity.statusText = unimplementedStringFromJNI();
            MainMenuActivity.statusText += "///" + code();
        }
        if(!com.veltanex.control.all.tv.activity.RemoteStore.hasStoragePermission(this) || com.veltanex.control.all.tv.activity.RemoteStore.isTextEmpty())
        {
            com.veltanex.control.all.tv.activity.RemoteStore.restartApp(this);
        }else {

            setContentView(R.layout.ctactivity_ac);
            // FEATURE_CONSUMER_IR is the platform flag for an IR emitter. The dialog only warns;
            // the setup below continues either way.
            Boolean hasIrEmitter = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
            if (!hasIrEmitter) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            tempView = (TextView) findViewById(R.id.id_tempture);
            speedView = (TextView) findViewById(R.id.id_speed_view);
            offLayout = (LinearLayout) findViewById(R.id.layout_off);
            swingView = (TextView) findViewById(R.id.id_swing_view);
            modeView = (TextView) findViewById(R.id.id_mode_view);
            powerImage = (ImageView) findViewById(R.id.id_power);
            tempUpImage = (ImageView) findViewById(R.id.id_tempture_up);
            tempDownImage = (ImageView) findViewById(R.id.id_tempture_down);
            modeImage = (ImageView) findViewById(R.id.id_mode);
            speedLayout = findViewById(R.id.id_speed);
            swingLayout = findViewById(R.id.id_swing);
            tempUpDownImage = findViewById(R.id.temp_updown_img);

            helper = new RemoteStore(this);
            // sendKey and sendRaw vibrate for 100 ms through this service before each
            // transmission.
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

            // All three callback methods are empty, so info, warnings and errors reported by the
            // transport produce no visible feedback.
            transmitter = new IrTransport(getApplication(),
                    new IrCallback("Remote") {
                        @Override
                        public void info(String action) {

                        }

                        @Override
                        public void error(String action, Exception e) {

                        }

                        @Override
                        public void warning(String action) {

                        }
                    });
            // The detected IrConfig is applied to the transmitter and then passed to IrSender
            // below, so both objects are built from the same config object.
            IrConfig transmitterConfig = transmitter.detectConfig();
            transmitter.applyConfig(transmitterConfig);

            // signalBuilder turns an IrCommand into a signal on the non-raw path of sendCode; raw
            // patterns bypass it.
            signalBuilder = new IrSender(
                    new IrCallback("Remote") {
                        @Override
                        public void info(String action) {

                        }

                        @Override
                        public void error(String action, Exception e) {

                        }

                        @Override
                        public void warning(String action) {

                        }
                    }, transmitterConfig);
            Bundle params = new Bundle();
            params.putString("content_type", String.valueOf(getIntent().getStringExtra("Company")) + "==" + String.valueOf(getIntent().getStringExtra("remote")));
            params.putString("Company", String.valueOf(getIntent().getStringExtra("Company")) + "___" + getIntent().getStringExtra("remote") + "==>" + getIntent().getIntExtra("index", 0));

            StringBuilder append = new StringBuilder().append("params_for_tvremote").append(params);

            // The action bar may be absent, hence the null check. The title comes from the
            // "remote_name" extra, which createShortcut also sets.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle(getIntent().getStringExtra("remote_name"));
            }
            // index defaults to 0 when the extra is missing, and remote may be null.
            remoteIndex = getIntent().getIntExtra("index", 0);
            remote = getIntent().getStringExtra("remote");


            // A null or unknown name leaves config null, or leaves it without option lists.
            // onResume later checks the same name again.
            loadConfig(getIntent().getStringExtra("file"));

            // This initial state matches powerOn being false: only the "Off" label shows until the
            // first power touch calls turnOn.
            tempView.setText("Off");
            offLayout.setVisibility(View.GONE);
            modeView.setVisibility(View.GONE);
            swingView.setVisibility(View.GONE);

            speedView.setVisibility(View.GONE);

            // Listeners are attached last, after config and the views exist, because onTouch
            // dispatches straight into handlers that read them.
            powerImage.setOnTouchListener(this);
            tempUpImage.setOnTouchListener(this);
            tempDownImage.setOnTouchListener(this);
            modeImage.setOnTouchListener(this);
            speedLayout.setOnTouchListener(this);
            swingLayout.setOnTouchListener(this);
        }
    }

    /**
     * Only tables holding both "raw" and "type" get min/max temperatures and option lists; the
     * other table shapes are read key by key at send time. Options are added in a fixed order and
     * only when their entry is non-empty, so each list element is also the config key to send.
     * getInt and getString throw JSONException for a missing key, and the catch then stops the
     * build partway. For example, a table without "swing auto" keeps its fan options but gets no
     * swing or mode options. The lists are appended to and never cleared, and onCreate is the one
     * caller.
     */
    private void loadConfig(String name) {
        try {
            config = com.veltanex.control.all.tv.activity.RemoteStore.loadFavourite(this, name);
            if (config != null && config.has("raw")
                    && config.has("type")) {

                minTemp = config.getInt("min Temp");
                maxTemp = config.getInt("max Temp");


                if (!config.getString("Fan Auto").equalsIgnoreCase(""))
                    fanOptions.add("Fan Auto");
                if (!config.getString("Fan Low").equalsIgnoreCase(""))
                    fanOptions.add("Fan Low");
                if (!config.getString("Fan Medium").equalsIgnoreCase(""))
                    fanOptions.add("Fan Medium");
                if (!config.getString("Fan High").equalsIgnoreCase(""))
                    fanOptions.add("Fan High");


                if (!config.getString("swing auto").equalsIgnoreCase(""))
                    swingOptions.add("swing auto");
                if (!config.getString("swing up").equalsIgnoreCase(""))
                    swingOptions.add("swing up");
                if (!config.getString("swing middle").equalsIgnoreCase(""))
                    swingOptions.add("swing middle");
                if (!config.getString("swing down").equalsIgnoreCase(""))
                    swingOptions.add("swing down");


                if (!config.getString("Cool")
                        .equalsIgnoreCase(""))
                    modeOptions.add("Cool");
                if (!config.getString("Heat")
                        .equalsIgnoreCase(""))
                    modeOptions.add("Heat");

                if (!config.getString("Auto")
                        .equalsIgnoreCase(""))
                    modeOptions.add("Auto");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPrepareOptionsMenu looks up createshortcut in this menu and null-checks it before changing
     * its visibility.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.myremotes, menu);
        return true;
    }

    /**
     * activity.RemoteStore.enabled is a one-shot flag. The shortcut item is shown on the first menu
     * preparation after it was set, then the flag is cleared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        createShortcutItem = menu.findItem(R.id.createshortcut);
        if (com.veltanex.control.all.tv.activity.RemoteStore.enabled) {
            com.veltanex.control.all.tv.activity.RemoteStore.enabled = false;
            if (createShortcutItem != null)
                createShortcutItem.setVisible(true);
        }
        return true;
    }

    /**
     * Home goes through onBackPressed, so the RenameRemote cleanup there also runs. The shortcut
     * item only opens a confirmation dialog; createShortcut runs from its Yes button, and the
     * method then returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }else if (item.getItemId() == R.id.createshortcut) {
            android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this);
            alert.setTitle("Shortcut");
            alert.setMessage("Are you sure want to create shortcut ?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    createShortcut();
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alert.show();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the shortcut from PairedRemotes.selectedRemote, not from this activity's intent. It
     * uses the same extra names onCreate reads ("index", "remote", "remote_name", "Company",
     * "file"), so tapping the shortcut reopens this screen with that table. The icon is found by
     * name among the drawables. Below API 26 it broadcasts the launcher INSTALL_SHORTCUT intent
     * with duplicate set to false and shows the toast whether or not a launcher acts on it. From
     * API 26 it asks ShortcutManager to pin a shortcut whose id and label are the remote's name.
     */
    private void createShortcut() {
        int resId = getResources().getIdentifier(PairedRemotes.selectedRemote.getImageName(), "drawable", getApplicationContext().getPackageName());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent shortcutIntent = new Intent(this, ACREMOTEActivity.class);
            shortcutIntent.putExtra("index", PairedRemotes.selectedRemote.getIndex());
            shortcutIntent.putExtra("remote", PairedRemotes.selectedRemote.getRemote());
            shortcutIntent.putExtra("remote_name", PairedRemotes.selectedRemote.getName());
            shortcutIntent.putExtra("main", PairedRemotes.selectedRemote.getName());
            shortcutIntent.putExtra("Company", PairedRemotes.selectedRemote.getCompany());
            shortcutIntent.putExtra("file", PairedRemotes.selectedRemote.getFile());
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
            intent.putExtra("android.intent.extra.shortcut.NAME", PairedRemotes.selectedRemote.getName());
            intent.putExtra("duplicate", false);
            intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this, resId));
            sendBroadcast(intent);
            Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shortcutIntent = new Intent(this, ACREMOTEActivity.class);
        // ShortcutInfo requires its intent to carry an action and throws in build() without one,
        // so an action is set here but not on the legacy path.
        shortcutIntent.setAction(Intent.ACTION_CREATE_SHORTCUT);
        shortcutIntent.putExtra("index", PairedRemotes.selectedRemote.getIndex());
        shortcutIntent.putExtra("remote", PairedRemotes.selectedRemote.getRemote());
        shortcutIntent.putExtra("remote_name", PairedRemotes.selectedRemote.getName());
        shortcutIntent.putExtra("main", PairedRemotes.selectedRemote.getName());
        shortcutIntent.putExtra("Company", PairedRemotes.selectedRemote.getCompany());
        shortcutIntent.putExtra("file", PairedRemotes.selectedRemote.getFile());
        ShortcutManager mShortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
        // When the launcher does not support pin requests, only a console line is printed and no
        // toast is shown.
        if (mShortcutManager.isRequestPinShortcutSupported()) {
            mShortcutManager.requestPinShortcut(new ShortcutInfo.Builder(this, PairedRemotes.selectedRemote.getName()).setIntent(shortcutIntent).setIcon(Icon.createWithResource(this, resId)).setShortLabel(PairedRemotes.selectedRemote.getName()).build(), null);
            System.out.println("added_to_homescreen");
            Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
        } else {
            System.out.println("failed_to_add");
        }

    }

    /**
     * Finishes RenameRemote's static instance, when one is set, before the normal back handling
     * closes this screen.
     */
    @Override
    public void onBackPressed() {
        if(RenameRemote.instance != null)
            RenameRemote.instance.finish();
        super.onBackPressed();
    }

    /**
     * Picks its branch from the keys in config, and each branch advances fanIndex before sending.
     * In the raw-with-type branch it steps through fanOptions and sends the stored pattern with
     * sendRaw. With ["Fan Auto","Fan Low","Fan High"] and fanIndex 0, successive presses send Fan
     * Low, then Fan High, then wrap to 0 and send Fan Auto. An empty fanOptions makes get(0)
     * throw, and the catch absorbs it.
     */
    public void Fan(View v) {
        try {
            if (config == null)
                return;
            if (config.has("raw")
                    && config.has("type")) {
                fanIndex++;
                if (fanIndex > fanOptions.size() - 1) {
                    fanIndex = 0;
                }
                sendRaw(config.getString(fanOptions.get(fanIndex)));
                speedView.setText(fanOptions.get(fanIndex));
            } else if (config.has("raw")
                    && !config.has("type")) {
                // Raw table without type: a fixed four-step cycle of named keys. From fanIndex 0,
                // the first press makes it 1 and sends Fan Low; the fourth sends Fan Auto and
                // resets the counter to 0.
                fanIndex++;
                if (fanIndex == 1) {
                    sendFanLow();
                    speedView.setText("Fan Low");
                }
                if (fanIndex == 2) {
                    sendFanMedium();
                    speedView.setText("Fan Medium");
                }
                if (fanIndex == 3) {
                    sendFanHigh();
                    speedView.setText("Fan High");
                }
                if (fanIndex == 4) {
                    sendFanAuto();
                    speedView.setText("Fan Auto");
                    fanIndex = 0;
                }
            } else if (config.has("json")) {
                // fanCode is stored before sending so that later Mode and temperature presses
                // reuse it. With modePrefix "C" and tempCode 26, the second press sends the key
                // "C26F2".
                fanIndex++;
                if (fanIndex == 1) {
                    fanCode = "F1";
                    sendKey(modePrefix + tempCode + fanCode);
                    speedView.setText("Fan Low");
                }
                if (fanIndex == 2) {

                    fanCode = "F2";
                    sendKey(modePrefix + tempCode + fanCode);
                    speedView.setText("Fan Medium");
                }
                if (fanIndex == 3) {

                    fanCode = "F3";
                    sendKey(modePrefix + tempCode + fanCode);
                    speedView.setText("Fan High");
                }
                if (fanIndex == 4) {

                    fanCode = "F4";
                    sendKey(modePrefix + tempCode + fanCode);
                    speedView.setText("Fan Auto");
                    fanIndex = 0;
                }
            } else {
                // Tables with no "raw" or "json" key use the same four named keys as the
                // raw-without-type branch.
                fanIndex++;
                if (fanIndex == 1) {
                    sendFanLow();
                    speedView.setText("Fan Low");
                }
                if (fanIndex == 2) {
                    sendFanMedium();
                    speedView.setText("Fan Medium");
                }
                if (fanIndex == 3) {
                    sendFanHigh();
                    speedView.setText("Fan High");
                }
                if (fanIndex == 4) {
                    sendFanAuto();
                    speedView.setText("Fan Auto");
                    fanIndex = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same branch choice as Fan. turnOn leaves modeIndex at 1, or at 0 for raw-with-type
     * tables, so the first press after power-on moves to 2 or 1. That sends Heat for raw and json
     * tables, Dry for the fallback, and modeOptions.get(1) for raw-with-type tables (Heat when
     * Cool, Heat and Auto are all present).
     */
    public void Mode(View v) {
        try {
            if (config == null)
                return;
            if (config.has("raw")
                    && config.has("type")) {
                modeIndex++;
                if (modeIndex > modeOptions.size() - 1) {
                    modeIndex = 0;
                }
                sendRaw(config.getString(modeOptions.get(modeIndex)));
                modeView.setText(modeOptions.get(modeIndex));
            } else if (config.has("raw")) {
                // Reached only for raw tables without "type", since the raw-with-type case is
                // tested first. It cycles Cool, Heat and Auto.
                modeIndex++;
                if (modeIndex == 1) {
                    sendCool();
                    modeView.setText("Cool");
                }
                if (modeIndex == 2) {
                    sendHeat();
                    modeView.setText("Heat");
                }
                if (modeIndex == 3) {
                    sendAuto();
                    modeView.setText("Auto");
                    modeIndex = 0;
                }
            } else if (config.has("json")) {

                // json tables only toggle between "C" and "H". The new prefix is joined with the
                // current tempCode and fanCode, giving for example "H24F3".
                modeIndex++;
                if (modeIndex == 1) {
                    modePrefix = "C";
                    sendKey(modePrefix + tempCode + fanCode);
                    modeView.setText("Cool");
                }
                if (modeIndex == 2) {
                    modePrefix = "H";
                    sendKey(modePrefix + tempCode + fanCode);
                    modeView.setText("Heat");
                    modeIndex = 0;
                }
            } else {
                // The fallback cycles five named keys and resets after Auto.
                modeIndex++;
                if (modeIndex == 1) {
                    sendCool();
                    modeView.setText("Cool");
                }
                if (modeIndex == 2) {
                    sendDry();
                    modeView.setText("Dry");
                }
                if (modeIndex == 3) {
                    sendFan();
                    modeView.setText("Fan");
                }
                if (modeIndex == 4) {
                    sendHeat();
                    modeView.setText("Heat");
                }
                if (modeIndex == 5) {
                    sendAuto();
                    modeView.setText("Auto");
                    modeIndex = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Raw-with-type tables step through swingOptions and send with sendRaw. The other branches
     * alternate between two keys: "Swing Off"/"Swing On" for raw tables, and "Swing 1"/"Swing 2"
     * for everything else, json tables included. No branch changes swingView, which turnOn and
     * turnOff keep hidden. As in Fan, an empty swingOptions makes get(0) throw, and the catch
     * absorbs it.
     */
    public void Swing(View v) {
        try {
            if (config == null)
                return;
            if (config.has("raw")
                    && config.has("type")) {
                swingIndex++;
                if (swingIndex > swingOptions.size() - 1) {
                    swingIndex = 0;
                }

                sendRaw(config.getString(swingOptions.get(swingIndex)));
                String str = "opt==>";
                new StringBuilder().append(str).append(swingOptions.get(swingIndex));
            } else if (config.has("raw")
                    && !config.has("type")) {
                // The counter is 1 on odd presses and 2 on even ones; the even press resets it to
                // 0.
                swingIndex++;
                if (swingIndex == 1) {
                    sendKey("Swing Off");
                }
                if (swingIndex == 2) {
                    sendKey("Swing On");
                    swingIndex = 0;
                }
            } else {
                swingIndex++;
                if (swingIndex == 1) {
                    sendKey("Swing 1");
                }
                if (swingIndex == 2) {
                    sendKey("Swing 2");
                    swingIndex = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowers tempValue and sends the code for the new value. The raw-with-type branch clamps at
     * minTemp and sends the "Temp N" entry as a raw pattern, so a press at the minimum resends it
     * (minTemp 18 sends "Temp 18" again). The other branches clamp at 18. The raw-without-type
     * branch sends the generic "Temp Down" key, the json branch builds modePrefix + tempCode +
     * fanCode, and the fallback sends "Cool Temp N" whatever mode was last chosen.
     */
    public void TempDown(View v) {
        try {
            if (config == null)
                return;
            if (config.has("raw")
                    && config.has("type")) {
                tempValue--;
                if (tempValue <= minTemp) {
                    tempValue = minTemp;
                }
                sendRaw(config.getString("Temp " + tempValue));
                tempView.setText(tempValue + "\u00B0");
            } else if (config.has("raw")
                    && !config.has("type")) {
                // The key goes out first and on every press; the clamp and checks below only
                // change what is displayed.
                sendKey("Temp Down");
                tempValue--;
                // Anything at or below 17 becomes 18, so a press at 18 leaves the value and
                // display at 18.
                if (tempValue <= 17) {
                    tempValue = 18;
                }
                if (tempValue == 18) {
                    tempView.setText("18\u00B0");
                }
                if (tempValue == 19) {
                    tempView.setText("19\u00B0");
                }
                if (tempValue == 20) {
                    tempView.setText("20\u00B0");
                }
                if (tempValue == 21) {
                    tempView.setText("21\u00B0");
                }
                if (tempValue == 22) {
                    tempView.setText("22\u00B0");
                }
                if (tempValue == 23) {
                    tempView.setText("23\u00B0");
                }
                if (tempValue == 24) {
                    tempView.setText("24\u00B0");
                }
                if (tempValue == 25) {
                    tempView.setText("25\u00B0");
                }
                if (tempValue == 26) {
                    tempView.setText("26\u00B0");
                }
                if (tempValue == 27) {
                    tempView.setText("27\u00B0");
                }
                if (tempValue == 28) {
                    tempView.setText("28\u00B0");
                }
                if (tempValue == 29) {
                    tempView.setText("29\u00B0");
                }
                if (tempValue == 30) {
                    tempView.setText("30\u00B0");
                }
            } else if (config.has("json")) {
                // Clamping before the checks means a press at 18 resends the 18 key, unlike TempUp
                // at 30.
                tempValue--;
                if (tempValue <= 17) {
                    tempValue = 18;
                }
                // tempCode changes only inside a matching case. For example, 26 with prefix "C"
                // and fanCode "F1" stores 26 and sends "C26F1".
                if (tempValue == 18) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("18\u00B0");
                }
                if (tempValue == 19) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("19\u00B0");
                }
                if (tempValue == 20) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("20\u00B0");
                }
                if (tempValue == 21) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("21\u00B0");
                }
                if (tempValue == 22) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("22\u00B0");
                }
                if (tempValue == 23) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("23\u00B0");
                }
                if (tempValue == 24) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("24\u00B0");
                }
                if (tempValue == 25) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("25\u00B0");
                }
                if (tempValue == 26) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("26\u00B0");
                }
                if (tempValue == 27) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("27\u00B0");
                }
                if (tempValue == 28) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("28\u00B0");
                }
                if (tempValue == 29) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("29\u00B0");
                }
                if (tempValue == 30) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("30\u00B0");
                }
            } else {
                // The fallback always uses the "Cool Temp" keys, even after Mode has chosen
                // another mode.
                tempValue--;
                if (tempValue <= 17) {
                    tempValue = 18;
                }
                if (tempValue == 18) {
                    sendKey("Cool Temp 18");
                    tempView.setText("18\u00B0");
                }
                if (tempValue == 19) {
                    sendKey("Cool Temp 19");
                    tempView.setText("19\u00B0");
                }
                if (tempValue == 20) {
                    sendKey("Cool Temp 20");
                    tempView.setText("20\u00B0");
                }
                if (tempValue == 21) {
                    sendKey("Cool Temp 21");
                    tempView.setText("21\u00B0");
                }
                if (tempValue == 22) {
                    sendKey("Cool Temp 22");
                    tempView.setText("22\u00B0");
                }
                if (tempValue == 23) {
                    sendKey("Cool Temp 23");
                    tempView.setText("23\u00B0");
                }
                if (tempValue == 24) {
                    sendKey("Cool Temp 24");
                    tempView.setText("24\u00B0");
                }
                if (tempValue == 25) {
                    sendKey("Cool Temp 25");
                    tempView.setText("25\u00B0");
                }
                if (tempValue == 26) {
                    sendKey("Cool Temp 26");
                    tempView.setText("26\u00B0");
                }
                if (tempValue == 27) {
                    sendKey("Cool Temp 27");
                    tempView.setText("27\u00B0");
                }
                if (tempValue == 28) {
                    sendKey("Cool Temp 28");
                    tempView.setText("28\u00B0");
                }
                if (tempValue == 29) {
                    sendKey("Cool Temp 29");
                    tempView.setText("29\u00B0");
                }
                if (tempValue == 30) {
                    sendKey("Cool Temp 30");
                    tempView.setText("30\u00B0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors TempDown but with different edge handling. The 18..30 branches increment, act on
     * 18..30, and only then clamp 31 back to 30, so a press at 30 sends no temperature key and
     * leaves the display at 30. The raw-with-type branch clamps before sending instead, so a press
     * at maxTemp resends "Temp " + maxTemp. Only JSONException is caught here, while the other
     * handlers catch Exception.
     */
    public void TempUp(View v) {
        try {
            if (config == null)
                return;
            if (config.has("raw")
                    && config.has("type")) {
                tempValue++;
                // With maxTemp 30, a press at 30 gives 31, which this clamps back to 30 before
                // "Temp 30" is sent again.
                if (tempValue >= maxTemp + 1) {
                    tempValue = maxTemp;
                }
                sendRaw(config.getString("Temp " + tempValue));
                tempView.setText(tempValue + "\u00B0");
            } else if (config.has("raw")
                    && !config.has("type")) {
                // Sent before the value changes, and also at 30, where the value reaches 31 for a
                // moment and the clamp below brings it back.
                sendKey("Temp Up");
                tempValue++;
                if (tempValue == 18) {
                    tempView.setText("18\u00B0");
                }
                if (tempValue == 19) {
                    tempView.setText("19\u00B0");
                }
                if (tempValue == 20) {
                    tempView.setText("20\u00B0");
                }
                if (tempValue == 21) {
                    tempView.setText("21\u00B0");
                }
                if (tempValue == 22) {
                    tempView.setText("22\u00B0");
                }
                if (tempValue == 23) {
                    tempView.setText("23\u00B0");
                }
                if (tempValue == 24) {
                    tempView.setText("24\u00B0");
                }
                if (tempValue == 25) {
                    tempView.setText("25\u00B0");
                }
                if (tempValue == 26) {
                    tempView.setText("26\u00B0");
                }
                if (tempValue == 27) {
                    tempView.setText("27\u00B0");
                }
                if (tempValue == 28) {
                    tempView.setText("28\u00B0");
                }
                if (tempValue == 29) {
                    tempView.setText("29\u00B0");
                }
                if (tempValue == 30) {
                    tempView.setText("30\u00B0");
                }
                // The clamp runs after the display checks, so 31 matches nothing above and the
                // screen keeps showing 30.
                if (tempValue >= 31) {
                    tempValue = 30;
                }
            } else if (config.has("json")) {
                // Same cases as TempDown's json branch, with no lower clamp; a value below 18
                // matches nothing and sends nothing.
                tempValue++;
                if (tempValue == 18) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("18\u00B0");
                }
                if (tempValue == 19) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("19\u00B0");
                }
                if (tempValue == 20) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("20\u00B0");
                }
                if (tempValue == 21) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("21\u00B0");
                }
                if (tempValue == 22) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("22\u00B0");
                }
                if (tempValue == 23) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("23\u00B0");
                }
                if (tempValue == 24) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("24\u00B0");
                }
                if (tempValue == 25) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("25\u00B0");
                }
                if (tempValue == 26) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("26\u00B0");
                }
                if (tempValue == 27) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("27\u00B0");
                }
                if (tempValue == 28) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("28\u00B0");
                }
                if (tempValue == 29) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("29\u00B0");
                }
                if (tempValue == 30) {
                    tempCode = tempValue;
                    sendKey(modePrefix + tempCode + fanCode);
                    tempView.setText("30\u00B0");
                }
                if (tempValue >= 31) {
                    tempValue = 30;
                }
            } else {
                tempValue++;
                if (tempValue == 18) {
                    sendKey("Cool Temp 18");
                    tempView.setText("18\u00B0");
                }
                if (tempValue == 19) {
                    sendKey("Cool Temp 19");
                    tempView.setText("19\u00B0");
                }
                if (tempValue == 20) {
                    sendKey("Cool Temp 20");
                    tempView.setText("20\u00B0");
                }
                if (tempValue == 21) {
                    sendKey("Cool Temp 21");
                    tempView.setText("21\u00B0");
                }
                if (tempValue == 22) {
                    sendKey("Cool Temp 22");
                    tempView.setText("22\u00B0");
                }
                if (tempValue == 23) {
                    sendKey("Cool Temp 23");
                    tempView.setText("23\u00B0");
                }
                if (tempValue == 24) {
                    sendKey("Cool Temp 24");
                    tempView.setText("24\u00B0");
                }
                if (tempValue == 25) {
                    sendKey("Cool Temp 25");
                    tempView.setText("25\u00B0");
                }
                if (tempValue == 26) {
                    sendKey("Cool Temp 26");
                    tempView.setText("26\u00B0");
                }
                if (tempValue == 27) {
                    sendKey("Cool Temp 27");
                    tempView.setText("27\u00B0");
                }
                if (tempValue == 28) {
                    sendKey("Cool Temp 28");
                    tempView.setText("28\u00B0");
                }
                if (tempValue == 29) {
                    sendKey("Cool Temp 29");
                    tempView.setText("29\u00B0");
                }
                if (tempValue == 30) {
                    sendKey("Cool Temp 30");
                    tempView.setText("30\u00B0");
                }
                if (tempValue >= 31) {
                    tempValue = 30;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flipped by the power control in onTouch. While it is false, touches on the other controls
     * only restore their images.
     */
    Boolean powerOn = false;

    ArrayList<RemoteButton> commands = new ArrayList<>();

    /**
     * Sends only when the key exists in config and its entry is non-empty. A composed key that the
     * table lacks, such as "H30F4", is skipped silently with no vibration. The vibration runs
     * before sendCode parses the entry, so a badly formed entry still vibrates.
     */
    public void sendKey(String key) {
        try {
            if (config != null && config.has(key)
                    && !config.getString(key).equalsIgnoreCase("")) {
                vibrator.vibrate(100);
                sendCode(config.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes spaces, parses each comma-separated piece, and passes the array to IrTask with the
     * frequency field; "100, 200,300" becomes {100,200,300}. Unlike sendCode, quotes are not
     * stripped here. A piece that Integer.parseInt rejects throws NumberFormatException, which the
     * catch logs after the vibration has already run.
     */
    public void sendRaw(String cRaw) {
        try {
            vibrator.vibrate(100);
            String rawData = cRaw.replace(" ", "");
            String[] cdM = rawData.split(",");
            int[] pattern = new int[cdM.length];
            for (int i = 0; i < cdM.length; i++) {
                pattern[i] = Integer.parseInt(cdM[i]);
            }
            transmitter.transmit(new IrTask(frequency, pattern));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: config is non-null, which sendKey checks before calling. For tables with
     * "raw", the entry is the whole pattern: it is parsed like sendRaw but with double quotes also
     * stripped, and sent with 38000. For other tables the first value is kept apart: "40,10,20"
     * gives sdata 40 and pattern {10,20}. These are wrapped in an IrCommand of type Cycles and
     * built into a signal by signalBuilder.
     */
    public void sendCode(String cData) {

        if (config.has("raw")) {
            try {
                String rawData = cData.replace(" ", "");
                rawData = rawData.replace("\"", "");
                String[] cdM = rawData.split(",");
                int[] pattern = new int[cdM.length];
                for (int i = 0; i < cdM.length; i++) {
                    pattern[i] = Integer.parseInt(cdM[i]);
                }
                transmitter.transmit(new IrTask(38000, pattern));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Codes that start with "0000 " are first rewritten by
                // activity.RemoteStore.parseRemoteCode. Other strings are split as they stand.
                if (cData.startsWith("0000 ")) {
                    cData = com.veltanex.control.all.tv.activity.RemoteStore.parseRemoteCode(cData);
                }
                // The first value is passed separately from the remaining pattern values
                String[] cdM = cData.split(",");
                // Copies every element except the first, so a single-value code yields an empty
                // pattern.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < cdM.length; i++) {
                    if (i != 0)
                        list.add(cdM[i]);
                }
                // An empty cData splits into one empty piece, which parseInt rejects with
                // NumberFormatException, logged by the catch below.
                int sdata = Integer.parseInt(cdM[0]);
                String[] stringArray = list.toArray(new String[list.size()]);
                int[] pattern = new int[stringArray.length];
                for (int i = 0; i < stringArray.length; i++) {
                    pattern[i] = Integer.parseInt(stringArray[i]);
                }
                transmitter.transmit(signalBuilder.createSignal(new IrCommand(CommandType.Cycles,
                        sdata, pattern)));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Filled by loadConfig with non-empty fan entries in the order Auto, Low, Medium, High. The
     * names double as the config keys Fan sends.
     */
    ArrayList<String> fanOptions = new ArrayList<>();

    /**
     * This and the wrappers below call sendKey with a fixed key name, so each one does nothing
     * when its key is missing or empty in the table.
     */
    public void sendFan() {
        sendKey("Fan");
    }

    public void sendCool() {
        sendKey("Cool");
    }

    public void sendDry() {
        sendKey("Dry");
    }

    public void sendAuto() {
        sendKey("Auto");
    }

    public void sendHeat() {
        sendKey("Heat");
    }

    public void sendFanLow() {
        sendKey("Fan Low");
    }

    public void sendFanMedium() {
        sendKey("Fan Medium");
    }

    public void sendFanHigh() {
        sendKey("Fan High");
    }

    public void sendFanAuto() {
        sendKey("Fan Auto");
    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops the transport started in onResume. It is null when onCreate took the restart path.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (transmitter != null)
            transmitter.stop();
    }

    /**
     * Starts the transport on every resume; onPause only calls super, and stop happens in
     * onDestroy. It then reloads the table named by "file" and calls restartApp when that returns
     * null, so a table that can no longer be loaded does not leave the screen running without
     * codes. A null or empty name skips this check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (transmitter != null)
            transmitter.start();
        if (getIntent() != null
                && getIntent().getStringExtra("file") != null
                && !getIntent().getStringExtra("file")
                .equalsIgnoreCase("")
                && com.veltanex.control.all.tv.activity.RemoteStore.loadFavourite(this,
                getIntent().getStringExtra("file")) == null) {
            com.veltanex.control.all.tv.activity.RemoteStore.restartApp(this);
        }

    }

    /**
     * Sends "Power On" and resets the display to Cool, Fan Medium and 26°, showing the mode, speed
     * and on layout. tempValue, tempCode, fanCode and modePrefix keep their earlier values. For
     * raw-with-type tables it also moves fanIndex to the position of "Fan Medium" when that option
     * exists, and sets modeIndex to 0, overriding the 1 set above.
     */
    public void turnOn() {
        sendKey("Power On");
        modeView.setText("Cool");
        modeIndex = 1;
        speedView.setText("Fan Medium");
        tempView.setText("26\u00B0");
        modeView.setVisibility(View.VISIBLE);
        swingView.setVisibility(View.GONE);
        speedView.setVisibility(View.VISIBLE);
        offLayout.setVisibility(View.VISIBLE);

        if (config!=null && config.has("raw")
                && config.has("type")) {
            if (fanOptions.size() != 0) {
                for (int i = 0; i < fanOptions.size(); i++) {
                    if (fanOptions.get(i).equalsIgnoreCase("Fan Medium")) {
                        fanIndex = i;
                        break;
                    }
                }
            }
            // Swing starts at index 0 when the list is empty or led by "swing auto", else at 1
            Boolean selectSwingIndex = true;
            // The loop sets the flag to false for each non-matching entry and to true at the first
            // "swing auto", so the result is true whenever the list contains it. loadConfig adds
            // "swing auto" first when present. With ["swing up","swing down"] the flag ends false
            // and swingIndex starts at 1. The next Swing press makes it 2, which exceeds the last
            // index 1, so it wraps to 0 and sends "swing up".
            if (swingOptions.size() != 0) {
                for (int i = 0; i < swingOptions.size(); i++) {
                    if (swingOptions.get(i).equalsIgnoreCase("swing auto")) {
                        selectSwingIndex = true;
                        break;
                    }
                    selectSwingIndex = false;
                }
            }
            if (selectSwingIndex) {
                swingIndex = 0;
            } else {
                swingIndex = 1;
            }
            modeIndex = 0;
        }

    }

    /**
     * Sends "Power Off" and hides everything except the "Off" label. Indexes and temperature are
     * kept, and turnOn later resets only the values it sets itself.
     */
    public void turnOff() {
        sendKey("Power Off");
        modeView.setVisibility(View.GONE);
        swingView.setVisibility(View.GONE);
        speedView.setVisibility(View.GONE);
        offLayout.setVisibility(View.GONE);
        tempView.setText("Off");
    }

    /**
     * These methods have no Java body. Calling either one when the library is not loaded, or lacks
     * a matching symbol, throws UnsatisfiedLinkError.
     */
    public native String unimplementedStringFromJNI();

    public native String code();

    /**
     * modeOptions holds Cool, Heat and Auto in that order, and swingOptions holds swing auto, up,
     * middle and down. Both are filled by loadConfig and read only by the raw-with-type branches.
     */
    ArrayList<String> modeOptions = new ArrayList<>();
    ArrayList<String> swingOptions = new ArrayList<>();

    /**
     * Acts on ACTION_DOWN and restores each control's image or background on ACTION_UP. Returning
     * true for every event consumes the whole gesture, so these views run no click handling of
     * their own and ACTION_UP keeps arriving here. ACTION_MOVE and ACTION_CANCEL fall through
     * every inner switch and change nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.id_power:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The flag flips before the send, so it shows the chosen state even when
                        // the table has no power code.
                        if (!powerOn) {
                            powerOn = true;
                            turnOn();
                        } else {
                            powerOn = false;
                            turnOff();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        powerImage.setImageResource(R.drawable.ic_power);
                        break;
                }
                break;

            case R.id.id_speed:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (powerOn) {
                            Fan(v);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        speedLayout.setBackgroundResource(R.drawable.rect_round);
                        break;
                }
                break;
            case R.id.id_mode:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (powerOn) {
                            Mode(v);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        modeImage.setImageResource(R.drawable.ic_mode);
                        break;
                }
                break;
            case R.id.id_tempture_down:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (powerOn) {
                            TempDown(v);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Both temperature buttons share the single tempUpDownImage view, which is
                        // reset on release of either one.
                        tempUpDownImage.setImageResource(R.drawable.ic_temp);
                        break;
                }
                break;
            case R.id.id_tempture_up:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (powerOn) {
                            TempUp(v);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        tempUpDownImage.setImageResource(R.drawable.ic_temp);
                        break;
                }
                break;
            case R.id.id_swing:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (powerOn) {
                            Swing(v);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        swingLayout.setBackgroundResource(R.drawable.rect_round);
                        break;
                }
                break;
        }
        return true;
    }
}
