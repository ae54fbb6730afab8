/*
 * Shows a searchable, alphabetically sorted list of projector brands. When one is tapped, it
 * starts ShowCount with extras naming the brand, the "proj/" folder, the "Projector" type and a
 * "projN.txt" file. onCreate sorts the brand array, copies it into allBrands and displayNames, and
 * binds the adapter, whose item list is the very same displayNames object. Search text reaches the
 * adapter's filterBrands, which rebuilds displayNames in place, so the rows drawn, the empty-state
 * view and the click handler all read the same filtered positions. A banner and an interstitial ad
 * are loaded at start; the interstitial is shown after a tap when ready and reloaded once closed.
 */
package com.veltanex.control.all.tv.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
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
import com.veltanex.control.all.tv.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Listofprojectorbr extends AppCompatActivity {
    /**
     * Set to the running activity in onCreate, giving other code a static handle to it.
     */
    public static Listofprojectorbr instance;
    ListView listView;
    TextView noDataView;
    /**
     * Sorted in place in onCreate, so after start its order differs from brandKeys; filterBrands
     * and getView read this sorted order.
     */
    String[] brands = {"Acer HP", "Anthem", "BenQ", "Canon", "Casio", "Dell", "Dream Vision", "EIKI", "Epson", "Infocus", "Lenovo", "LG", "Mcintosh", "NEC", "Optoma EH", "Panasonic", "Philips", "Samsung", "Sanyo", "Sony", "ViewSonic PJD"};
    /**
     * Left unsorted because the click handler derives file numbers from positions in this array,
     * so inserting or reordering an entry shifts the file picked for every brand after it.
     */
    String[] brandKeys = new String[]{"Acer HP", "Anthem", "BenQ", "Canon", "Casio", "Dell", "Dream Vision", "EIKI", "Epson", "Infocus", "Lenovo", "LG", "Mcintosh", "NEC", "Optoma EH", "Panasonic", "Philips", "Samsung", "Sanyo", "Sony", "ViewSonic PJD"};
    ProjectorBrandAdapter adapter;
    /**
     * Shared by reference with the adapter as its item list; clicks index into it directly, so it
     * always holds exactly what is on screen.
     */
    List<String> displayNames = new ArrayList<>();
    /**
     * Full sorted brand list, used to restore the list when the search text is cleared.
     */
    List<String> allBrands = new ArrayList<>();
    ArrayList<String> shownBrands;
    private InterstitialAd interstitialAd;
    private AdView adView;

    public Listofprojectorbr() {
        super();
        shownBrands = new ArrayList<>();
    }

    /**
     * Returns the entry names under the given asset path, or null when listing throws IOException.
     */
    private String[] listAssets(Context context, String str) {
        try {
            String[] list = context.getAssets().list(str);
            int length = list.length;
            return list;

        } catch (IOException e) {
            return null;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();

    }

    @SuppressLint({"RestrictedApi"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Opens with the soft keyboard hidden and, on the next line, locks the screen to portrait.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ctactivity_listofbr3);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Select Projector Brand");
        }
        MobileAds.initialize(this, getResources().getString(R.string.id_ap));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.id_in));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // After each interstitial is dismissed a fresh one is requested, so a later tap can show
        // another.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        this.adView = (AdView) findViewById(R.id.adviewselectac);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        // The banner is made visible only once an ad has actually loaded.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Listofprojectorbr.this.adView.setVisibility(View.VISIBLE);
            }
        });
        this.instance = this;
        this.listView = (ListView) findViewById(R.id.listviewACBrand);
        this.noDataView = (TextView) findViewById(R.id.nodata);
        listAssets(this, "proj");
        // compareTo is case-sensitive, so uppercase letters sort before lowercase ones: "LG" lands
        // before "Lenovo" here, while brandKeys keeps "Lenovo" first.
        Arrays.sort(brands, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                return first.compareTo(second);
            }
        });
        Collections.addAll(allBrands, brands);
        // Underscores become spaces for display; the names in brands contain none, so displayNames
        // starts as a copy of allBrands.
        for (int i = 0; i < allBrands.size(); i++) {
            String replace = allBrands.get(i).replace("_", " ");
            displayNames.add(replace);
            shownBrands.add(replace);
        }
        this.adapter = new ProjectorBrandAdapter(this, displayNames);
        this.listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Intent intent = new Intent(Listofprojectorbr.this, ShowCount.class);
                // Position i indexes the current, possibly filtered displayNames, matching the row
                // that was tapped.
                String remotename = displayNames.get(i);
                intent.putExtra("remote_name", remotename);
                intent.putExtra("folder", "proj/");
                intent.putExtra("type", "Projector");
                intent.putExtra("data", "data");
                // The remote file number is the brand's 1-based position in the unsorted key list
                for (int index = 0; index < brandKeys.length; index++) {
                    // The match ignores case. For example "Epson" sits at index 8, giving
                    // "proj9.txt", and "LG", shown before "Lenovo", still gets "proj12.txt" from
                    // index 11. If no key matches, the intent is started without a "remote" extra.
                    if (brandKeys[index].equalsIgnoreCase(remotename)) {
                        int fileNumber = index + 1;
                        intent.putExtra("remote", "proj" + fileNumber + ".txt");
                        break;
                    }

                }

                startActivity(intent);
                // The interstitial appears over the newly started screen only when one has
                // finished loading; otherwise the tap proceeds with no ad.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.mi_search).getActionView();
        searchView.setFocusable(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint("Search");
        // Each change of query text refilters the list immediately; submitting does nothing extra.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String str) {
                return false;
            }

            public boolean onQueryTextChange(String str) {
                adapter.filterBrands(str);
                // When the filter leaves nothing, the list is hidden and the no-data text is shown
                // instead; any match reverses this.
                if (displayNames.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    // Returning false leaves SearchView to apply its default handling as well.
                    return false;
                }
                noDataView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Returning true makes the search menu appear.
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner's resources along with the activity.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action-bar up arrow behaves like the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    class ProjectorBrandAdapter extends BaseAdapter {
        List<String> items;
        Context context;
        LayoutInflater inflater;

        public ProjectorBrandAdapter(Context context, List<String> list) {
            items = list;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * Rebuilds the shared displayNames list in place and refreshes the view, so getCount and
         * getView see the new contents. Matching is a case-insensitive substring test in the
         * default locale. For example "so" keeps Panasonic, Sony and ViewSonic PJD, in sorted
         * order, and an empty query restores every brand.
         */
        public void filterBrands(String str) {
            CharSequence lowerCase = str.toLowerCase(Locale.getDefault());
            displayNames.clear();
            if (lowerCase.length() == 0) {
                displayNames.addAll(allBrands);
            } else {
                for (String brand : brands) {
                    if (brand.toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                        displayNames.add(brand);
                    }
                }
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            // Every row reports id 0; the click handler works from the position instead.
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemHolder holder;
            // Recycled rows reuse the holder stored in their tag, avoiding a fresh view lookup per
            // row.
            if (view == null) {
                view = inflater.inflate(R.layout.recycler_item, viewGroup, false);
                holder = new ItemHolder(view);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }
            String str = items.get(i);
            // Names containing "proj" show the entry of brands at the same position; every other
            // name is shown as given.
            if (str.contains("proj")) {
                str.replace("proj", "").replace(".txt", "");
                holder.nameView.setText(brands[i]);
            } else {
                holder.nameView.setText(str);
            }
            return view;
        }

        /**
         * Caches the row's name TextView so recycled rows skip findViewById.
         */
        private class ItemHolder {
            TextView nameView;

            public ItemHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.txt_tvbranname);
            }
        }
    }
}
