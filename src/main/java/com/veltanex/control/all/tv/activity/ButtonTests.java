/*
 * Runs a step-by-step test of candidate infrared remotes for one device type, so the user can find
 * the remote that controls their device. The candidates are a JSON array read either from assets
 * or from unzipped files, chosen by whether the launching intent has a "data" extra. Each tap on
 * the power area loads one entry, sends its power code through the shared transport and encoder,
 * then slides up a yes/no dialog. The fields position (1-based, shown to the user), index
 * (0-based, last entry sent), count (number of entries) and busy (dialog showing) are shared by
 * the touch, arrow, dialog and back handlers. onCreate must load entry 0 before drawing any label,
 * because count is only set by that load. A "yes" opens RenameRemote with the tested index, while
 * "no" or back moves on and wraps to the first remote after the last.
 */
package com.veltanex.control.all.tv.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.infrared.core.command.CommandType;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.veltanex.control.all.tv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ButtonTests extends AppCompatActivity {

    /**
     * Tag passed to both IR callbacks; those callbacks have empty bodies, so nothing is logged
     * under it by this class.
     */
    private static final String LOG_TAG = "Remote";
    /**
     * Set to the running activity in onCreate so other code can reach it statically; it is never
     * cleared here, so it keeps pointing at the last created instance.
     */
    public static ButtonTests instance;
    /**
     * The remote entry currently loaded by loadAssetButton or loadFileButton; it is null after a
     * failed load, which makes the next send throw inside the caller's try block.
     */
    JSONObject buttonData;
    private com.infrared.core.IrTransport irTransport;
    com.infrared.core.command.IrSender encoder;
    /**
     * Carrier frequency in hertz, used only by sendRawCode; cycle and protocol codes carry their
     * own frequency.
     */
    private int carrierFrequency = 40000; // default
    private AdView adView;
    private InterstitialAd interstitialAd;
    com.ircodes.protocol.encoding.IrProtocols irCode;
    RelativeLayout dialogLayout;
    Button yesButton, noButton;
    ImageView leftArrow, rightArrow;
    View blackHalf;
    /**
     * True while the yes/no dialog is up; the touch listener and both arrows ignore input until a
     * dialog button or back clears it.
     */
    boolean busy = false;
    Vibrator vibrator;
    /**
     * Number of entries in the loaded JSON array, refreshed by every load; zero until the first
     * load succeeds.
     */
    int count;
    /**
     * 0-based index of the entry whose code was last sent; it is handed to RenameRemote on "yes"
     * and compared with count - 1 to detect the end of the list.
     */
    int index;
    Animation showAnimation, hideAnimation;
    LinearLayout powerLayout;
    TextView testLabel, powerText, acText, dialogText;
    /**
     * 1-based number of the remote shown to the user; it runs from 1 to count and is turned into a
     * two-digit label in many handlers.
     */
    int position = 1;
    //
    // Load one button entry of the remote
    //
    private void loadAssetButton(String remote, int groupOffset, int buttonOffset) {
        try {
            // The outer array is indexed by groupOffset, and inside that element the entry is
            // looked up under the decimal string of buttonOffset, e.g. offsets 2 and 2 read
            // array[2].getJSONObject("2").
            buttonData = RemoteStore.loadJsonArray(this,remote,getIntent().getStringExtra("folder")).getJSONObject(groupOffset).
                    getJSONObject(String.valueOf(buttonOffset));
            // The array is read again just to take its length, so count tracks the same source the
            // entry came from.
            count = RemoteStore.loadJsonArray(this,remote,getIntent().getStringExtra("folder")).length();

        } catch (Exception e) {
            // No entry: nothing is sent, rather than the previous remote's code.
            buttonData = null;
            e.printStackTrace();
        }
    }
    /**
     * Same lookup as loadAssetButton, but reads the array from the unzipped remote files instead
     * of bundled assets; the folder extra selects the directory in both cases.
     */
    private void loadFileButton(String remote, int groupOffset, int buttonOffset) {
        try {
            buttonData = RemoteStore.loadUnzippedJsonArray(this,remote,getIntent().getStringExtra("folder")).getJSONObject(groupOffset).
                    getJSONObject(String.valueOf(buttonOffset));
            count = RemoteStore.loadUnzippedJsonArray(this,remote,getIntent().getStringExtra("folder")).length();
        } catch (Exception e) {
            // As with assets, a failed read clears the entry, so the caller's send fails inside
            // its try instead of sending stale data.
            buttonData = null;
            e.printStackTrace();
        }
    }


    //
    // Send a raw comma-separated ir pattern
    //
    public void sendRawCode(String digits) {
        int element;
        try {
            // Spaces are removed before splitting, so "100, 200,300" becomes the three values 100,
            // 200 and 300 sent at the fixed carrierFrequency.
            String cycles[] = digits.replace(" ", "").split(",");
            int ir[] = new int[cycles.length];
            for (element = 0; element < cycles.length; element++) {
                // Any value that is not an integer throws here, and the catch below logs it, so
                // nothing is transmitted for a partly bad pattern.
                ir[element] = Integer.parseInt(cycles[element]);
            }
            this.irTransport.transmit(new com.infrared.core.task.IrTask(carrierFrequency, ir));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
        return;
    }

    //
    // Send a pattern whose first value is the frequency
    //
    public void sendCycleCode(String cyclecode){
        try {
            // A code that starts with "0000 " is converted by RemoteStore.parseRemoteCode, which
            // must return a comma list with the frequency first so the steps below can parse it.
            if (cyclecode.startsWith("0000 "))
            {
                cyclecode = RemoteStore.parseRemoteCode(cyclecode);
            }
            String[] cycles = cyclecode.split(",");
            List list = new ArrayList();
            // Copies every value except the first, which is the frequency, into the pattern list.
            for (int i = 0; i < cycles.length; i++) {
                if (i != 0) {
                    list.add(cycles[i]);
                }
            }
            // For "38000,100,200" the frequency is 38000 and the pattern is {100, 200}; an empty
            // or non-numeric first value throws and is caught below.
            int freq = Integer.parseInt(cycles[0]);
            String[] segments = (String[]) list.toArray(new String[list.size()]);
            int ircode[] = new int[segments.length];
            for (int i = 0; i < segments.length; i++) {
                ircode[i] = Integer.parseInt(segments[i]);
            }
            com.infrared.core.command.IrCommand irCommand = new com.infrared.core.command.IrCommand(CommandType.Cycles, freq, ircode);
            // Unlike sendRawCode, the pattern passes through the encoder's createSignal with the
            // Cycles type before being transmitted.
            this.irTransport.transmit(this.encoder.createSignal(irCommand));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends a protocol-encoded code, picking the encoder from the entry's "type" field; rc5 and
     * rc6 match regardless of case.
     */
    public void sendProtocolCode(int ircode){
        try {
            com.infrared.core.task.IrTask irCommand;

            // buttonData must be non-null and have a "type" key, otherwise getString throws and
            // the catch ends the send with nothing transmitted.
            if (buttonData.getString("type").equalsIgnoreCase("rc5")) {
                // The encoder result supplies both the frequency and the pattern, which the
                // encoder then wraps as a Cycles command.
                this.irCode = com.ircodes.protocol.encoding.IrProtocols.Rc5Encoder.encode(buttonData.getInt("freq"), ircode);
                irCommand = this.encoder.createSignal(new com.infrared.core.command.IrCommand(CommandType.Cycles, irCode.frequency, irCode.pattern));
                this.irTransport.transmit(irCommand);
            } else if (buttonData.getString("type").equalsIgnoreCase("rc6")) {
                this.irCode = com.ircodes.protocol.encoding.IrProtocols.Rc6Encoder.encode(buttonData.getInt("freq"), ircode);
                irCommand = this.encoder.createSignal(new com.infrared.core.command.IrCommand(CommandType.Cycles, irCode.frequency, irCode.pattern));
                this.irTransport.transmit(irCommand);
            } else {
                // Any type other than rc5 or rc6 goes to DefaultEncoder with the constant 32 as
                // its first argument instead of the entry's "freq".
                this.irCode = com.ircodes.protocol.encoding.IrProtocols.DefaultEncoder.encode(32, ircode);
                irCommand = this.encoder.createSignal(new com.infrared.core.command.IrCommand(CommandType.Cycles, irCode.frequency, irCode.pattern));
                this.irTransport.transmit(irCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInterstitial() {
        // Shows the full-screen ad only once it has finished loading; if not, the call does
        // nothing and the flow continues.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // While the dialog is up, back acts like "no": it refreshes the labels, hides the dialog
        // and clears busy instead of leaving the activity.
        if (dialogLayout.getVisibility() == View.VISIBLE) {
            // count is zero-padded to two digits, and so is position in the else branch, e.g.
            // count 12 and position 3 give "(03/12)", count 5 gives "/05".
            String tempValue = count>9? ""+count:"0"+count;
            if (position > 9)
            {
                powerText.setText(getIntent().getStringExtra("remote_name")+" Remote " + position);
                testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (" + position + "/" + tempValue + ")");
            }
            else
            {
                powerText.setText(getIntent().getStringExtra("remote_name")+" Remote 0" + position);
                testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (0" + position + "/" + tempValue + ")");
            }
            dialogLayout.startAnimation(hideAnimation);
            busy = false;
            // When the last entry has just been tested, the run wraps to remote 1 and the labels
            // are redrawn for it.
            if (index == count - 1) {
                Toast.makeText(ButtonTests.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                position = 1;
                String tempValue1 = count>9? ""+count:"0"+count;
                if (position > 9)
                {
                    powerText.setText(getIntent().getStringExtra("remote_name")+" Remote " + position);
                    testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (" + position + "/" + tempValue1 + ")");
                }
                else
                {
                    powerText.setText(getIntent().getStringExtra("remote_name")+" Remote 0" + position);
                    testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (0" + position + "/" + tempValue1 + ")");
                }

            }
        } else {
            // With no dialog showing, back leaves the activity as usual.
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Without storage permission, or when RemoteStore.isTextEmpty reports true, the app is
        // restarted and none of the setup below runs.
        if (RemoteStore.hasStoragePermission(this) == false || RemoteStore.isTextEmpty())
            RemoteStore.restartApp(this);
        else {
            setContentView(R.layout.ctactivity_buttontests);
            MobileAds.initialize(this, getResources().getString(R.string.id_ap));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.id_in));
            AdRequest adRequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest1);
            // After each close the interstitial loads a fresh ad, so showInterstitial has one
            // ready for the next "yes".
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });

            this.adView = (AdView) findViewById(R.id.adViewremotematch);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            // The banner is made visible only after an ad has loaded.
            this.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
            // The transport is built with callbacks that ignore all errors, info and warnings.
            this.irTransport = new com.infrared.core.IrTransport(getApplication(), new com.infrared.core.callback.IrCallback(LOG_TAG) {
                @Override
                public void error(String s, Exception e) {

                }

                @Override
                public void info(String s) {

                }

                @Override
                public void warning(String s) {

                }
            });
            instance = this;
            // The "data" extra picks assets over unzipped files; loading entry 0 here fills count
            // before any label is drawn.
            if (getIntent().hasExtra("data")) {
                loadAssetButton(getIntent().getStringExtra("remote"), 0, 0);
            } else {
                loadFileButton(getIntent().getStringExtra("remote"), 0, 0);
            }
            // The detected configuration is applied to the transport, and the same object is
            // passed to the encoder created further down.
            com.infrared.core.config.IrConfig irConfig = this.irTransport.detectConfig();
            this.irTransport.applyConfig(irConfig);
            //
            // Activate the action bar
            //
            String text = "" + getIntent().getStringExtra("remote_name");
            text = text+" Remote";
            if (getSupportActionBar() != null) {
               getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(text);
            }
            blackHalf = (View) findViewById(R.id.blackhalf);
            TextView textView = (TextView)findViewById(R.id.txt0);
            textView.setText("Only one remote work for your "+getIntent().getStringExtra("type")+" so test one by one.");
            // Below KitKat a dialog explains that infrared is unsupported and closes the activity
            // when OK is pressed; the setup below still runs behind it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                AlertDialog alertDialog = adb.create();
                alertDialog.setTitle("Device Not Supported");
                alertDialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alertDialog.show();
            }
            this.encoder = new com.infrared.core.command.IrSender(new com.infrared.core.callback.IrCallback(LOG_TAG) {
                @Override
                public void error(String s, Exception e) {

                }

                @Override
                public void info(String s) {

                }

                @Override
                public void warning(String s) {

                }
            }, irConfig);

             testLabel = (TextView) findViewById(R.id.testbutton);
             powerText = (TextView) findViewById(R.id.txt_power);
             acText = (TextView) findViewById(R.id.txt_ac);
             dialogText = (TextView) findViewById(R.id.txt_dialog);
             powerLayout = (LinearLayout) findViewById(R.id.id_test_power);
             yesButton = (Button) findViewById(R.id.layout_dailog_yes);
             noButton = (Button) findViewById(R.id.layout_dailog_no);
             dialogLayout = (RelativeLayout) findViewById(R.id.layout_dailog);
                // The dialog and its dimming overlay start hidden; the animations below alone
                // switch them on and off.
                dialogLayout.setVisibility(View.GONE);
                blackHalf.setVisibility(View.GONE);
                showAnimation = AnimationUtils.loadAnimation(this,R.anim.app_bottom_up);
                showAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Both views become visible as the slide-up starts, so the dialog can be
                        // seen while it animates in.
                        dialogLayout.setVisibility(View.VISIBLE);
                        blackHalf.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                hideAnimation = AnimationUtils.loadAnimation(this,R.anim.app_bottom_down);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Both views are hidden only once the slide-down has ended, so the exit
                        // animation stays visible until it finishes.
                        dialogLayout.setVisibility(View.GONE);
                        blackHalf.setVisibility(View.GONE);
                    }
                });
                leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
                rightArrow = (ImageView) findViewById(R.id.id_rightArrow);
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // First drawing of the labels, using the count loaded from entry 0, e.g. count 7 shows
            // "(01/07)".
            String tempValue1 = count>9? ""+count:"0"+count;
            if (position > 9)
            {
                powerText.setText(getIntent().getStringExtra("remote_name")+" Remote " + position);
                testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (" + position + "/" + tempValue1 + ")");
            }
            else
            {
                powerText.setText(getIntent().getStringExtra("remote_name")+" Remote 0" + position);
                testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (0" + position + "/" + tempValue1 + ")");
            }
            try {
                // The AC-only notice is shown only for the "AC" type; a missing type extra throws
                // here and is only logged.
                if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                    acText.setVisibility(View.VISIBLE);
                } else {
                    acText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each press on the power area loads and sends one remote's power code and then asks
            // whether the device responded.
            powerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the press itself counts, and only while no dialog is up, so one tap
                    // sends exactly one code.
                    if (!busy && event.getAction() == MotionEvent.ACTION_DOWN) {
                        String tempValue = count>9? ""+count:"0"+count;
                        if (position > 9)
                        {
                            powerText.setText(getIntent().getStringExtra("remote_name")+" Remote " + position);
                            testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (" + position + "/" + tempValue + ")");
                        }
                        else
                        {
                            powerText.setText(getIntent().getStringExtra("remote_name")+" Remote 0" + position);
                            testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (0" + position + "/" + tempValue + ")");
                        }

                        // Short vibration as feedback that a code is being sent.
                        vibrator.vibrate(100);
                        // At the last remote, position is not advanced, so it stays at count and
                        // the right arrow stays disabled.
                        if(position == count) {
                            busy = true;
                            dialogText.setText(powerText.getText().toString()+" is working "
                                    +"for your "+getIntent().getStringExtra("type")+" ?");
                            dialogLayout.startAnimation(showAnimation);
                            if (getIntent().hasExtra("data")) {
                                // position - 1 is used both as array index and as entry key, so
                                // remote 3 reads array[2] under key "2".
                                loadAssetButton(getIntent().getStringExtra("remote"), position - 1, position - 1);
                            } else {
                                loadFileButton(getIntent().getStringExtra("remote"), position - 1, position - 1);
                            }
                            index = position-1;
                            try {
                                // AC entries send their "Power Off" value, raw or as a cycle code
                                // depending on whether a "raw" key exists; other entries send
                                // "power" as a protocol number when a "type" key exists, otherwise
                                // as a cycle code.
                                if (getIntent().getStringExtra("type").equalsIgnoreCase("AC"))
                                {
                                    if (buttonData.has("raw")) {
                                        sendRawCode(buttonData.getString("Power Off"));
                                    } else {
                                        sendCycleCode(buttonData.getString("Power Off"));
                                    }
                                }
                                else {
                                    if (buttonData.has("type")) {
                                        sendProtocolCode(buttonData.getInt("power"));
                                    } else {
                                        sendCycleCode(buttonData.getString("power"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            if (getIntent().hasExtra("data")) {
                                // Same load and send as the last-remote branch, followed by moving
                                // on to the next remote.
                                loadAssetButton(getIntent().getStringExtra("remote"), position - 1, position - 1);
                            } else {
                                loadFileButton(getIntent().getStringExtra("remote"), position - 1, position - 1);
                            }
                            index = position-1;
                            try {
                                if (getIntent().getStringExtra("type").equalsIgnoreCase("AC"))
                                {
                                    if (buttonData.has("raw")) {
                                        sendRawCode(buttonData.getString("Power Off"));
                                    } else {
                                        sendCycleCode(buttonData.getString("Power Off"));
                                    }
                                }
                                else {
                                    if (buttonData.has("type")) {
                                        sendProtocolCode(buttonData.getInt("power"));
                                    } else {
                                        sendCycleCode(buttonData.getString("power"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // position moves on only after the send, so the dialog text below,
                            // built from the unchanged powerText, still names the remote that was
                            // sent; e.g. with count 3 and position 2, entry index 1 is sent,
                            // position becomes 3 and the dialog asks about "Remote 02".
                            position++;

                        }
                        busy = true;
                        dialogText.setText(powerText.getText().toString()+" is working "
                                +"for your "+getIntent().getStringExtra("type")+" ?");
                        dialogLayout.startAnimation(showAnimation);
                    }
                    // Returning true consumes every touch on this view.
                    return true;
                }
            });
            // The right arrow starts disabled when there is only one remote or none loaded,
            // because it cannot move past count.
            if (position==count || count==0) {
                rightArrow.setClickable(false);
                rightArrow.setAlpha(0.5f);
            }
            else {
                rightArrow.setClickable(true);
                rightArrow.setAlpha(1f);
            }
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Each supported type opens RenameRemote with the tested index, the remote
                    // source extras and a device name made from remote_name plus a type suffix;
                    // "STB" gets the suffix " Set-Top-Box".
                    if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                         intent = new Intent(ButtonTests.this, RenameRemote.class);
                        intent.putExtra("index", index);
                        intent.putExtra("remote", getIntent().getStringExtra("remote"));
                        intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                        intent.putExtra("folder", getIntent().getStringExtra("folder"));
                        intent.putExtra("devicename",getIntent().getStringExtra("remote_name")+" AC");
                        intent.putExtra("type",getIntent().getStringExtra("type"));
                        // The "fromassets" marker lets RenameRemote read the same source that was
                        // tested here.
                        if (getIntent().hasExtra("data")) {
                            intent.putExtra("data","fromassets");
                        }
                    } else if (getIntent().getStringExtra("type").equalsIgnoreCase("AV Receiver")) {
                         intent = new Intent(ButtonTests.this, RenameRemote.class);
                        intent.putExtra("index", index);
                        intent.putExtra("remote", getIntent().getStringExtra("remote"));
                        intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                        intent.putExtra("folder", getIntent().getStringExtra("folder"));
                        intent.putExtra("devicename",getIntent().getStringExtra("remote_name")+" AV Receiver");
                        intent.putExtra("type",getIntent().getStringExtra("type"));
                        if (getIntent().hasExtra("data")) {
                            intent.putExtra("data","fromassets");
                        }
                    } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Camera")) {
                         intent = new Intent(ButtonTests.this, RenameRemote.class);
                        intent.putExtra("index", index);
                        intent.putExtra("remote", getIntent().getStringExtra("remote"));
                        intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                        intent.putExtra("folder", getIntent().getStringExtra("folder"));
                        intent.putExtra("devicename",getIntent().getStringExtra("remote_name")+" Camera");
                        intent.putExtra("type",getIntent().getStringExtra("type"));
                        if (getIntent().hasExtra("data")) {
                            intent.putExtra("data","fromassets");
                        }
                    } else if (getIntent().getStringExtra("type").equalsIgnoreCase("DVD")) {
                         intent = new Intent(ButtonTests.this, RenameRemote.class);
                        intent.putExtra("index", index);
                        intent.putExtra("remote", getIntent().getStringExtra("remote"));
                        intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                        intent.putExtra("folder", getIntent().getStringExtra("folder"));
                        intent.putExtra("devicename",getIntent().getStringExtra("remote_name")+" DVD");
                        intent.putExtra("type",getIntent().getStringExtra("type"));
                        if (getIntent().hasExtra("data")) {
                            intent.putExtra("data","fromassets");
                        }
                    }else if (getIntent().getStringExtra("type").equalsIgnoreCase("STB")) {
                         intent = new Intent(ButtonTests.this, RenameRemote.class);
                        intent.putExtra("index", index);
                        intent.putExtra("remote", getIntent().getStringExtra("remote"));
                        intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                        intent.putExtra("folder", getIntent().getStringExtra("folder"));
                        intent.putExtra("devicename",getIntent().getStringExtra("remote_name")+" Set-Top-Box");
                        intent.putExtra("type",getIntent().getStringExtra("type"));
                        if (getIntent().hasExtra("data")) {
                            intent.putExtra("data","fromassets");
                        }
                    }
                    else if (getIntent().getStringExtra("type").equalsIgnoreCase("Projector")) {
                         intent = new Intent(ButtonTests.this, RenameRemote.class);
                        intent.putExtra("index", index);
                        intent.putExtra("devicename",getIntent().getStringExtra("remote_name")+" Projector");
                        intent.putExtra("remote", getIntent().getStringExtra("remote"));
                        intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                        intent.putExtra("type",getIntent().getStringExtra("type"));
                        intent.putExtra("folder",getIntent().getStringExtra("folder"));
                        if (getIntent().hasExtra("data")) {
                            intent.putExtra("data","fromassets");
                        }

                    }
                    else if (getIntent().getStringExtra("type").equalsIgnoreCase("TV")) {
                         intent = new Intent(ButtonTests.this, RenameRemote.class);
                        intent.putExtra("index", index);
                        intent.putExtra("devicename",getIntent().getStringExtra("remote_name")+" TV");
                        intent.putExtra("remote", getIntent().getStringExtra("remote"));
                        intent.putExtra("remote_name", getIntent().getStringExtra("remote_name"));
                        intent.putExtra("type",getIntent().getStringExtra("type"));
                        intent.putExtra("folder",getIntent().getStringExtra("folder"));
                        if (getIntent().hasExtra("data")) {
                            intent.putExtra("data","fromassets");
                        }
                    }
                    else
                        return;
                    startActivity(intent);
                    showInterstitial();
                    dialogLayout.startAnimation(hideAnimation);
                    busy = false;
                    // position returns to the remote just confirmed, undoing the advance made by
                    // the touch listener.
                    position = index+1;
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "No" redraws the labels for position, which the touch listener has already
                    // advanced, so the next remote is shown.
                    String tempValue = count>9? ""+count:"0"+count;
                    if (position > 9)
                    {
                        powerText.setText(getIntent().getStringExtra("remote_name")+" Remote " + position);
                        testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (" + position + "/" + tempValue + ")");
                    }
                    else
                    {
                        powerText.setText(getIntent().getStringExtra("remote_name")+" Remote 0" + position);
                        testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (0" + position + "/" + tempValue + ")");
                    }
                    dialogLayout.startAnimation(hideAnimation);
                    busy = false;
                    // If the last entry was the one rejected, the test restarts at remote 1 with a
                    // short hint toast.
                    if (index == count - 1) {
                        Toast.makeText(ButtonTests.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                        position = 1;
                        String tempValue1 = count>9? ""+count:"0"+count;
                        if (position > 9)
                        {
                            powerText.setText(getIntent().getStringExtra("remote_name")+" Remote " + position);
                            testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (" + position + "/" + tempValue1 + ")");
                        }
                        else
                        {
                            powerText.setText(getIntent().getStringExtra("remote_name")+" Remote 0" + position);
                            testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (0" + position + "/" + tempValue1 + ")");
                        }
                    }
                }
            });
            leftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left arrow moves back one remote only while no dialog is up and position
                    // is above 1.
                    if (!busy && position != 1) {
                        position--;
                        String tempValue = count>9? ""+count:"0"+count;
                        if (position > 9)
                        {
                            powerText.setText(getIntent().getStringExtra("remote_name")+" Remote " + position);
                            testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (" + position + "/" + tempValue + ")");
                        }
                        else
                        {
                            powerText.setText(getIntent().getStringExtra("remote_name")+" Remote 0" + position);
                            testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (0" + position + "/" + tempValue + ")");
                        }
                    }

                }
            });
            // Disabled at start because position begins at 1.
            leftArrow.setClickable(false);
            leftArrow.setAlpha(0.5f);
            rightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right arrow moves forward one remote only while no dialog is up and
                    // position is below count.
                    if (!busy && position != count) {
                        position++;
                        String tempValue = count>9? ""+count:"0"+count;
                        if (position > 9)
                        {
                            powerText.setText(getIntent().getStringExtra("remote_name")+" Remote " + position);
                            testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (" + position + "/" + tempValue + ")");
                        }
                        else
                        {
                            powerText.setText(getIntent().getStringExtra("remote_name")+" Remote 0" + position);
                            testLabel.setText("Test "+getIntent().getStringExtra("type")+" Remote (0" + position + "/" + tempValue + ")");
                        }
                    }
                }
            });
            testLabel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change to the test label re-checks both arrows against position, so
                    // every handler that redraws labels also updates the arrows.
                    if (position==1)
                    {
                        leftArrow.setClickable(false);
                        leftArrow.setAlpha(0.5f);
                    }
                    else
                    {
                        leftArrow.setClickable(true);
                        leftArrow.setAlpha(1f);
                    }
                    // ButtonTests.this.count is needed because this method's parameter named count
                    // hides the field.
                    if (position==ButtonTests.this.count)
                    {
                        rightArrow.setClickable(false);
                        rightArrow.setAlpha(0.5f);
                    }
                    else
                    {
                        rightArrow.setClickable(true);
                        rightArrow.setAlpha(1f);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is destroyed only if onCreate got far enough to create it.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button goes through onBackPressed, so it closes an open dialog
        // before leaving.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        // Only the superclass handling runs here.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asset-based remotes need no files on storage, so only file-based remotes are checked.
        if (getIntent().hasExtra("data")) {

        }
        else {
            String dataname = getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
            String folderpath = getIntent().getStringExtra("folder");
            String filename = getIntent().getStringExtra("remote");
            // The folder extra is joined to the file name with no separator in between, so it must
            // supply its own trailing separator.
            File remoteFile = new File(dataname + "/Remotes/Unzip/" + folderpath + filename);
            if (remoteFile.exists()) {

            } else {

                // A missing remote file restarts the app instead of leaving the test running
                // without data.
                RemoteStore.restartApp(this);
            }
            String datanames = getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
            File acZipFile = new File(datanames + "/Remotes/ac.zip");
            // The AC archive must also exist in the Remotes directory for file-based remotes,
            // otherwise the app is restarted.
            if (acZipFile.exists()) {

            } else {

                RemoteStore.restartApp(this);
            }


        }
    }
    @Override
    protected void onStart() {
        // Only the superclass handling runs; no ad or transport state is touched here.
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Only the superclass handling runs; the banner is released in onDestroy, not here.
        super.onStop();
    }
}
