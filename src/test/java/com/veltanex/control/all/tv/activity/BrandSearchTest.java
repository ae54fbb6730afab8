/*
 * Drives the search box of the projector brand list. A query narrows the 21 names, and a tap on a
 * filtered row opens ShowCount for that brand's own file. A query with no match hides the list
 * behind the no-data view, and clearing the query brings all 21 back.
 */
package com.veltanex.control.all.tv.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrandSearchTest {

    /**
     * Reads the adapter rather than the child views, so rows off screen still count; items are
     * cast to String because the adapter holds brand names.
     */
    private static List<String> shown(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    @Test
    public void searchFiltersTheBrandsAndShowsNoDataWhenNothingMatches() {
        Listofprojectorbr brands = TestSupport.start(Listofprojectorbr.class);
        ListView list = brands.findViewById(R.id.listviewACBrand);
        View noData = brands.findViewById(R.id.nodata);
        assertEquals(21, shown(list).size());
        // The screen's onCreateOptionsMenu skips super, so Robolectric keeps no options menu:
        // hand it one as the window does.
        Menu menu = new RoboMenu(brands);
        assertTrue(brands.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        SearchView search = (SearchView) menu.findItem(R.id.mi_search).getActionView();

        // Matching ignores case and looks anywhere in the name: "SO" keeps four names, two
        // spelling it "so" and two "So", none "SO".
        search.setQuery("SO", false);
        assertEquals(Arrays.asList("Epson", "Panasonic", "Sony", "ViewSonic PJD"), shown(list));
        assertEquals(View.VISIBLE, list.getVisibility());
        // Position 2 of the filtered list is the third match, and it opens proj20.txt, so the
        // position is mapped to the brand shown rather than to its place in the full list.
        list.performItemClick(null, 2, 0);
        Intent open = TestSupport.next(brands);
        assertEquals(ShowCount.class.getName(), open.getComponent().getClassName());
        assertEquals("Sony", open.getStringExtra("remote_name"));
        assertEquals("proj20.txt", open.getStringExtra("remote"));

        search.setQuery("zzz", false);
        assertEquals(0, shown(list).size());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // An empty query restores the full list and swaps the visibility of the list and the
        // no-data view back.
        search.setQuery("", false);
        assertEquals(21, shown(list).size());
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
