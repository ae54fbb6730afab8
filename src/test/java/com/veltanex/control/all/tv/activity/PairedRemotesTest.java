/*
 * Runs one Robolectric test that writes two favourite files and starts PairedRemotes. It checks
 * the rows and the intent each tap sends, then, for the AC remote, the create-shortcut menu item
 * and the pinned shortcut it makes. TestSupport helpers grant storage, write favourites, start
 * activities and return the next started intent. The steps depend on their order: the AC screen is
 * built from the intent the list tap produced, and the reopened screen comes from the pinned
 * shortcut's intent.
 */
package com.veltanex.control.all.tv.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixsavo.control.universal.forall.tv.activity.ACREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.TVREMOTEActivity;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PairedRemotesTest {
    /**
     * Clicks the row's view at position and returns the intent that the click started.
     */
    private static Intent tap(PairedRemotes paired, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return TestSupport.next(paired);
    }

    @Test
    public void listsTheFavouritesAndATapOpensItsScreenWhoseShortcutReopensIt() {
        TestSupport.grantStorage();
        TestSupport.writeFavourite("Sony@Hall@tv3_1.txt", "{\"power\":\"38000,38,76\"}");
        TestSupport.writeFavourite("Daikin@Bedroom@fonts2_0.txt", "{\"raw\":\"1\",\"Power On\":\"100,200\"}");
        PairedRemotes paired = TestSupport.start(PairedRemotes.class);
        ListView list = (ListView) ((ViewGroup) paired.findViewById(android.R.id.content)).getChildAt(0);
        // The rows follow the sorted file names, so Daikin comes first even though its file was
        // written second.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bedroom", ((Map<?, ?>) list.getAdapter().getItem(0)).get("name"));
        assertEquals("Daikin", ((Map<?, ?>) list.getAdapter().getItem(0)).get("brand"));
        assertEquals("Hall", ((Map<?, ?>) list.getAdapter().getItem(1)).get("name"));

        // Row 1 is the tv3 file: prefix tv picks TVREMOTEActivity and the _1 suffix becomes the
        // index extra.
        Intent tv = tap(paired, list, 1);
        assertEquals(TVREMOTEActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals("Sony@Hall@tv3_1.txt", tv.getStringExtra("file"));
        assertEquals("tv3.txt", tv.getStringExtra("remote"));
        assertEquals(1, tv.getIntExtra("index", -1));
        // Reset here, so the assertion below shows that the next tap sets it again.
        RemoteStore.enabled = false;
        // Row 0 is fonts2, whose prefix maps to the AC screen.
        Intent ac = tap(paired, list, 0);
        assertEquals(ACREMOTEActivity.class.getName(), ac.getComponent().getClassName());
        assertEquals("Daikin@Bedroom@fonts2_0.txt", ac.getStringExtra("file"));
        assertEquals("Bedroom", ac.getStringExtra("remote_name"));
        assertEquals("Daikin", ac.getStringExtra("Company"));
        assertEquals("Daikin@Bedroom@fonts2_0.txt", PairedRemotes.selectedRemote.getFile());
        assertTrue(RemoteStore.enabled);

        // Not yet shown, so the window has not prepared its menu: this test plays that part.
        ACREMOTEActivity remote = Robolectric.buildActivity(ACREMOTEActivity.class, ac).create().start().resume().get();
        // Two fresh menus: the test expects the create-shortcut item to be visible the first time
        // the menu is prepared and hidden the second time.
        RoboMenu menu = new RoboMenu(remote);
        remote.onCreateOptionsMenu(menu);
        remote.onPrepareOptionsMenu(menu);
        MenuItem create = menu.findItem(R.id.createshortcut);
        assertTrue(create.isVisible());
        RoboMenu again = new RoboMenu(remote);
        remote.onCreateOptionsMenu(again);
        remote.onPrepareOptionsMenu(again);
        assertFalse(again.findItem(R.id.createshortcut).isVisible());

        // Selecting the item opens a dialog. Its positive button pins the shortcut, and idling the
        // main looper runs the work that click posted before the pinned shortcuts are read.
        remote.onOptionsItemSelected(create);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        List<ShortcutInfo> pinned = remote.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Bedroom", pinned.get(0).getShortLabel().toString());
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(ACREMOTEActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals("Daikin", shortcut.getStringExtra("Company"));
        // Started from the shortcut's intent, the screen is expected to show the favourite's name
        // as its title and start no further activity.
        ACREMOTEActivity reopened = TestSupport.start(ACREMOTEActivity.class, shortcut);
        assertEquals("Bedroom", reopened.getActionBar().getTitle());
        assertNull(TestSupport.next(reopened));
    }
}
