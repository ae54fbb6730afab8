/*
 * Lets the user name a remote and then save it. The intent extras pick a JSON remote from bundled
 * assets or from unzipped storage, and the chosen entry is kept in remoteData. Tapping the save
 * view writes that entry AES-encrypted into the app's Favourites folder. bindViews and then
 * setupViews must run in onCreate before any tap, because the click handler and select_view use
 * the bound views and the fields read from the intent. Saving runs in SaveRemoteTask: onPreExecute
 * computes the folder path, doInBackground writes through writeEncryptedFile, and onPostExecute
 * opens the remote screen that matches the "type" extra. Room tiles prefix the device name, and a
 * storage-permission grant for request code 1 leads into the same save.
 */
package com.veltanex.control.all.tv.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ixsavo.control.universal.forall.tv.activity.ACREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.AVREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.CAMERAREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.DVDREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.MainMenuActivity;
import com.ixsavo.control.universal.forall.tv.activity.PROREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.STBREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.TVREMOTEActivity;
import com.veltanex.control.all.tv.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;

/**
 * Everything runs on the UI thread except SaveRemoteTask.doInBackground, which reads remoteData
 * and calls writeEncryptedFile on a worker thread.
 */
public class RenameRemote extends AppCompatActivity {
    /**
     * pairDataView is the save trigger; the six labels are recoloured so that only the selected
     * room tile shows the pink colour.
     */
    TextView defaultLabel, livingRoomLabel, bedroomLabel, studyLabel, diningRoomLabel, officeLabel, pairDataView;
    String logTag = "RenameRemote==>";
    LinearLayout defaultLayout, livingRoomLayout, bedroomLayout, studyLayout, diningRoomLayout, officeLayout;
    /**
     * Read from the "index" extra with default 0, and used both as the array position and as the
     * button key when loading remoteData.
     */
    int index;
    ExtendedEditText deviceNameInput;
    /**
     * Stays null if loading fails, so remoteData.toString() in doInBackground throws and the save
     * is reported as failed.
     */
    JSONObject remoteData = null;
    /**
     * The "remote" extra; both loaders use it as the file to read, together with the "folder"
     * extra.
     */
    String remoteFileName;
    /**
     * Created only in onCreate's permission branch, so it can be null when showInterstitialAd
     * checks it.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * Reads the whole remote array through RemoteStore.loadJsonArray, takes element deviceId, then
     * the object under key String.valueOf(buttonId); with 2 for both, that is element 2, key "2".
     * Any exception is printed and remoteData keeps its previous value.
     */
    private void loadFromAssets(String remoteName, int deviceId, int buttonId) {
        try {
            JSONArray fullData = RemoteStore.loadJsonArray(this, remoteName, getIntent().getStringExtra("folder"));
            JSONObject deviceData = fullData.getJSONObject(deviceId);
            remoteData = deviceData.getJSONObject(String.valueOf(buttonId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the ciphertext of clear, using raw directly as the AES key bytes, so the key length
     * sets the AES size; deriveKey supplies 16 bytes, giving AES-128.
     */
    public static byte[] encrypt(byte[] raw, byte[] clear) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The bare "AES" transformation leaves mode and padding to the provider's default, so
        // anything reading these files must use the same defaults.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        new String(encrypted, "UTF-8");
        return encrypted;
    }

    /**
     * Same lookup as loadFromAssets, but the array comes from RemoteStore.loadUnzippedJsonArray,
     * which reads the storage copy chosen when no "data" extra is present.
     */
    private void loadFromStorage(String remoteName, int deviceId, int buttonId) {
        try {
            JSONArray fullData = RemoteStore.loadUnzippedJsonArray(this, remoteName, getIntent().getStringExtra("folder"));
            JSONObject deviceData = fullData.getJSONObject(deviceId);
            remoteData = deviceData.getJSONObject(String.valueOf(buttonId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests both storage permissions only when neither one is held and then returns false; the
     * answer arrives later in onRequestPermissionsResult with this requestCode. If either
     * permission is granted it returns true at once.
     */
    private boolean checkStoragePermission(int requestCode) {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Must run after setContentView, since findViewById only finds views in the inflated layout,
     * and before setupViews, which uses every field set here.
     */
    private void bindViews() {
        pairDataView = (TextView) findViewById(R.id.pair_data);
        defaultLayout = (LinearLayout) findViewById(R.id.ll_default);
        livingRoomLayout = (LinearLayout) findViewById(R.id.ll_Livingroom);
        bedroomLayout = (LinearLayout) findViewById(R.id.ll_bedroom);
        studyLayout = (LinearLayout) findViewById(R.id.ll_Study);
        diningRoomLayout = (LinearLayout) findViewById(R.id.ll_diningroom);
        officeLayout = (LinearLayout) findViewById(R.id.ll_Ofc);
        defaultLabel = (TextView) findViewById(R.id.tt_default);
        livingRoomLabel = (TextView) findViewById(R.id.tt_Livingroom);
        bedroomLabel = (TextView) findViewById(R.id.tt_bedroom);
        studyLabel = (TextView) findViewById(R.id.tt_Study);
        diningRoomLabel = (TextView) findViewById(R.id.tt_diningroom);
        officeLabel = (TextView) findViewById(R.id.tt_ofc);
        deviceNameInput = (ExtendedEditText) findViewById(R.id.ed_device_name);
    }

    /**
     * Reads the extras, loads remoteData, starts with the default tile selected, and installs the
     * name filters and the save click handler.
     */
    private void setupViews() {
        index = getIntent().getIntExtra("index", 0);
        remoteFileName = getIntent().getStringExtra("remote");
        deviceNameInput.setText(getIntent().getStringExtra("devicename"));
        // Moves the cursor to the end of the prefilled name so typing appends to it.
        deviceNameInput.setSelection(deviceNameInput.length());

        // Only the presence of "data" matters here; its value is never read.
        if (getIntent().hasExtra("data")) {
            Log.e("from", "Asstes");
            loadFromAssets(remoteFileName, index, index);
        } else {
            Log.e("from", "Storage");
            loadFromStorage(remoteFileName, index, index);
        }

        // Mirrors the default case of select_view: tile 0 is highlighted and the name is the
        // unprefixed "devicename" extra.
        selectedRoom = 0;
        defaultLayout.setBackgroundResource(R.drawable.renamebg);
        livingRoomLayout.setBackgroundColor(Color.TRANSPARENT);
        bedroomLayout.setBackgroundColor(Color.TRANSPARENT);
        studyLayout.setBackgroundColor(Color.TRANSPARENT);
        diningRoomLayout.setBackgroundColor(Color.TRANSPARENT);
        officeLayout.setBackgroundColor(Color.TRANSPARENT);
        defaultLabel.setTextColor(getResources().getColor(R.color.colorapink));
        livingRoomLabel.setTextColor(getResources().getColor(R.color.black));
        bedroomLabel.setTextColor(getResources().getColor(R.color.black));
        studyLabel.setTextColor(getResources().getColor(R.color.black));
        diningRoomLabel.setTextColor(getResources().getColor(R.color.black));
        officeLabel.setTextColor(getResources().getColor(R.color.black));

        deviceNameInput.setText(getIntent().getStringExtra("devicename"));
        // The filters run in order, so LengthFilter caps the text at 40 characters before
        // nameFilter sees it; they are installed after setText, so the initial name is not
        // filtered.
        deviceNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40), nameFilter});
        pairDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name shows a toast and saves nothing.
                if (deviceNameInput.getText().length() > 0) {
                    String fileName = getIntent().getStringExtra("remote_name") + "@" + deviceNameInput.getText().toString() + "@"
                            + getIntent().getStringExtra("remote").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt";
                    Log.e("Name", "==>" + fileName);
                    // When permission is missing, the save is deferred to
                    // onRequestPermissionsResult, which rebuilds this name for request code 1.
                    if (checkStoragePermission(1)) {
                        new SaveRemoteTask(fileName).execute();
                    }
                } else {
                    Toast.makeText(RenameRemote.this, "Please enter device name", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 0 is default, 1 living room, 2 bedroom, 3 study, 4 dining room, 5 office; set by setupViews
     * and select_view.
     */
    int selectedRoom = 0;

    /**
     * AsyncTask runs onPreExecute on the UI thread, then doInBackground on a worker, then
     * onPostExecute on the UI thread, so favouritesPath is ready before the write and the result
     * fields are ready before navigation.
     */
    public class SaveRemoteTask extends AsyncTask<Void, Void, Void> {
        String targetFileName, savedFileName;
        ContextWrapper contextWrapper;
        String favouritesPath;
        File folder;
        ProgressDialog progressDialog;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the worker's writes
         * visible to onPostExecute.
         */
        Boolean saveFailed = false;

        SaveRemoteTask(String fileName) {
            targetFileName = fileName;
        }

        /**
         * Creates the Favourites folder if needed, writes the encrypted remoteData to
         * targetFileName, and records success or failure in saveFailed.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                folder = new File(favouritesPath);
                if (!folder.exists()) {
                    // mkdir creates only the last level; its parent is the app files directory.
                    folder.mkdir();
                }

                File file = new File(folder, targetFileName);
                // savedFileName is later passed to the remote screen as the "file" extra.
                savedFileName = file.getName();
                writeEncryptedFile(remoteData.toString(), folder, file);
                saveFailed = false;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including the IllegalStateException from writeEncryptedFile or a
                // null remoteData, marks the save failed. finish() ends this activity, but
                // onPostExecute still runs and navigates.
                saveFailed = true;
                finish();
            }
            return null;
        }

        /**
         * Dismisses the progress dialog, makes sure the folder exists, logs its contents, warns on
         * failure, then always opens the remote screen.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Recreates the folder if it is missing, so that listFiles below has a directory to
            // list.
            if (folder.exists()) {
                Log.d(logTag, "intViews: Exist");
            } else {
                Log.d(logTag, "intViews: Not Exist");
                folder.mkdir();
            }
            File files[] = folder.listFiles();
            Log.d("files", "files==>" + files);
            for (File file : files) {
                Log.e(logTag, "onPostExecute: " + file.getName());
            }

            // A failed save still continues to openRemoteActivity after the toast.
            if (saveFailed) {
                Toast.makeText(RenameRemote.this, "Sorry ! Your remote not save check device storage", Toast.LENGTH_SHORT).show();
            }
            openRemoteActivity();
        }

        /**
         * The non-cancelable dialog blocks input while saving; the Favourites path is built here,
         * on the UI thread, before doInBackground reads it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RenameRemote.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            contextWrapper = new ContextWrapper(getApplicationContext());
            // Resolves to the app's internal files directory plus "/Favourites/", so this storage
            // needs no runtime permission.
            favouritesPath = contextWrapper.getFilesDir().getAbsolutePath() + "/Favourites/";
        }

        /**
         * Chooses the target screen by a case-insensitive match of the "type" extra against seven
         * types; every branch passes the same extras and differs only in the target class and the
         * list screen it finishes.
         */
        private void openRemoteActivity() {
            // Without a "type" extra nothing happens and this activity stays open.
            if(getIntent()!=null && getIntent().hasExtra("type")) {
                if (getIntent().getStringExtra("type").equalsIgnoreCase("AC")) {
                    Intent intent = new Intent(RenameRemote.this, ACREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    // "remote_name" now carries the name the user typed, while "Company" carries
                    // the original "remote_name" extra.
                    intent.putExtra("remote_name", deviceNameInput.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", savedFileName);
                    // Passes the assets marker on as "fromassets" so the next screen knows the
                    // data came from assets.
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    // Shows the interstitial only if one has finished loading; otherwise it is
                    // skipped silently.
                    showInterstitialAd();
                    // When RemoteStore.loaded is false this returns early, so none of the earlier
                    // screens, Selectequipment included, are finished.
                    if (!RemoteStore.loaded)
                        return;
                    // Calls finish on the instances held in these static fields, closing the
                    // screens behind the new one.
                    ButtonTests.instance.finish();
                    ShowCount.instance.finish();
                    Listofacbr.instance.finish();
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("AV Receiver")) {
                    Intent intent = new Intent(RenameRemote.this, AVREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", deviceNameInput.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", savedFileName);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    showInterstitialAd();
                    if (!RemoteStore.loaded)
                        return;
                    ButtonTests.instance.finish();
                    ShowCount.instance.finish();
                    Listofavbr.instance.finish();
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Camera")) {
                    Intent intent = new Intent(RenameRemote.this, CAMERAREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", deviceNameInput.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", savedFileName);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    showInterstitialAd();
                    if (!RemoteStore.loaded)
                        return;
                    ButtonTests.instance.finish();
                    ShowCount.instance.finish();
                    Listofdslrbr.instance.finish();
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("DVD")) {
                    Intent intent = new Intent(RenameRemote.this, DVDREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", deviceNameInput.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", savedFileName);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    showInterstitialAd();
                    if (!RemoteStore.loaded)
                        return;
                    ButtonTests.instance.finish();
                    ShowCount.instance.finish();
                    Listofdvdbr.instance.finish();
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("STB")) {
                    Intent intent = new Intent(RenameRemote.this, STBREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", deviceNameInput.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", savedFileName);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    showInterstitialAd();
                    if (!RemoteStore.loaded)
                        return;
                    ButtonTests.instance.finish();
                    ShowCount.instance.finish();
                    Listofsettopbr.instance.finish();
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("Projector")) {
                    Intent intent = new Intent(RenameRemote.this, PROREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", deviceNameInput.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", savedFileName);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    showInterstitialAd();
                    if (!RemoteStore.loaded)
                        return;
                    ButtonTests.instance.finish();
                    ShowCount.instance.finish();
                    Listofprojectorbr.instance.finish();
                } else if (getIntent().getStringExtra("type").equalsIgnoreCase("TV")) {
                    Intent intent = new Intent(RenameRemote.this, TVREMOTEActivity.class);
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("remote", getIntent().getStringExtra("remote"));
                    intent.putExtra("remote_name", deviceNameInput.getText().toString());
                    intent.putExtra("Company", getIntent().getStringExtra("remote_name"));
                    intent.putExtra("folder", getIntent().getStringExtra("folder"));
                    intent.putExtra("file", savedFileName);
                    if (getIntent().hasExtra("data")) {
                        intent.putExtra("data", "fromassets");
                    }
                    startActivity(intent);
                    showInterstitialAd();
                    if (!RemoteStore.loaded)
                        return;
                    ButtonTests.instance.finish();
                    ShowCount.instance.finish();
                    Listoftvbr.instance.finish();
                }else{
                    // An unmatched type returns before Selectequipment is finished and opens no
                    // screen.
                    return;
                }

                // Reached only after a matched branch ran with RemoteStore.loaded true.
                Selectequipment.instance.finish();
            }
        }
    }

    /**
     * Replaces cacheFile with the encrypted bytes of data and throws IllegalStateException on any
     * failure, which SaveRemoteTask reads as a failed save.
     */
    public void writeEncryptedFile(String data, File cacheDir, File cacheFile) {
        if (!cacheDir.exists()) {
            // mkdirs also creates missing parent directories, unlike the mkdir used in
            // SaveRemoteTask.
            cacheDir.mkdirs();
        }

        try {
            if (cacheFile.exists()) {
                // Deleting first and then creating means the file ends up holding only the new
                // ciphertext.
                cacheFile.delete();
            }
            cacheFile.createNewFile();
            // data.getBytes() uses the platform default charset, and the key is derived from
            // MainMenuActivity.statusText, so reading the file back needs that same value.
            byte[] encrypted = encrypt(deriveKey(MainMenuActivity.statusText), data.getBytes());
            BufferedOutputStream bs = new BufferedOutputStream(new FileOutputStream(cacheFile));
            try {
                bs.write(encrypted);
                bs.flush();
            } finally {
                // Closing in finally releases the file handle even when write or flush throws.
                bs.close();
            }
        } catch (IOException e) {
            // SaveRemoteTask reports a failed write as a failed save.
            throw new IllegalStateException(e);
        } catch (Exception e) {
            e.printStackTrace();
            // Crypto failures are logged and then wrapped like I/O failures, so callers only have
            // to handle one exception type.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Turns pin into key bytes: the UTF-8 bytes of pin seed the random source that drives
     * KeyGenerator.
     */
    public byte[] deriveKey(String pin) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] keyStart = pin.getBytes("UTF-8");
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        // The SHA1PRNG instance comes from PrngProvider and is seeded before any output is drawn,
        // so the key depends on what that generator produces from this seed.
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", new PrngProvider());
        sr.setSeed(keyStart);
        // 128 bits gives a 16-byte key, which encrypt uses as AES-128.
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] key = skey.getEncoded();
        return key;
    }

    /**
     * Returning "" drops the inserted text and returning null accepts it unchanged.
     */
    private InputFilter nameFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence src, int start, int end,
                                   Spanned dst, int dstart, int dend) {
            // Tests whether the whole inserted text occurs as a substring of blockedCharacters:
            // typing "5" is rejected and typing "a" is kept, while a pasted string is rejected
            // only if that exact sequence appears there.
            if (src != null && blockedCharacters.contains(("" + src))) {
                return "";
            }
            return null;
        }
    };
    /**
     * Used only as the haystack for nameFilter's contains check.
     */
    private String blockedCharacters = "π!ŸŒœ~`₹€@\"$%^&*()_#-+=|\\ ';:,.?/ 1 2 3 4 5 6 7 8 9 0 <>[]{}¢£¤¥¦§¨`©ª«¬®ˉ°±²³´µ¶¸¹º»¼½½¿ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßäåæçèéêëìíîïðñòóôõö÷øùúûüýþÿ";

    /**
     * Called after each navigation; does nothing when the ad is missing or not yet loaded.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the screen only when RemoteStore reports storage permission; otherwise it hands off
     * to RemoteStore.restartApp and no views are inflated.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (RemoteStore.hasStoragePermission(RenameRemote.this)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.ctactivity_renameremote);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle("Edit Remote");
            }


            // The app id and interstitial unit id come from string resources.
            MobileAds.initialize(this, getResources().getString(R.string.id_ap));
            // Create the interstitial.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.id_in));

            // Create ad request.
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest);

            // Loads a fresh ad whenever one is closed, so a later showInterstitialAd can find a
            // loaded ad.
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                }
            });

            adView = (AdView) findViewById(R.id.adViewpaired);
            final AdRequest adRequest1 = new com.google.android.gms.ads.AdRequest.Builder().build();
            adView.loadAd(adRequest1);
            // The banner is set to VISIBLE only once an ad has loaded.
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });

            // The order matters: bindViews fills the fields that setupViews reads.
            bindViews();
            setupViews();
            // Set only on the permission branch, after setup is done, so other screens reach a
            // fully built instance.
            instance = this;
        } else {
            RemoteStore.restartApp(RenameRemote.this);
        }
    }

    /**
     * Destroys the banner so it stops its work along with the activity; adView is null when
     * onCreate took the restart branch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Static handle to the most recently set-up instance; it is assigned in onCreate.
     */
    public static RenameRemote instance;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, as when a request is interrupted, is ignored.
        if (permissions.length != 0) {

            boolean allowed = true;
            // allowed stays true only if every grant result is PERMISSION_GRANTED; an empty
            // grantResults leaves it true.
            if (grantResults.length > 0) {
                // check if permission has been granted
                for (int grantResult : grantResults) {
                    allowed = allowed && (grantResult == PackageManager.PERMISSION_GRANTED);
                }
            }

            // Never null, so the denial handling is skipped and request code 1 always saves.
            Integer pendingRequest = 1;
            if (pendingRequest == null) {
                Integer oneTimeAskPermission = null;
                for (String permission : permissions) {
                    if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        Log.e("denied", permission);
                        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, permission)
                                == PackageManager.PERMISSION_GRANTED) {
                            Log.e("allowed", permission);
                        } else {
                            //set to never ask again
                            Log.e("set to never ask again", permission);
                            oneTimeAskPermission = 1;
                        }
                    }
                }

                if (oneTimeAskPermission != null) {
                    new AlertDialog.Builder(this)
                            .setTitle("Permissions Required")
                            .setMessage("Please allow permission for storage.")
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
            } else if (requestCode == 1) {
                // Uses the same formula as the save click handler, so a save after a permission
                // grant produces the same file name.
                String fileName = getIntent().getStringExtra("remote_name") + "@" + deviceNameInput.getText().toString() + "@"
                        + getIntent().getStringExtra("remote").replace(".txt", "") + "_" + getIntent().getIntExtra("index", 0) + ".txt";
                new SaveRemoteTask(fileName).execute();
            }
        }
    }

    /**
     * Each time the screen resumes in storage mode, it checks that the unzipped remote file and
     * Remotes/ac.zip both exist, and restarts the app through RemoteStore if either is missing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null) {
            if (getIntent().hasExtra("data")) {
                Log.e("from", "Asstes");
            } else {
                Log.e("from", "Storage");
                String externalPath = getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
                String folderName = getIntent().getStringExtra("folder");
                String fileName = getIntent().getStringExtra("remote");
                // The folder and remote extras are joined with no separator, so any needed slash
                // must come from the folder extra.
                File fileZip = new File(externalPath + "/Remotes/Unzip/" + folderName + fileName);
                if (!fileZip.exists()) {
                    RemoteStore.restartApp(RenameRemote.this);
                }
                externalPath = getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
                File file = new File(externalPath + "/Remotes/ac.zip");
                // Both checks run even after the first one triggered a restart.
                if (!file.exists()) {
                    RemoteStore.restartApp(RenameRemote.this);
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

    /**
     * Has the public View-parameter signature that Android's onClick layout attribute needs;
     * highlights the tapped room tile, resets the other five, and rewrites the name with that
     * room's prefix.
     */
    public void select_view(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.ll_default:
                selectedRoom = 0;
                defaultLayout.setBackgroundResource(R.drawable.renamebg);
                livingRoomLayout.setBackgroundColor(Color.TRANSPARENT);
                bedroomLayout.setBackgroundColor(Color.TRANSPARENT);
                studyLayout.setBackgroundColor(Color.TRANSPARENT);
                diningRoomLayout.setBackgroundColor(Color.TRANSPARENT);
                officeLayout.setBackgroundColor(Color.TRANSPARENT);
                defaultLabel.setTextColor(getResources().getColor(R.color.colorapink));
                bedroomLabel.setTextColor(getResources().getColor(R.color.black));
                officeLabel.setTextColor(getResources().getColor(R.color.black));
                studyLabel.setTextColor(getResources().getColor(R.color.black));
                diningRoomLabel.setTextColor(getResources().getColor(R.color.black));
                livingRoomLabel.setTextColor(getResources().getColor(R.color.black));
                // The default tile restores the unprefixed "devicename" extra.
                deviceNameInput.setText(getIntent().getStringExtra("devicename"));
                break;
            case R.id.ll_Livingroom:
                selectedRoom = 1;
                livingRoomLayout.setBackgroundResource(R.drawable.renamebg);
                defaultLayout.setBackgroundColor(Color.TRANSPARENT);
                bedroomLayout.setBackgroundColor(Color.TRANSPARENT);
                studyLayout.setBackgroundColor(Color.TRANSPARENT);
                diningRoomLayout.setBackgroundColor(Color.TRANSPARENT);
                officeLayout.setBackgroundColor(Color.TRANSPARENT);
                livingRoomLabel.setTextColor(getResources().getColor(R.color.colorapink));
                defaultLabel.setTextColor(getResources().getColor(R.color.black));
                bedroomLabel.setTextColor(getResources().getColor(R.color.black));
                studyLabel.setTextColor(getResources().getColor(R.color.black));
                diningRoomLabel.setTextColor(getResources().getColor(R.color.black));
                officeLabel.setTextColor(getResources().getColor(R.color.black));
                // For example, a "devicename" of "TV" becomes "Living Room TV"; the other room
                // cases follow the same pattern with their own prefix.
                deviceNameInput.setText("Living Room " + getIntent().getStringExtra("devicename"));
                break;
            case R.id.ll_bedroom:
                selectedRoom = 2;
                bedroomLayout.setBackgroundResource(R.drawable.renamebg);
                defaultLayout.setBackgroundColor(Color.TRANSPARENT);
                livingRoomLayout.setBackgroundColor(Color.TRANSPARENT);
                studyLayout.setBackgroundColor(Color.TRANSPARENT);
                diningRoomLayout.setBackgroundColor(Color.TRANSPARENT);
                officeLayout.setBackgroundColor(Color.TRANSPARENT);
                bedroomLabel.setTextColor(getResources().getColor(R.color.colorapink));
                defaultLabel.setTextColor(getResources().getColor(R.color.black));
                officeLabel.setTextColor(getResources().getColor(R.color.black));
                studyLabel.setTextColor(getResources().getColor(R.color.black));
                diningRoomLabel.setTextColor(getResources().getColor(R.color.black));
                livingRoomLabel.setTextColor(getResources().getColor(R.color.black));
                deviceNameInput.setText("Bedroom " + getIntent().getStringExtra("devicename"));
                break;
            case R.id.ll_Study:
                selectedRoom = 3;
                studyLayout.setBackgroundResource(R.drawable.renamebg);
                defaultLayout.setBackgroundColor(Color.TRANSPARENT);
                bedroomLayout.setBackgroundColor(Color.TRANSPARENT);
                livingRoomLayout.setBackgroundColor(Color.TRANSPARENT);
                diningRoomLayout.setBackgroundColor(Color.TRANSPARENT);
                officeLayout.setBackgroundColor(Color.TRANSPARENT);
                studyLabel.setTextColor(getResources().getColor(R.color.colorapink));
                defaultLabel.setTextColor(getResources().getColor(R.color.black));
                bedroomLabel.setTextColor(getResources().getColor(R.color.black));
                officeLabel.setTextColor(getResources().getColor(R.color.black));
                diningRoomLabel.setTextColor(getResources().getColor(R.color.black));
                livingRoomLabel.setTextColor(getResources().getColor(R.color.black));
                deviceNameInput.setText("Study " + getIntent().getStringExtra("devicename"));
                break;
            case R.id.ll_diningroom:
                selectedRoom = 4;
                diningRoomLayout.setBackgroundResource(R.drawable.renamebg);
                defaultLayout.setBackgroundColor(Color.TRANSPARENT);
                bedroomLayout.setBackgroundColor(Color.TRANSPARENT);
                studyLayout.setBackgroundColor(Color.TRANSPARENT);
                livingRoomLayout.setBackgroundColor(Color.TRANSPARENT);
                officeLayout.setBackgroundColor(Color.TRANSPARENT);
                diningRoomLabel.setTextColor(getResources().getColor(R.color.colorapink));
                bedroomLabel.setTextColor(getResources().getColor(R.color.black));
                officeLabel.setTextColor(getResources().getColor(R.color.black));
                studyLabel.setTextColor(getResources().getColor(R.color.black));
                defaultLabel.setTextColor(getResources().getColor(R.color.black));
                livingRoomLabel.setTextColor(getResources().getColor(R.color.black));
                deviceNameInput.setText("Dining Room " + getIntent().getStringExtra("devicename"));
                break;
            case R.id.ll_Ofc:
                selectedRoom = 5;
                officeLayout.setBackgroundResource(R.drawable.renamebg);
                defaultLayout.setBackgroundColor(Color.TRANSPARENT);
                livingRoomLayout.setBackgroundColor(Color.TRANSPARENT);
                bedroomLayout.setBackgroundColor(Color.TRANSPARENT);
                studyLayout.setBackgroundColor(Color.TRANSPARENT);
                diningRoomLayout.setBackgroundColor(Color.TRANSPARENT);
                officeLabel.setTextColor(getResources().getColor(R.color.colorapink));
                defaultLabel.setTextColor(getResources().getColor(R.color.black));
                bedroomLabel.setTextColor(getResources().getColor(R.color.black));
                studyLabel.setTextColor(getResources().getColor(R.color.black));
                diningRoomLabel.setTextColor(getResources().getColor(R.color.black));
                livingRoomLabel.setTextColor(getResources().getColor(R.color.black));
                deviceNameInput.setText("Office " + getIntent().getStringExtra("devicename"));
                break;
        }
    }
}
