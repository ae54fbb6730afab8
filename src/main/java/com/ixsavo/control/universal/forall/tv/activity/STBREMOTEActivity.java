/*
 * Shows a set-top-box remote screen whose buttons send infrared signals described by a JSON config
 * loaded from the file named in the launching intent. onCreate may restart the app before any
 * setup. Otherwise it builds the IR transport and encoder, loads the config and hides buttons
 * whose keys are missing, zero or empty. Every tap handler (onClick, back and the cells of the
 * extra-keys dialog) uses a key to look up a config value. If the config has a "type" key, that
 * value is an integer code sent through sendIrCommand; otherwise it is a comma-separated
 * frequency-and-durations string sent through sendCodes. The transport is started in onResume and
 * stopped in onDestroy.
 */
package com.ixsavo.control.universal.forall.tv.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.infrared.core.command.CommandType;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.RemoteButton;
import com.veltanex.control.all.tv.activity.PairedRemotes;
import com.veltanex.control.all.tv.activity.RemoteStore;
import com.veltanex.control.all.tv.activity.RenameRemote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class STBREMOTEActivity extends AppCompatActivity {


    ImageView powerButton;
    LinearLayout extraButtonLayout;
    RelativeLayout arrowControl;
    int remoteIndex;
    /**
     * Stays null until loadConfig succeeds. If it stays null, the tap handlers fail inside their
     * own try blocks, so nothing is sent and nothing vibrates.
     */
    JSONObject remoteConfig = null;
    boolean ready = false;
    boolean finished = false;
    Boolean irSupported = false;
    /**
     * Holds the frame from the latest sendIrCommand call, which overwrites it on every call.
     */
    com.ircodes.protocol.encoding.IrProtocols irFrame;
    /**
     * Built in onCreate with the same IrConfig that was applied to irTransport, so encoded signals
     * match the transport's detected settings.
     */
    com.infrared.core.command.IrSender irEncoder;
    MenuItem shortcutItem;
    ImageView backButton, indexButton;
    ArrayList<RemoteButton> remotes = new ArrayList<>();
    String remoteId;
    /**
     * Only assigned when onCreate gets past the restart check, which is why onResume and onDestroy
     * test it for null.
     */
    private com.infrared.core.IrTransport irTransport;
    ImageView menuButton;
    ImageView muteButton;
    ImageView extraButton;

    Vibrator vibrator;
    com.veltanex.control.all.tv.RemoteStore remoteManager;

    /**
     * Any failure from RemoteStore.loadFavourite is only printed, so remoteConfig keeps its
     * previous value, which is null on first load.
     */
    private void loadConfig(String file) {
        try {
            remoteConfig = RemoteStore.loadFavourite(this, file);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires PairedRemotes.selectedRemote to be set. getIdentifier returns 0 when no drawable is
     * named after the command. The extras must match the names onCreate reads. The shortcut
     * reopens the running class, so TVREMOTEActivity's shortcut reopens the TV remote.
     */
    private void createShortcut() {

        int shortcutImageId = getResources()
                .getIdentifier(PairedRemotes.selectedRemote.getImageName(), "drawable", getApplicationContext().getPackageName());

        // Below Android O the launcher is asked through the legacy INSTALL_SHORTCUT broadcast;
        // from O on, the pin request goes through ShortcutManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            Intent shortcutIntent = new Intent(this, getClass());
            shortcutIntent.putExtra("index", PairedRemotes.selectedRemote.getIndex());
            shortcutIntent.putExtra("remote", PairedRemotes.selectedRemote.getRemote());
            shortcutIntent.putExtra("remote_name", PairedRemotes.selectedRemote.getName());
            shortcutIntent.putExtra("main", PairedRemotes.selectedRemote.getName());
            shortcutIntent.putExtra("Company", PairedRemotes.selectedRemote.getCompany());
            shortcutIntent.putExtra("file", PairedRemotes.selectedRemote.getFile());

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, PairedRemotes.selectedRemote.getName());
            addIntent.putExtra("duplicate", false);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(this, shortcutImageId));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendBroadcast(addIntent);
            Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();

        } else {
            // ShortcutInfo.Builder.setIntent rejects an intent that has no action, so an action is
            // set here even though this activity is its target.
            Intent shortcut = new Intent(this, getClass());
            shortcut.setAction("android.intent.action.CREATE_SHORTCUT");
            shortcut.putExtra("index", PairedRemotes.selectedRemote.getIndex());
            shortcut.putExtra("remote", PairedRemotes.selectedRemote.getRemote());
            shortcut.putExtra("remote_name", PairedRemotes.selectedRemote.getName());
            shortcut.putExtra("main", PairedRemotes.selectedRemote.getName());
            shortcut.putExtra("Company", PairedRemotes.selectedRemote.getCompany());
            shortcut.putExtra("file", PairedRemotes.selectedRemote.getFile());


            ShortcutManager shortcutManager =
                    getSystemService(ShortcutManager.class);

            if (shortcutManager.isRequestPinShortcutSupported()) {

                // The remote's display name is used as the shortcut ID, so two remotes with the
                // same name share one pinned-shortcut ID.
                ShortcutInfo pinShortcutInfo =
                        new ShortcutInfo.Builder(this, PairedRemotes.selectedRemote.getName())
                                .setIntent(shortcut)
                                .setIcon(Icon.createWithResource(this, shortcutImageId))
                                .setShortLabel(PairedRemotes.selectedRemote.getName())
                                .build();
                // No callback is passed, so the toast below appears as soon as the request is
                // made, before the user confirms the pin.
                shortcutManager.requestPinShortcut(pinShortcutInfo, null);

                System.out.println("added_to_homescreen");
                Toast.makeText(this, "Shortcut create successfully", Toast.LENGTH_SHORT).show();
            } else {
                System.out.println("failed_to_add");
            }


        }
    }


    /**
     * Expects "frequency,duration,duration,...". For example, "38000,100,50,100" yields frequency
     * 38000 and pattern {100,50,100}. Input starting with "0000 " is first converted by
     * RemoteStore.parseRemoteCode. Any parse or transmit failure is printed and nothing is sent.
     */
    public void sendCodes(String data) {

        try {

            if (data.startsWith("0000 ")) {
                data = RemoteStore.parseRemoteCode(data);
            }

            String[] parts = data.split(",");
            List<String> signals = new ArrayList<>();

            // Index 0 holds the frequency, so only the remaining parts become pattern entries. A
            // string with a single part gives an empty pattern.
            for (int i = 0; i < parts.length; i++) {
                if (i != 0) {
                    signals.add(parts[i]);
                }
            }

            int freqCount = Integer.parseInt(parts[0]);
            String[] actualCodes = signals.toArray(new String[signals.size()]);
            int[] finalCodes = new int[actualCodes.length];

            for (int i = 0; i < actualCodes.length; i++) {
                finalCodes[i] = Integer.parseInt(actualCodes[i]);
            }

            // The frequency and durations are passed unchanged in the CommandType.Cycles unit.
            irTransport.transmit(irEncoder.createSignal(new com.infrared.core.command.IrCommand(CommandType.Cycles, freqCount, finalCodes)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like onClick, with one fallback. If the tag's key exists but is empty, the "back" key
     * is sent instead; for example, tag "exit" with value "" and a non-empty "back" sends "back".
     * If the tag's key is absent altogether, nothing is sent.
     */
    public void back(View view) {

        try {
            if (remoteConfig.has(view.getTag().toString())) {

                if (!remoteConfig.getString(view.getTag().toString()).equalsIgnoreCase("")) {

                    vibrator.vibrate(100);
                    // The presence of "type" selects integer-code mode, matching the choice
                    // onClick makes.
                    if (remoteConfig.has("type")) {
                        int curData = remoteConfig.getInt(view.getTag().toString());

                        sendIrCommand(curData);
                    } else {
                        String realData = remoteConfig.getString(view.getTag().toString());
                        sendCodes(realData);
                    }

                } else if (!remoteConfig.getString("back").equalsIgnoreCase("")) {
                    vibrator.vibrate(100);
                    if (remoteConfig.has("type")) {
                        int curData = remoteConfig.getInt("back");

                        sendIrCommand(curData);
                    } else {
                        String realData = remoteConfig.getString("back");
                        sendCodes(realData);
                    }
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Picks an encoder by the config's "type", compared without regard to case. "rc5" and "rc6"
     * read their frequency argument from the "freq" key, and any other type uses the default
     * encoder with 32. The frame's frequency and pattern are then sent in the Cycles unit. Callers
     * only invoke this when "type" exists; a missing or non-numeric key is caught and printed.
     */
    public void sendIrCommand(int curData) {


        try {
            if (remoteConfig.getString("type").equalsIgnoreCase("rc5")) {
                irFrame = com.ircodes.protocol.encoding.IrProtocols.Rc5Encoder.encode(remoteConfig.getInt("freq"), curData);
                irTransport.transmit(irEncoder.createSignal(new com.infrared.core.command.IrCommand(CommandType.Cycles, irFrame.frequency, irFrame.pattern)));
            } else if (remoteConfig.getString("type").equalsIgnoreCase("rc6")) {
                irFrame = com.ircodes.protocol.encoding.IrProtocols.Rc6Encoder.encode(remoteConfig.getInt("freq"), curData);

                irTransport.transmit(irEncoder.createSignal(new com.infrared.core.command.IrCommand(CommandType.Cycles, irFrame.frequency, irFrame.pattern)));
            } else {

                irFrame = com.ircodes.protocol.encoding.IrProtocols.DefaultEncoder.encode(32, curData);
                irTransport.transmit(irEncoder.createSignal(new com.infrared.core.command.IrCommand(CommandType.Cycles, irFrame.frequency, irFrame.pattern)));

            }


        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    /**
     * Provided by the native library that the static block loads; onCreate calls both methods only
     * when RemoteStore.isTextEmpty is true.
     */
    public native String unimplementedStringFromJNI();
    public native String code();

    /**
     * Fills a grid dialog from the "extra" value, split on commas. For example, "guide,info" gives
     * two cells, and a value without a comma gives one cell. Items are used exactly as split, so
     * each must match a config key character for character. With a null config or no "extra" key,
     * the grid is empty.
     */
    public void showExtraDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layoutex_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        GridView mGridView = (GridView) dialog.findViewById(R.id.gridview);

        ArrayList<String> itmList = new ArrayList<>();

        try {

            if (remoteConfig != null) {
                if (remoteConfig.has("extra")) {

                    if (!remoteConfig.getString("extra").equalsIgnoreCase("")) {


                        String extraKeys = remoteConfig.getString("extra");

                        if (extraKeys.contains(",")) {
                            String spKey[] = extraKeys.split(",");

                            itmList.clear();
                            Collections.addAll(itmList, spKey);
                        } else {
                            itmList.clear();
                            itmList.add(extraKeys);
                        }

                    }

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        ItemAdapter mAdapter = new ItemAdapter(itmList);
        mGridView.setAdapter(mAdapter);


        dialog.show();


    }


    /**
     * Finishes any open RenameRemote instance before the default back handling closes this screen.
     */
    @Override
    public void onBackPressed() {
        if (RenameRemote.instance != null) {
            RenameRemote.instance.finish();
        }
        super.onBackPressed();
    }

    /**
     * The view's tag names the config key to send. A key that is missing or has an empty value
     * does nothing, not even a vibration.
     */
    public void onClick(View view) {
        try {
            if (remoteConfig.has(view.getTag().toString())) {
                if (!remoteConfig.getString(view.getTag().toString()).equalsIgnoreCase("")) {
                    vibrator.vibrate(100);
                    if (remoteConfig.has("type")) {
                        int curData = remoteConfig.getInt(view.getTag().toString());
                        sendIrCommand(curData);
                    } else {
                        String realData = remoteConfig.getString(view.getTag().toString());
                        sendCodes(realData);
                    }

                }



            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    @SuppressLint({"SetTextI18n", "RestrictedApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Portrait is requested before the restart check, so it applies on both paths.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The status text is built from the two native results joined by "///", replacing whatever
        // the field held.
        if (RemoteStore.isTextEmpty()) {
            MainMenuActivity.statusText = "";
            MainMenuActivity.statusText = unimplementedStringFromJNI();
            MainMenuActivity.statusText = MainMenuActivity.statusText + "///" + code();

        }

        // On this path no layout is set and no field is initialised, so later lifecycle methods
        // must tolerate null fields.
        if (!RemoteStore.hasStoragePermission(this) || RemoteStore.isTextEmpty()) {
            RemoteStore.restartApp(this);
        }
        else {


            setContentView(R.layout.ctactivity_stb);

            final PackageManager packageManager = getPackageManager();
            final Boolean hasIR = packageManager.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
            // Without an IR emitter the user is only warned; setup continues and the screen stays
            // usable.
            if (!hasIR) {
                AlertDialog mAlertDialog = new AlertDialog.Builder(STBREMOTEActivity.this).create();
                mAlertDialog.setTitle("Device Not Supported");
                mAlertDialog.setCancelable(true);
                mAlertDialog.setCanceledOnTouchOutside(true);
                mAlertDialog.setMessage("Infrared Sensor is require to Control TV, your device not supported Infrared Sensor so it may not work");
                mAlertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                mAlertDialog.show();
            }

            powerButton = (ImageView) findViewById(R.id.powerOnOff);
            menuButton = (ImageView) findViewById(R.id.menu_full);
            muteButton = (ImageView) findViewById(R.id.id_mute);
            extraButton = (ImageView) findViewById(R.id.id_extra);
            arrowControl = (RelativeLayout) findViewById(R.id.arrow_control);
            extraButtonLayout = (LinearLayout) findViewById(R.id.id_extra_button);
            backButton = (ImageView) findViewById(R.id.id_back_btn);
            indexButton = (ImageView) findViewById(R.id.id_index);
            remoteManager = new com.veltanex.control.all.tv.RemoteStore(this);
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // All three callbacks ignore their messages, so transport problems produce no log or
            // UI feedback.
            irTransport = new com.infrared.core.IrTransport(getApplication(), new com.infrared.core.callback.IrCallback("Remote") {
                @Override
                public void info(String s) {
                }

                @Override
                public void error(String s, Exception e) {
                }

                @Override
                public void warning(String s) {
                }
            });
            // The order matters: the detected config is applied to the transport and then handed
            // to the encoder, so both use the same settings.
            com.infrared.core.config.IrConfig config = irTransport.detectConfig();
            irTransport.applyConfig(config);
            irEncoder = new com.infrared.core.command.IrSender(new com.infrared.core.callback.IrCallback("Remote") {
                @Override
                public void info(String s) {
                }

                @Override
                public void error(String s, Exception e) {
                }

                @Override
                public void warning(String s) {
                }
            }, config);


            Bundle params = new Bundle();
            // A missing extra becomes the text "null" in these concatenated values.
            params.putString("content_type", (getIntent().getStringExtra("Company") + "==" + getIntent().getStringExtra("remote")));
            params.putString("Company", getIntent().getStringExtra("Company") + "___" + getIntent().getStringExtra("remote") + "==>" + getIntent().getIntExtra("index", 0));


            String EventName = "params_for_tvremote" + params;






            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);

                getSupportActionBar().setTitle(getIntent().getStringExtra("remote_name"));
            }

            // Defaults to 0 when the launching intent carries no index.
            remoteIndex = getIntent().getIntExtra("index", 0);
            remoteId = getIntent().getStringExtra("remote");
            loadConfig(getIntent().getStringExtra("file"));


            try {

                if (remoteConfig != null) {

                    // In integer mode a button is hidden when its key is missing or its value is
                    // 0. In the string branch below, a missing key or an empty string hides it.
                    if (remoteConfig.has("type")) {

                        if (!remoteConfig.has("mute"))
                            muteButton.setVisibility(View.GONE);
                        else {

                            int muteVal = remoteConfig.getInt("mute");

                            if (muteVal == 0)
                                muteButton.setVisibility(View.GONE);

                        }


                        if (!remoteConfig.has("menu"))
                            menuButton.setVisibility(View.GONE);
                        else {
                            int menuVal = remoteConfig.getInt("menu");
                            if (menuVal == 0)
                                menuButton.setVisibility(View.GONE);
                        }


                        if (!remoteConfig.has("extra"))
                            extraButton.setVisibility(View.GONE);
                        else {

                            if (remoteConfig.getString("extra").equalsIgnoreCase(""))
                                extraButton.setVisibility(View.GONE);
                        }

                        // Each arrow key is checked on its own, and any one of them being 0 hides
                        // the whole arrow pad.
                        if (remoteConfig.has("up")) {
                            int val = remoteConfig.getInt("up");
                            if (val == 0) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }
                        if (remoteConfig.has("down")) {
                            int val = remoteConfig.getInt("down");
                            if (val == 0) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }

                        if (remoteConfig.has("left")) {
                            int val = remoteConfig.getInt("left");
                            if (val == 0) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }

                        if (remoteConfig.has("right")) {
                            int val = remoteConfig.getInt("right");
                            if (val == 0) {
                                arrowControl.setVisibility(View.GONE);
                            }
                        }


                        // INVISIBLE keeps the button's layout space, unlike GONE. With "raw"
                        // present, the button is hidden only when "exit" exists and is 0 and
                        // "back" is missing or 0; if "exit" is absent the button stays visible.
                        if (!remoteConfig.has("raw")) {
                            backButton.setVisibility(View.INVISIBLE);
                        } else {

                            if (remoteConfig.has("exit")) {
                                int val = remoteConfig.getInt("exit");
                                if (val == 0) {
                                    if (!remoteConfig.has("back")) {
                                        backButton.setVisibility(View.INVISIBLE);
                                    } else {
                                        int backVal = remoteConfig.getInt("back");
                                        if (backVal == 0) {
                                            backButton.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }

                            }
                        }


                        if (!remoteConfig.has("index")) {
                            indexButton.setVisibility(View.INVISIBLE);
                            // Making the button unclickable as well as invisible stops taps on the
                            // space it still occupies.
                            indexButton.setClickable(false);
                        } else {
                            int val = remoteConfig.getInt("index");
                            if (val == 0) {
                                indexButton.setVisibility(View.INVISIBLE);
                                indexButton.setClickable(false);
                            }
                        }

                        // Any one colour being 0 hides the whole colour row. A missing colour key
                        // throws JSONException, which ends the checks here but still lets the
                        // listener below be attached.
                        if (remoteConfig.getInt("blue") == 0 || remoteConfig.getInt("red") == 0 || remoteConfig.getInt("green") == 0 || remoteConfig.getInt("yellow") == 0)
                            extraButtonLayout.setVisibility(View.GONE);

                    } else {

                        if (!remoteConfig.has("mute"))
                            muteButton.setVisibility(View.GONE);
                        else {

                            if (remoteConfig.getString("mute").equalsIgnoreCase(""))
                                muteButton.setVisibility(View.GONE);

                        }


                        if (!remoteConfig.has("menu"))
                            menuButton.setVisibility(View.GONE);
                        else {
                            if (remoteConfig.getString("menu").equalsIgnoreCase(""))
                                menuButton.setVisibility(View.GONE);
                        }


                        if (!remoteConfig.has("extra"))
                            extraButton.setVisibility(View.GONE);
                        else {

                            if (remoteConfig.getString("extra").equalsIgnoreCase(""))
                                extraButton.setVisibility(View.GONE);
                        }

                        if (remoteConfig.has("up"))
                            if (remoteConfig.getString("up").equalsIgnoreCase(""))
                                arrowControl.setVisibility(View.GONE);

                        if (remoteConfig.has("down"))
                            if (remoteConfig.getString("down").equalsIgnoreCase(""))
                                arrowControl.setVisibility(View.GONE);

                        if (remoteConfig.has("left"))
                            if (remoteConfig.getString("left").equalsIgnoreCase(""))
                                arrowControl.setVisibility(View.GONE);

                        if (remoteConfig.has("right"))
                            if (remoteConfig.getString("right").equalsIgnoreCase(""))
                                arrowControl.setVisibility(View.GONE);


                        if (!remoteConfig.has("raw")) {
                            backButton.setVisibility(View.INVISIBLE);
                        } else {
                            if (remoteConfig.has("exit"))
                                if (remoteConfig.getString("exit").equalsIgnoreCase("")) {
                                    if (!remoteConfig.has("back")) {
                                        backButton.setVisibility(View.INVISIBLE);
                                    } else {
                                        if (remoteConfig.getString("back").equalsIgnoreCase("")) {
                                            backButton.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                        }


                        if (!remoteConfig.has("index")) {
                            indexButton.setVisibility(View.INVISIBLE);
                            indexButton.setClickable(false);
                        } else {
                            if (remoteConfig.getString("index").equalsIgnoreCase("")) {
                                indexButton.setVisibility(View.INVISIBLE);
                                indexButton.setClickable(false);
                            }
                        }


                        // Same rule as integer mode, tested against empty strings: one empty
                        // colour hides the row, and a missing key ends the checks through the
                        // catch.
                        if (remoteConfig.getString("blue").equalsIgnoreCase("") || remoteConfig.getString("red").equalsIgnoreCase("") || remoteConfig.getString("green").equalsIgnoreCase("") || remoteConfig.getString("yellow").equalsIgnoreCase(""))
                            extraButtonLayout.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Attached outside the try block, so the extra button works even when a visibility
            // check threw.
            extraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showExtraDialog();
                }
            });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.myremotes, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (irTransport != null) {
            irTransport.stop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes through onBackPressed so any open RenameRemote screen is closed as well.
            onBackPressed();
            return true;
        }
        // Asks for confirmation first; createShortcut runs only from the Yes button.
        if (item.getItemId() == R.id.createshortcut) {


            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle("Shortcut");
            builder.setMessage("Are you sure want to create shortcut ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    createShortcut();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.show();
        }


        // Reached after the shortcut branch too, so the superclass still sees that item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // RemoteStore.enabled acts as a one-shot flag. It is cleared here, so the shortcut item is
        // only made visible on the first prepare after the flag was set.
        shortcutItem = menu.findItem(R.id.createshortcut);
        if (RemoteStore.enabled) {
            RemoteStore.enabled = false;
            if (shortcutItem != null)
                shortcutItem.setVisible(true);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stop in onDestroy, and skipped when onCreate took the restart path.
        if (irTransport != null) {
            irTransport.start();
        }
        // Checks again that the favourite file still loads, restarting the app if it does not. The
        // result is not stored, so remoteConfig keeps the copy loaded in onCreate.
        if ((getIntent() != null) && (getIntent().getStringExtra("file") != null) && !getIntent().getStringExtra("file").equalsIgnoreCase("")) {
            JSONObject favourite = RemoteStore.loadFavourite(this, getIntent().getStringExtra("file"));
            if (favourite == null) {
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

    static {
        // Runs when the class loads, before onCreate, so the native methods are bound before first
        // use.
        System.loadLibrary("hello-jni");
    }



    /**
     * Keeps the list it is given instead of a copy. Every cell both displays a key name and sends
     * that key's signal when tapped.
     */
    public class ItemAdapter extends BaseAdapter {

        ArrayList<String> items;

        public ItemAdapter(ArrayList<String> itemList) {
            items = itemList;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns 0 for every position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ItemHolder clickHolder;

            // A new cell is inflated only when there is no view to recycle; its holder is stored
            // in the tag so reused views skip findViewById.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layoutex_grid_item, parent, false);
                clickHolder = new ItemHolder(convertView);
                convertView.setTag(clickHolder);
            } else {
                clickHolder = (ItemHolder) convertView.getTag();
            }

            String currItem = items.get(position);

            clickHolder.nameView.setText(currItem);

            // A fresh listener is set on every bind, and it reads the label at click time, so a
            // recycled cell always sends the key it currently shows. The dispatch matches onClick.
            clickHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (remoteConfig.has(clickHolder.nameView.getText().toString())) {

                            if (!remoteConfig.getString(clickHolder.nameView.getText().toString()).equalsIgnoreCase("")) {
                                vibrator.vibrate(100);
                                if (remoteConfig.has("type")) {
                                    int curData = remoteConfig.getInt(clickHolder.nameView.getText().toString());
                                    sendIrCommand(curData);
                                } else {
                                    String realData = remoteConfig.getString(clickHolder.nameView.getText().toString());
                                    sendCodes(realData);
                                }

                            }
                        }
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                }
            });


            return convertView;
        }

        /**
         * Caches the label view for one grid cell.
         */
        private class ItemHolder {
            TextView nameView;

            public ItemHolder(View convertView) {
                nameView = (TextView) convertView.findViewById(R.id.txt_name);
            }
        }
    }
}
