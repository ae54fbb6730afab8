/*
 * A subclass passes its title, file prefix, device type and brand names to the constructor;
 * onCreate shows the names and onCreateOptionsMenu adds the search. allBrands holds every name,
 * sorted once, while shownBrands is the list the adapter was built on. Filtering edits shownBrands
 * in place and then notifies the adapter. A tap reads shownBrands, so its position refers to the
 * filtered list on screen.
 */
package com.veltanex.control.all.tv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.control.all.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A brand list that works like Listofprojectorbr: the brands sorted, a search filter, and a tap
 * opens ShowCount for the brand's file "<prefix>N.txt" in the folder "<prefix>/", where N is the
 * brand's 1-based position in the unsorted list.
 */
public abstract class BrandListActivity extends AppCompatActivity {
    private final String title;
    private final String prefix;
    private final String type;
    /**
     * Kept in the subclass's order, because the file number is looked up here; reordering the
     * names changes which file each brand opens.
     */
    private final String[] brandKeys;
    ListView listView;
    TextView noDataView;
    ArrayAdapter<String> adapter;
    /**
     * Every brand, sorted in onCreate; each search rebuilds shownBrands from it.
     */
    List<String> allBrands = new ArrayList<>();
    /**
     * Cleared and refilled but never replaced, so the adapter holding it sees each change.
     */
    List<String> shownBrands = new ArrayList<>();

    protected BrandListActivity(String title, String prefix, String type, String... brandKeys) {
        this.title = title;
        this.prefix = prefix;
        this.type = type;
        this.brandKeys = brandKeys;
    }

    @SuppressLint({"RestrictedApi"})
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ctactivity_listofbr3);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        listView = (ListView) findViewById(R.id.listviewACBrand);
        noDataView = (TextView) findViewById(R.id.nodata);
        // Copied before sorting, so brandKeys keeps the order that the file numbers depend on.
        Collections.addAll(allBrands, brandKeys);
        Collections.sort(allBrands);
        shownBrands.addAll(allBrands);
        adapter = new ArrayAdapter<>(this, R.layout.recycler_item, R.id.txt_tvbranname, shownBrands);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String brand = shownBrands.get(i);
                Intent intent = new Intent(BrandListActivity.this, ShowCount.class);
                intent.putExtra("remote_name", brand);
                intent.putExtra("folder", prefix + "/");
                intent.putExtra("type", type);
                intent.putExtra("data", "data");
                // indexOf finds the first equal name: with brandKeys {"Sony", "LG"} and prefix
                // "tv", LG opens "tv2.txt". A name listed twice opens the first one's file.
                intent.putExtra("remote", prefix + (Arrays.asList(brandKeys).indexOf(brand) + 1) + ".txt");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.mi_search).getActionView();
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String str) {
                return false;
            }

            public boolean onQueryTextChange(String str) {
                // Both sides are lowercased with the default locale so the match ignores case; an
                // empty query matches every brand and restores the full list.
                String query = str.toLowerCase(Locale.getDefault());
                shownBrands.clear();
                for (String brand : allBrands) {
                    if (brand.toLowerCase(Locale.getDefault()).contains(query)) {
                        shownBrands.add(brand);
                    }
                }
                adapter.notifyDataSetChanged();
                // The nodata view and the list swap visibility, so a query that matches nothing
                // shows only the nodata text.
                noDataView.setVisibility(shownBrands.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(shownBrands.isEmpty() ? View.GONE : View.VISIBLE);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow enabled in onCreate acts as Back.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
