/*
 * Shows a searchable list of set-top box brands sorted without regard to case. On a tap, it starts
 * ShowCount with the chosen brand name, the "sngmp/" folder, the "STB" type and a "soundsN.txt"
 * remote file. onCreate sorts brands, copies it into both displayNames and allBrands, and hands
 * displayNames itself to the adapter as its item list. The search field calls the adapter's
 * filterBrands, which clears and refills displayNames, so the rows drawn and the name read by the
 * click handler come from the same filtered list. brandKeys stays in its written order and alone
 * decides the file number. Banner and interstitial ads are loaded in onCreate; the interstitial is
 * shown after a tap if ready and reloaded when closed.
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

public class Listofsettopbr extends AppCompatActivity  {
    /**
     * Assigned the current activity in onCreate as a static reference to it.
     */
    public static Listofsettopbr instance;
    ListView listView;
    /**
     * Reordered by the sort in onCreate; after that, positions here no longer line up with
     * brandKeys and serve only display and filtering.
     */
    String[] brands = {"Airtel", "Arris", "Atlanta", "Attuverse", "Cablesat", "Challenger", "CiscoExplorer", "Class9000 HD", "Comcast",
            "Yamaha HTR", "Digi Box", "Digitronic", "Direc TV", "Dish TV", "Gold Master", "Horizon", "Medion", "Motorola",
            "Netgear", "Next", "Nfusion", "Orange", "Other", "Pace", "Premium Plus", "Reliance", "Samsung Box",
            "IRIS", "Sky Plus", "Sky Rev", "Tata Sky", "TelStar", "Videocon", "Xfinity", "Den",
            "Dish", "GTPL", "Siti Digital", "SunTV Direct", "Bouygues Telecom", "BT Vision", "Canal Digital", "Cat Vision",
            "Cisco", "Claro", "Honduras", "Cox", "D Smart", "Direct TV", "DS TV", "DTH Solid", "Eir Vision",
            "Etb", "Fastway", "Fetch TV", "Focus", "Foxstel", "Hathway", "IN Digital", "Kabel Deutschland", "Kt Olleh",
            "KT Sky Life", "LG U Plus", "Logic Eastern", "Moviestar", "NC Plus", "NET Digital", "Net Vision", "NXT Digital",
            "Ortel", "Panasonic", "Radiant Digitek", "RCA", "Relience Digital", "Saorview", "Sky Mexico", "Sky DE",
            "Spectrum", "SR Digital", "Starhub", "Starsat", "T Bord", "Talk Talk", "Techni", "Telekom",
            "Telesystem", "Telstra", "Tigo", "Tigo Une", "Time Warner", "Toshiba", "Turksat", "Unity Media",
            "Vectra", "Verizon Fios", "Viasat Nigeria", "Viasat Ukraine", "Virgin", "Volia", "Wind Telecom", "Wintal",
            "Zgemma","ACT Digital","Arasu Cable","Asianet","Bhima Riddhi","Bhoomika Digital","Bright Way","Das Digital","DD Free Dish","Dhru Lucky Digital","Digi Digital",
            "Digi Global","E Digital","Goenkar Digital","HDS Digital","Home Digital","ICC Network","Jay Netset","JPR Space Digital","Kaizen","Kerala Vision","Mona Digital",
            "Oachira Cable Vision","Pcss Digital","SCV","Sea TV","Sekhawati Digital","Seven Star Digital","Shri Balaji Digital","Siti Cable","TCCL","UCN Digital","V4 Media",
            "Venkata Sai Digital","You Scod","Zippy Tel","Hathway HD"};
    /**
     * Holds the brand names in their written order, and a brand's position here fixes its file
     * number, so inserting an entry earlier shifts the number of every brand after it. "Kt olleh"
     * here differs in case from the displayed "Kt Olleh", which the click handler's
     * equalsIgnoreCase comparison still matches.
     */
    String[] brandKeys = new String[]{"Airtel", "Arris", "Atlanta", "Attuverse", "Cablesat", "Challenger", "CiscoExplorer", "Class9000 HD", "Comcast",
            "Yamaha HTR", "Digi Box", "Digitronic", "Direc TV", "Dish TV", "Gold Master", "Horizon", "Medion", "Motorola",
            "Netgear", "Next", "Nfusion", "Orange", "Other", "Pace", "Premium Plus", "Reliance", "Samsung Box",
            "IRIS", "Sky Plus", "Sky Rev", "Tata Sky", "TelStar", "Videocon", "Xfinity", "Den",
            "Dish", "GTPL", "Siti Digital", "SunTV Direct", "Bouygues Telecom", "BT Vision", "Canal Digital", "Cat Vision",
            "Cisco", "Claro", "Honduras", "Cox", "D Smart", "Direct TV", "DS TV", "DTH Solid", "Eir Vision",
            "Etb", "Fastway", "Fetch TV", "Focus", "Foxstel", "Hathway", "IN Digital", "Kabel Deutschland", "Kt olleh",
            "KT Sky Life", "LG U Plus", "Logic Eastern", "Moviestar", "NC Plus", "NET Digital", "Net Vision", "NXT Digital",
            "Ortel", "Panasonic", "Radiant Digitek", "RCA", "Relience Digital", "Saorview", "Sky Mexico", "Sky DE",
            "Spectrum", "SR Digital", "Starhub", "Starsat", "T Bord", "Talk Talk", "Techni", "Telekom",
            "Telesystem", "Telstra", "Tigo", "Tigo Une", "Time Warner", "Toshiba", "Turksat", "Unity Media",
            "Vectra", "Verizon Fios", "Viasat Nigeria", "Viasat Ukraine", "Virgin", "Volia", "Wind Telecom", "Wintal",
            "Zgemma","ACT Digital","Arasu Cable","Asianet","Bhima Riddhi","Bhoomika Digital","Bright Way","Das Digital","DD Free Dish","Dhru Lucky Digital","Digi Digital",
            "Digi Global","E Digital","Goenkar Digital","HDS Digital","Home Digital","ICC Network","Jay Netset","JPR Space Digital","Kaizen","Kerala Vision","Mona Digital","Oachira Cable Vision",
            "Pcss Digital","SCV","Sea TV","Sekhawati Digital","Seven Star Digital","Shri Balaji Digital","Siti Cable","TCCL","UCN Digital","V4 Media",
            "Venkata Sai Digital","You Scod","Zippy Tel","Hathway HD"};

    Listofsettopbr.SettopBrandAdapter adapter;
    TextView noDataView;
    /**
     * Used as the adapter's item list by reference; filtering rewrites it, and taps read the brand
     * at the tapped position from it.
     */
    List<String> displayNames = new ArrayList<>();
    /**
     * Sorted full list, restored by filterBrands when the query becomes empty.
     */
    List<String> allBrands = new ArrayList<>();
    ArrayList<String> shownBrands;
    private InterstitialAd interstitialAd;
    private AdView adView;


    public Listofsettopbr() {
        super();
        shownBrands = new ArrayList<>();
    }

    /**
     * Lists entry names under the given asset folder, giving null if the asset manager throws
     * IOException.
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
            getSupportActionBar().setTitle("Select Set-top Box");
        }
        // The ad SDK is initialised with the app id resource before any ad is requested here.
        MobileAds.initialize(this, getResources().getString(R.string.id_ap));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.id_in));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Requesting a new interstitial on close keeps one ready for the next tap.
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
        // The banner view is switched to visible once its ad loads.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Listofsettopbr.this.adView.setVisibility(View.VISIBLE);
            }
        });
        this.instance = this;
        this.listView = (ListView) findViewById(R.id.listviewACBrand);
        // Lowercasing both sides makes the order case-insensitive: "Kabel Deutschland" sorts
        // before "KT Sky Life", which a case-sensitive comparison would reverse because 'T'
        // precedes 'a'.
        Arrays.sort(brands, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                return first.toLowerCase().compareTo(second.toLowerCase());
            }
        });
        this.noDataView = (TextView) findViewById(R.id.nodata);
        listAssets(this, "sn");
        // Both lists start as copies of the sorted array, with no name rewriting.
        Collections.addAll(displayNames, brands);
        Collections.addAll(allBrands, brands);
        adapter = new Listofsettopbr.SettopBrandAdapter(this, displayNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Intent intent = new Intent(Listofsettopbr.this, ShowCount.class);
                // i is a position in the filtered displayNames, so the name matches the tapped row
                // even during a search.
                String remotename = displayNames.get(i);
                intent.putExtra("remote_name", remotename);
                intent.putExtra("folder", "sngmp/");
                intent.putExtra("type", "STB");
                intent.putExtra("data", "data");

                // The remote file number is the brand's 1-based position in the unsorted key list
                for (int index = 0; index < brandKeys.length; index++) {
                    // For example "Yamaha HTR", index 9 in brandKeys, becomes "sounds10.txt" even
                    // though it sorts near the end of the screen. The break keeps the first match,
                    // and with no match the intent is started without a "remote" extra.
                    if (brandKeys[index].equalsIgnoreCase(remotename)) {
                        int fileNumber = index + 1;
                        intent.putExtra("remote", "sounds" + fileNumber + ".txt");
                        break;

                    }

                }

                startActivity(intent);
                // Shown only if an interstitial has loaded; otherwise navigation goes ahead
                // without one.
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
        // The list is refiltered on every keystroke; query submission is left to SearchView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String str) {
                return false;
            }

            public boolean onQueryTextChange(String str) {
                adapter.filterBrands(str);
                // An empty result hides the list and shows the no-data text; otherwise the list is
                // shown again.
                if (displayNames.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    return false;
                }
                noDataView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Returns true so the search menu is displayed.
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Frees the banner ad along with the activity.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow in the action bar runs the same back handling.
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

    class SettopBrandAdapter extends BaseAdapter {
        List<String> items;
        Context context;
        LayoutInflater inflater;

        public SettopBrandAdapter(Context context, List<String> list) {
            items = list;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * Clears displayNames and refills it from the sorted brands with a case-insensitive
         * substring match in the default locale, then tells the list to redraw; an empty query
         * restores allBrands. For example "sky" keeps "KT Sky Life", "Sky DE", "Sky Mexico", "Sky
         * Plus", "Sky Rev" and "Tata Sky", in that order.
         */
        public void filterBrands(String str) {
            CharSequence lowerCase = str.toLowerCase(Locale.getDefault());
            displayNames.clear();
            if (lowerCase.length() == 0) {
                displayNames.addAll(allBrands);
            } else {
                for (String brand : brands) {
                    // A brand equal to "demo" ends the loop and returns before
                    // notifyDataSetChanged is called; none of the listed brands equals it.
                    if (brand.equalsIgnoreCase("demo")) {
                        return;
                    }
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
            // All rows return id 0; positions alone identify rows.
            return 0;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemHolder holder;
            // A new row is inflated only when none is offered for reuse, and its holder goes in
            // the tag so later reuse finds the TextView directly.
            if (view == null) {
                view = inflater.inflate(R.layout.recycler_item, viewGroup, false);
                holder = new ItemHolder(view);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }
            String str = items.get(i);
            // Names containing "sounds" display the entry of brands at the same position; all
            // other names are displayed unchanged.
            if (str.contains("sounds")) {
                str.replace("sounds", "").replace(".txt", "");
                holder.nameView.setText(brands[i]);
            } else {
                holder.nameView.setText(str);
            }
            return view;
        }

        /**
         * Holds the row's name TextView so each reuse of the row skips findViewById.
         */
        private class ItemHolder {
            TextView nameView;

            public ItemHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.txt_tvbranname);
            }
        }
    }
}
