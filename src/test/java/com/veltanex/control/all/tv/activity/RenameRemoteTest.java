/*
 * Covers RenameRemote, the screen reached after a TV remote is confirmed. Picking a room and
 * pressing the pair button writes the chosen remote's JSON as a favourite and opens
 * TVREMOTEActivity for it. An empty device name shows a toast and writes nothing.
 */
package com.veltanex.control.all.tv.activity;

import android.content.Intent;
import android.widget.EditText;

import com.ixsavo.control.universal.forall.tv.activity.TVREMOTEActivity;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RenameRemoteTest {
    /**
     * Two remotes keyed "0" and "1"; the intent below picks index 1, the one with both "power" and
     * "mute".
     */
    private static final String BRAND =
            "[{\"0\":{\"power\":\"38000,1,2\"}},{\"1\":{\"power\":\"38000,3,4\",\"mute\":\"38000,5,6\"}}]";

    @Before
    public void setUp() throws Exception {
        TestSupport.grantStorage();
        // Sets the seed before anything is written, so that loadFavourite can read back what the
        // save stores.
        TestSupport.seed();
        TestSupport.writeBrandFile("tv/", "tv3.txt", BRAND);
        // The save task's background part runs in place; its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The intent ButtonTests sends when the user confirms the TV remote at index 1. */
    private static RenameRemote start() {
        Intent intent = new Intent(TestSupport.app(), RenameRemote.class);
        intent.putExtra("index", 1);
        intent.putExtra("remote", "tv3.txt");
        intent.putExtra("remote_name", "Sony");
        intent.putExtra("folder", "tv/");
        intent.putExtra("devicename", "Sony TV");
        intent.putExtra("type", "TV");
        intent.putExtra("data", "fromassets");
        return TestSupport.start(RenameRemote.class, intent);
    }

    @Test
    public void savesTheChosenRemoteUnderTheRoomNameAndOpensItsScreen() throws Exception {
        RenameRemote rename = start();
        rename.findViewById(R.id.ll_Livingroom).performClick();
        rename.findViewById(R.id.pair_data).performClick();
        // The background save has already run inline, but its result is handled only once the main
        // looper is idled.
        shadowOf(getMainLooper()).idle();

        // The name is built from remote_name, then the room label joined by a space with
        // devicename, then the file stem tv3 with "_" and the index 1.
        String name = "Sony@Living Room Sony TV@tv3_1.txt";
        // Only the inner object under key "1" is stored, not the array entry that wraps it.
        assertEquals(new JSONArray(BRAND).getJSONObject(1).getJSONObject("1").toString(),
                RemoteStore.loadFavourite(TestSupport.app(), name).toString());
        Intent next = TestSupport.next(rename);
        assertEquals(TVREMOTEActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("file"));
        assertEquals("Living Room Sony TV", next.getStringExtra("remote_name"));
        assertEquals("Sony", next.getStringExtra("Company"));
        // remote_name now carries the room-and-device label, while the brand moves to "Company".
        assertEquals(1, next.getIntExtra("index", 0));
    }

    @Test
    public void anEmptyNameAsksForOneAndSavesNothing() {
        RenameRemote rename = start();
        ((EditText) rename.findViewById(R.id.ed_device_name)).setText("");
        rename.findViewById(R.id.pair_data).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("Please enter device name", ShadowToast.getTextOfLatestToast());
        // No Favourites folder under the files dir shows that nothing at all was written.
        assertFalse(new File(TestSupport.app().getFilesDir(), "Favourites").exists());
        assertNull(TestSupport.next(rename));
    }
}
