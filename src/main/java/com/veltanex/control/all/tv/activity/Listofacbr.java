/*
 * Shows a searchable, alphabetically sorted list of air-conditioner brand names, and on a tap
 * opens ShowCount with extras for the brand, folder "font/", type "AC" and a "fontsN.txt" remote
 * file. onCreate fills the list from the built-in arrays. onResume rebuilds it from the
 * comma-separated "SelectACActivity_data" preference when Remotes/ac.zip exists, or from the
 * built-in names when it does not. The adapter renders the activity's own filteredItems list, so
 * searches and rebuilds edit that list in place. A tapped name outside the built-in set whose file
 * is not yet extracted runs ZipExtractTask before ShowCount opens.
 */
package com.veltanex.control.all.tv.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.veltanex.control.all.tv.AppPrefs;
import com.veltanex.control.all.tv.R;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class Listofacbr extends AppCompatActivity {
    /**
     * Position here decides the remote file name on a tap: entry i maps to "fonts(i+1).txt", so
     * Americool gives fonts1.txt and Lloyd, the 38th entry, gives fonts38.txt. onResume may
     * replace this with the raw comma-split preference, duplicates included, and the numbering
     * then follows that string's order.
     */
    String[] fontNames = {
            "Americool", "Carrier", "Consul", "Daikin", "Electra", "Electrolux", "Gree", "Haier",
            "Hisense", "Hyundai", "LG", "M1AC", "Midea", "Mitsubishi Heavy Industries", "National",
            "Other", "Panasonic", "PhilcoAir Cleanerlon", "Samsung", "Sharp", "Toshiba",
            "Toyotomi", "Trane", "United", "Videocon", "Voltas", "York", "Aux", "Bosch", "Boss",
            "Hitachi", "O General", "Onida", "Sanyo", "Vestel", "Whirlpool", "Multi Jocker", "Lloyd"};
    /**
     * Never reassigned, and brandList wraps it, so a tapped name found here opens ShowCount with
     * data "fromassets" without looking at ac.zip.
     */
    String[] brandNames = {"Americool", "Carrier", "Consul", "Daikin", "Electra", "Electrolux", "Gree", "Haier",
            "Hisense", "Hyundai", "LG", "M1AC", "Midea", "Mitsubishi Heavy Industries", "National",
            "Other", "Panasonic", "PhilcoAir Cleanerlon", "Samsung", "Sharp", "Toshiba",
            "Toyotomi", "Trane", "United", "Videocon", "Voltas", "York", "Aux", "Bosch", "Boss",
            "Hitachi", "O General", "Onida", "Sanyo", "Vestel", "Whirlpool", "Multi Jocker", "Lloyd"};
    /**
     * Display and search source: sorted in onCreate and onResume, and after a preference rebuild
     * it holds the split names with repeats removed. String.compareTo is case-sensitive and
     * ordinal, so "O General" sorts before "Onida" because a space comes before any letter.
     */
    String[] sortedBrands = {"Americool", "Carrier", "Consul", "Daikin", "Electra", "Electrolux", "Gree", "Haier",
            "Hisense", "Hyundai", "LG", "M1AC", "Midea", "Mitsubishi Heavy Industries", "National",
            "Other", "Panasonic", "PhilcoAir Cleanerlon", "Samsung", "Sharp", "Toshiba",
            "Toyotomi", "Trane", "United", "Videocon", "Voltas", "York", "Aux", "Bosch", "Boss",
            "Hitachi", "O General", "Onida", "Sanyo", "Vestel", "Whirlpool", "Multi Jocker", "Lloyd"};
    Listofacbr.BrandAdapter adapter;
    org.a.a.a_2.a_3 downloadManager;
    org.a.a.b.b_2 emptyCallback;
    Intent intent;
    ListView listView;
    /**
     * Created anew in each ZipExtractTask run's onPreExecute and dismissed in onUnzipFinished.
     */
    ProgressDialog unzipDialog;
    TextView noDataView;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private ProgressDialog downloadDialog;
    public static Listofacbr instance;
    private org.a.a.b.a_2 downloadListener = new org.a.a.b.a_2() {};

    /**
     * This is the same list object the adapter renders, so it must be cleared and refilled in
     * place rather than reassigned.
     */
    List<String> filteredItems = new ArrayList<>();
    /**
     * Arrays.asList gives a fixed-size view backed by brandNames, so contains() checks against the
     * built-in names only.
     */
    List<String> brandList = Arrays.asList(brandNames);
    /**
     * The full current list, which filter() copies back when the query is empty.
     */
    List<String> allItems = new ArrayList<>();
    ArrayList<String> originalItems;

    public Listofacbr() {
        originalItems = new ArrayList<>();
    }

    /**
     * One extraction of ac.zip. onPreExecute shows a non-cancelable wait dialog on the UI thread,
     * and doInBackground unpacks on a worker thread. onPostExecute closes the dialog and opens the
     * intent that the click handler stored in the activity's intent field before calling execute.
     */
    private class ZipExtractTask extends AsyncTask<Void, Void, Void> {
        private ZipExtractTask() {
        }

        public Void unzipInBackground(Void... params) {
            try {
                // Both paths come from the app's external files directory: ac.zip is read from
                // Remotes/ and unpacked under Remotes/Unzip/, the same place zipExists looks.
                String zipPath = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/ac.zip";
                ZipFile zipFile = new ZipFile(zipPath);
                zipFile.extractAll(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/Unzip/");
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void onUnzipFinished(Void result) {
            super.onPostExecute(result);
            // Checked so that a dialog that is already closed is not dismissed again.
            if (unzipDialog.isShowing()) {
                unzipDialog.dismiss();
            }
            // Starts the intent last stored in the field; on this path it carries no "data" extra
            // and no interstitial is shown.
            startActivity(intent);

        }

        /**
         * The framework callbacks only forward to unzipInBackground and onUnzipFinished, where the
         * work lives.
         */
        @Override
        public Void doInBackground(Void... params) {
            return unzipInBackground(params);
        }

        @Override
        public void onPostExecute(Void result) {
            onUnzipFinished(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            unzipDialog = new ProgressDialog(Listofacbr.this);
            unzipDialog.setMessage("Please wait...");
            unzipDialog.setCancelable(false);
            unzipDialog.show();
        }


    }


    /**
     * Returns the asset names under the given folder, or null when the asset manager throws
     * IOException.
     */
    private String[] listAssets(Context context, String str) {
        try {
            String[] strArr = context.getAssets().list(str);
            int length = strArr.length;
            return strArr;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns true when at least one of the two storage permissions is already granted. Only when
     * both are missing does it start the system request with reqCode and return false, leaving the
     * outcome to onRequestPermissionsResult.
     */
    private boolean requestStoragePermission(int reqCode) {
        if ((android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) && (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {


            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, reqCode);
            return false;
        }
        return true;
    }

    /**
     * Looks for an extracted remote at Remotes/Unzip/ plus folder plus file; folder "font/" and
     * remote "fonts2.txt" give .../Remotes/Unzip/font/fonts2.txt. A null remote is joined as the
     * text "null", so the check then fails.
     */
    public boolean zipExists(String folder, String remotes) {
        String zipfilePath = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/Unzip/" + folder + remotes;
        File zippedFile = new File(zipfilePath);
        Log.e("file path", "zippath==>" + zipfilePath);
        Log.e("file resent", "zippath==>" + zippedFile.exists());
        return zippedFile.exists();
    }

    /**
     * True only when ac.zip itself is in the app's Remotes directory. This decides between the
     * preference list and the built-in list, and whether a tap may need extraction.
     */
    public boolean acZipExists() {
        String zipfilePath = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes/ac.zip";
        File zippedFile = new File(zipfilePath);
        new StringBuilder().append("path==>").append(zipfilePath);
        new StringBuilder().append("path==>").append(zippedFile.exists());
        return zippedFile.exists();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // When RemoteStore.hasStoragePermission reports false or RemoteStore.isTextEmpty reports
        // true, control goes to RemoteStore.restartApp and no UI is built, leaving adView, adapter
        // and listView null.
        if (!RemoteStore.hasStoragePermission(this) || RemoteStore.isTextEmpty()) {
            RemoteStore.restartApp(this);
        } else {
            setContentView(R.layout.ctactivity_listofbr);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("Select AC Brand");
            }


            MobileAds.initialize(this, getResources().getString(R.string.id_ap));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.id_in));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // Each closed interstitial requests the next one at once, so a later tap can show an
            // ad again.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            adView = (AdView) findViewById(R.id.adviewacnew);
            adView.loadAd(new AdRequest.Builder().build());
            // The banner is made visible only once an ad has loaded.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);

                }
            });

            instance = this;
            this.downloadDialog = new ProgressDialog(this);
            this.downloadDialog.setMessage("Downloading file. Please wait...");
            this.downloadDialog.setIndeterminate(false);
            this.downloadDialog.setMax(100);
            this.downloadDialog.setProgress(0);
            this.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.downloadDialog.setCancelable(false);
            this.downloadManager = new org.a.a.a_2.a_3(this);
            this.downloadManager.a(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Remotes");
            this.downloadManager.a(1);
            this.downloadManager.b(0);
            this.downloadManager.a(true);
            this.downloadManager.c(25000);
            this.emptyCallback = new org.a.a.b.b_2() {};


            Arrays.sort(this.sortedBrands, new Comparator<String>() {
                @Override
                public int compare(String first, String second) {
                    return first.compareTo(second);
                }
            });
            this.listView = (ListView) findViewById(R.id.listviewACBrand);
            this.noDataView = (TextView) findViewById(R.id.nodata);
            listAssets(this, "fon");


            // allItems, filteredItems and originalItems all start with the same sorted names.
            Collections.addAll(this.allItems, this.sortedBrands);
            for (int i = 0; i < this.allItems.size(); i++) {
                String item = this.allItems.get(i);
                this.filteredItems.add(item);
                this.originalItems.add(item);
            }
            // The adapter gets filteredItems itself, not a copy, so later edits to that list are
            // what it displays.
            this.adapter = new Listofacbr.BrandAdapter(this, this.filteredItems);
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> recyclerView, View view, int position, long id) {
                    // Without storage permission a tap only starts the request; the user has to
                    // tap again after granting.
                    int hasPermission = Listofacbr.this.requestStoragePermission(1) ? 1 : 0;
                    if (hasPermission != 0) {
                        Listofacbr.this.intent = new Intent(Listofacbr.this, ShowCount.class);
                        // position indexes filteredItems, which matches the screen because the
                        // adapter renders that same list.
                        String clicked_item = Listofacbr.this.filteredItems.get(position);
                        Log.e("clicked_item", clicked_item);
                        Listofacbr.this.intent.putExtra("remote_name", clicked_item);
                        Listofacbr.this.intent.putExtra("folder", "font/");
                        Listofacbr.this.intent.putExtra("type", "AC");
                        // Finds the tapped name's index in fontNames, ignoring case, and sets
                        // remote to fonts(index+1).txt; Daikin at index 3 gives fonts4.txt. If no
                        // entry matches, no remote extra is set.
                        for (int i = 0; i < Listofacbr.this.fontNames.length; i++) {
                            if (Listofacbr.this.fontNames[i].equalsIgnoreCase(clicked_item)) {
                                Listofacbr.this.intent.putExtra("remote", "fonts" + (i + 1) + ".txt");
                                StringBuilder sb = new StringBuilder();
                                sb.append("Name==>fonts");
                                sb.append(i + 1);
                                sb.append(".txt");
                                Log.e("remote", sb.toString());
                                break;
                            }
                        }


                        // Branch order matters. Built-in names always open with data "fromassets",
                        // and other names do too when ac.zip is absent. Otherwise the extracted
                        // file is needed: it is extracted first when zipExists finds nothing, and
                        // the screen then opens without a data extra.
                        if (Listofacbr.this.brandList.contains(clicked_item)) {
                            Listofacbr.this.intent.putExtra("data", "fromassets");
                            Listofacbr.this.startActivity(Listofacbr.this.intent);
                            if (Listofacbr.this.interstitialAd != null && Listofacbr.this.interstitialAd.isLoaded()) {
                                Listofacbr.this.interstitialAd.show();
                            }
                        } else if (!Listofacbr.this.acZipExists()) {
                            Listofacbr.this.intent.putExtra("data", "fromassets");
                            Listofacbr.this.startActivity(Listofacbr.this.intent);
                            if (Listofacbr.this.interstitialAd != null && Listofacbr.this.interstitialAd.isLoaded()) {
                                Listofacbr.this.interstitialAd.show();
                            }
                        } else if (!Listofacbr.this.zipExists(Listofacbr.this.intent.getStringExtra("folder"), Listofacbr.this.intent.getStringExtra("remote"))) {
                            // Remote file not extracted yet: unzip the archive, then open it
                            new ZipExtractTask().execute(new Void[0]);

                        } else {
                            Listofacbr.this.startActivity(Listofacbr.this.intent);
                            if (Listofacbr.this.interstitialAd != null && Listofacbr.this.interstitialAd.isLoaded()) {
                                Listofacbr.this.interstitialAd.show();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted, so nothing happens. Any
        // result that is not granted marks the request refused, while an empty grantResults leaves
        // it counted as granted.
        if (permissions.length != 0) {
            int permissionResult = 1;
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionResult = 0;
                        break;
                    }
                }
            }
            if (permissionResult == 0) {
                Boolean neverAskClicked = null;
                // Each permission is handled one of three ways. If the system would still show a
                // rationale, the request is repeated. If it is granted now, it is only logged.
                // Otherwise it counts as permanently denied, which raises the settings dialog
                // below.
                for (String permission : permissions) {
                    if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        Log.e("denied", permission);
                        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    } else if (android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("allowed", permission);
                    } else {
                        Log.e("set to never ask again", permission);
                        neverAskClicked = true;
                    }
                }
                if (neverAskClicked != null) {
                    // The positive button is labelled Cancel and only closes the dialog. The
                    // negative button, labelled Ok, opens this app's details page in system
                    // settings in a new task.
                    new AlertDialog.Builder(this).setTitle("Permissions Required").setMessage("Please allow permission for storage.").setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", Listofacbr.this.getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Listofacbr.this.startActivity(intent);
                        }
                    }).setCancelable(false).create().show();
                }
            }
        }
    }

    @Override
    @SuppressLint({"LongLogTag"})
    protected void onResume() {
        super.onResume();
        // Uses the same check as onCreate; when it fails, the list stays as it is.
        if (RemoteStore.hasStoragePermission(this) && !RemoteStore.isTextEmpty()) {
            // Creates the Remotes directory under external files when it is missing; mkdir makes
            // only that one level.
            String AppDir = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/Remotes";
            if (!AppDir.isEmpty()) {
                File file = new File(AppDir);
                if (!file.exists()) {
                    file.mkdir();
                }
            }
            if (this.acZipExists()) {
                // An empty preference value returns early and keeps the current list unchanged.
                if (AppPrefs.getString(this, "SelectACActivity_data").equalsIgnoreCase("")) {
                    return;
                }
                Log.e("SelectACActivity_data==>", AppPrefs.getString(this, "SelectACActivity_data"));
                // A preference of "LG,Aux,LG" makes fontNames [LG, Aux, LG], so Aux maps to
                // fonts2.txt. The LinkedHashSet then drops repeats in first-seen order and the
                // sort runs, leaving sortedBrands as [Aux, LG].
                this.sortedBrands = AppPrefs.getString(this, "SelectACActivity_data").split(",");
                this.fontNames = AppPrefs.getString(this, "SelectACActivity_data").split(",");
                ArrayList<String> listWithoutDuplicates = new ArrayList<>(new LinkedHashSet(Arrays.asList(this.sortedBrands)));
                this.sortedBrands = new String[listWithoutDuplicates.size()];
                for (int i = 0; i < listWithoutDuplicates.size(); i++) {
                    this.sortedBrands[i] = listWithoutDuplicates.get(i);
                }
                Arrays.sort(this.sortedBrands, new Comparator<String>() {
                    @Override
                    public int compare(String first, String second) {
                        return first.compareTo(second);
                    }
                });
                // The lists are cleared and refilled in place so the adapter shows the new names
                // after notifyDataSetChanged; this also drops the effect of any search text.
                this.allItems.clear();
                this.originalItems.clear();
                Collections.addAll(this.allItems, this.sortedBrands);
                this.filteredItems.clear();
                for (int i = 0; i < this.allItems.size(); i++) {
                    String item = this.allItems.get(i);
                    this.filteredItems.add(item);
                    this.originalItems.add(item);
                }
                // adapter is null only when onCreate took the restart path, so there is nothing to
                // refresh.
                if (this.adapter == null) {
                    return;
                }
            } else {
                // Without ac.zip both arrays go back to the built-in names in their original
                // order, replacing any list that came from the preference.
                this.sortedBrands = new String[]{"Americool", "Carrier", "Consul", "Daikin", "Electra", "Electrolux", "Gree", "Haier", "Hisense", "Hyundai", "LG", "M1AC", "Midea", "Mitsubishi Heavy Industries", "National", "Other", "Panasonic", "PhilcoAir Cleanerlon", "Samsung", "Sharp", "Toshiba", "Toyotomi", "Trane", "United", "Videocon", "Voltas", "York", "Aux", "Bosch", "Boss", "Hitachi", "O General", "Onida", "Sanyo", "Vestel", "Whirlpool", "Multi Jocker", "Lloyd"};
                this.fontNames = new String[]{"Americool", "Carrier", "Consul", "Daikin", "Electra", "Electrolux", "Gree", "Haier", "Hisense", "Hyundai", "LG", "M1AC", "Midea", "Mitsubishi Heavy Industries", "National", "Other", "Panasonic", "PhilcoAir Cleanerlon", "Samsung", "Sharp", "Toshiba", "Toyotomi", "Trane", "United", "Videocon", "Voltas", "York", "Aux", "Bosch", "Boss", "Hitachi", "O General", "Onida", "Sanyo", "Vestel", "Whirlpool", "Multi Jocker", "Lloyd"};
                Arrays.sort(this.sortedBrands, new Comparator<String>() {
                    @Override
                    public int compare(String first, String second) {
                        return first.compareTo(second);
                    }
                });
                this.allItems.clear();
                this.originalItems.clear();
                Collections.addAll(this.allItems, this.sortedBrands);
                this.filteredItems.clear();
                for (int i = 0; i < this.allItems.size(); i++) {
                    String item = this.allItems.get(i);
                    this.filteredItems.add(item);
                    this.originalItems.add(item);
                }
                if (this.adapter == null) {
                    return;
                }
            }
            // Reached from either branch once the shared lists hold the new names.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is null when onCreate restarted the app instead of building the screen.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.mi_search).getActionView();
        searchView.setFocusable(false);
        // Integer.MAX_VALUE lets the expanded search field take the full action bar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every keystroke filters again. An empty result hides the list and shows the
                // no-data text, and any match shows the list again. Returning false keeps the
                // default handling.
                Listofacbr.this.adapter.filter(s);
                if (Listofacbr.this.filteredItems.size() == 0) {
                    Listofacbr.this.noDataView.setVisibility(View.VISIBLE);
                    Listofacbr.this.listView.setVisibility(View.GONE);
                    return false;
                }
                Listofacbr.this.noDataView.setVisibility(View.GONE);
                Listofacbr.this.listView.setVisibility(View.VISIBLE);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow behaves like Back here.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Renders items, which is the activity's filteredItems list, as one text row per entry;
     * filter() rewrites that list from the activity's arrays.
     */
    class BrandAdapter extends BaseAdapter {
        List<String> items;
        Context context;
        LayoutInflater inflater;

        public BrandAdapter(Context context, List<String> items) {
            this.items = items;
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        public void filter(String text) {
            // Matching is a case-insensitive substring test in the default locale against
            // sortedBrands, so results keep sorted order. With the built-in list, "sh" yields
            // Mitsubishi Heavy Industries, Sharp and Toshiba. An empty query copies allItems back.
            text = text.toLowerCase(Locale.getDefault());
            Listofacbr.this.filteredItems.clear();
            if (text.length() == 0) {
                Listofacbr.this.filteredItems.addAll(Listofacbr.this.allItems);
            } else {
                for (String str : Listofacbr.this.sortedBrands) {
                    if (str.toLowerCase(Locale.getDefault()).contains(text)) {
                        Listofacbr.this.filteredItems.add(str);
                    }
                }
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int i) {
            return 0;
        }

        private class BrandViewHolder {
            TextView nameView;

            public BrandViewHolder(View view) {
                this.nameView = (TextView) view.findViewById(R.id.txt_tvbranname);
            }
        }

        /**
         * Rows are recycled through a view holder kept as the view's tag, so findViewById runs
         * only when a new row is inflated.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {
            BrandViewHolder brandViewHolder;
            if (view == null) {
                view = this.inflater.inflate(R.layout.recycler_item, viewGroup, false);
                brandViewHolder = new BrandViewHolder(view);
                view.setTag(brandViewHolder);
            } else {
                brandViewHolder = (BrandViewHolder) view.getTag();
            }
            String item = this.items.get(position);
            // A name containing "fonts" shows the sortedBrands entry at the same position instead
            // of the name itself; any other name is shown as it is.
            if (item.contains("fonts")) {
                String replace = item.replace("fonts", "").replace(".txt", "");
                TextView nameView = brandViewHolder.nameView;
                nameView.setText(Listofacbr.this.sortedBrands[position]);
            } else {
                brandViewHolder.nameView.setText(item);
            }
            return view;
        }
    }
}
