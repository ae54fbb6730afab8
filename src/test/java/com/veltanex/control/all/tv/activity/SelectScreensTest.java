/*
 * Checks the equipment picker and the AV receiver brand list. Selectequipment lists seven kinds in
 * a fixed order, and each tap opens its own brand-list activity. The AV list filters by search,
 * opens ShowCount with the "av/" folder and its file, and shows the no-data view when nothing
 * matches. Both screens keep themselves in a static instance field once started.
 */
package com.veltanex.control.all.tv.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SelectScreensTest {
    /**
     * Rows are clicked with a real row view, and the position is passed as the id too.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void eachEquipmentOpensItsBrandList() {
        Selectequipment select = TestSupport.start(Selectequipment.class);
        assertSame(select, Selectequipment.instance);
        // The list is taken as the content frame's first child.
        ListView list = (ListView) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        String[] names = {"AC", "TV", "Set-top Box", "Projector", "AV Receiver", "DVD", "Camera"};
        Class<?>[] lists = {Listofacbr.class, Listoftvbr.class, Listofsettopbr.class, Listofprojectorbr.class,
                Listofavbr.class, Listofdvdbr.class, Listofdslrbr.class};
        // names and lists are parallel arrays: entry i of names is the label of row i, and entry i
        // of lists is the screen its tap opens, so the two must stay in the same order.
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], list.getAdapter().getItem(i));
            tap(list, i);
            assertEquals(lists[i].getName(), TestSupport.next(select).getComponent().getClassName());
        }
    }

    @Test
    public void aBrandTapOpensShowCountForItsFileAndTheFilterShowsNoData() {
        TestSupport.grantStorage();
        // Two remotes in av/av8.txt, so ShowCount below reports 2.
        TestSupport.writeBrandFile("av/", "av8.txt", "[{\"0\":{\"power\":\"38000,1,2\"}},{\"1\":{\"power\":\"38000,3,4\"}}]");
        Listofavbr brands = TestSupport.start(Listofavbr.class);
        assertSame(brands, Listofavbr.instance);
        ListView list = (ListView) brands.findViewById(R.id.listviewACBrand);
        assertEquals("Anthem", list.getAdapter().getItem(0));
        RoboMenu menu = new RoboMenu(brands);
        // The options menu is built directly so that the search view exists for the test.
        brands.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.mi_search).getActionView();

        // Lower-case "so" leaves one row of this list, and its tap carries type "AV Receiver" and
        // the file av8.txt.
        search.setQuery("so", false);
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        Intent intent = TestSupport.next(brands);
        assertEquals(ShowCount.class.getName(), intent.getComponent().getClassName());
        assertEquals("Sony", intent.getStringExtra("remote_name"));
        assertEquals("av/", intent.getStringExtra("folder"));
        assertEquals("AV Receiver", intent.getStringExtra("type"));
        assertEquals("av8.txt", intent.getStringExtra("remote"));
        ShowCount count = TestSupport.start(ShowCount.class, intent);
        assertEquals("We found 2 remotes for your Sony AV Receiver", ((TextView) count.findViewById(R.id.txt0)).getText());

        search.setQuery("zz", false);
        // With no match, the no-data view replaces the list.
        assertEquals(View.VISIBLE, brands.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
