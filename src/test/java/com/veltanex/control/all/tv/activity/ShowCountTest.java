/*
 * Tests ShowCount, which counts the remotes in a brand file and hands the same brand on to
 * ButtonTests. The count is the number of entries in the file's JSON array, and 0 when the file is
 * absent. The start button forwards remote, folder, brand and type, with "data" set to
 * "fromassets".
 */
package com.veltanex.control.all.tv.activity;

import android.content.Intent;
import android.widget.TextView;

import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShowCountTest {
    @Before
    public void setUp() {
        // Grants storage and sets the seed before any screen reads a brand file.
        TestSupport.grantStorage();
        TestSupport.seed();
    }

    /** The intent a brand list sends for the brand whose file is tv/<file>. */
    private static Intent fromBrandList(String file) {
        Intent intent = new Intent(TestSupport.app(), ShowCount.class);
        intent.putExtra("remote_name", "Sony");
        intent.putExtra("folder", "tv/");
        intent.putExtra("type", "TV");
        // The incoming "data" is "data", yet the next screen gets "fromassets", so ShowCount sets
        // that extra rather than copying it.
        intent.putExtra("data", "data");
        intent.putExtra("remote", file);
        return intent;
    }

    @Test
    public void countsTheBrandsRemotesAndStartsTheTest() {
        // Three entries keyed "0" to "2" give "We found 3 remotes".
        TestSupport.writeBrandFile("tv/", "tv10.txt",
                "[{\"0\":{\"power\":\"38000,1,2\"}},{\"1\":{\"power\":\"38000,3,4\"}},{\"2\":{\"power\":\"38000,5,6\"}}]");
        ShowCount show = TestSupport.start(ShowCount.class, fromBrandList("tv10.txt"));
        assertEquals("We found 3 remotes for your Sony TV", ((TextView) show.findViewById(R.id.txt0)).getText().toString());

        show.findViewById(R.id.txt_lets_start).performClick();
        Intent next = TestSupport.next(show);
        assertEquals(ButtonTests.class.getName(), next.getComponent().getClassName());
        assertEquals("tv10.txt", next.getStringExtra("remote"));
        assertEquals("tv/", next.getStringExtra("folder"));
        assertEquals("Sony", next.getStringExtra("remote_name"));
        assertEquals("TV", next.getStringExtra("type"));
        assertEquals("fromassets", next.getStringExtra("data"));
    }

    @Test
    public void aMissingBrandFileCountsNone() {
        // No tv99.txt is written, so the count shows 0 and the screen still starts.
        ShowCount show = TestSupport.start(ShowCount.class, fromBrandList("tv99.txt"));
        assertEquals("We found 0 remotes for your Sony TV", ((TextView) show.findViewById(R.id.txt0)).getText().toString());
    }
}
