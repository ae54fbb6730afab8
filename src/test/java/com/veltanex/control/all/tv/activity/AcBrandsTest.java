/*
 * Checks the AC brand list in two modes. While Remotes/ac.zip exists, the names come from the
 * "SelectACActivity_data" preference, sorted and with duplicates dropped. In that mode a tap
 * unpacks the archive under Remotes/Unzip and then opens ShowCount without a "data" extra. Once
 * the zip is deleted and the screen is paused and resumed, the list shows 38 built-in brands, and
 * a tap on one of them carries a "data" extra. The tap helper polls because the unzip finishes off
 * the main thread.
 */
package com.veltanex.control.all.tv.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AcBrandsTest {

    /** Remotes/ac.zip in the app's external files, holding font/fonts1.txt with two remotes. */
    private static File writeAcZip() throws Exception {
        // The JSON has two entries keyed "0" and "1", which is why ShowCount later reports 2
        // remotes; the zip entry gets the encrypted bytes, not the plain JSON.
        File brandFile = TestSupport.writeEncrypted(new File(TestSupport.app().getCacheDir(), "fonts1.txt"),
                "[{\"0\":{\"Power Off\":\"38000,1,2\"}},{\"1\":{\"Power Off\":\"38000,3,4\"}}]");
        File zip = new File(TestSupport.app().getExternalFilesDir(null), "Remotes/ac.zip");
        // Remotes may not exist yet under the external files dir, and the FileOutputStream below
        // would fail without it.
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entry path is the folder plus the file name, matching the "font/" and
            // "fonts1.txt" extras asserted after the tap and the path checked under Remotes/Unzip.
            out.putNextEntry(new ZipEntry("font/fonts1.txt"));
            out.write(Files.readAllBytes(brandFile.toPath()));
            out.closeEntry();
        }
        return zip;
    }

    /** Taps the row and waits for the screen it opens (the unzip runs in the background). */
    private static Intent tap(Listofacbr brands, int position) throws InterruptedException {
        ((ListView) brands.findViewById(R.id.listviewACBrand)).performItemClick(null, position, 0);
        // Up to 250 rounds of 20 ms, about five seconds, before giving up with null; each round
        // idles the main looper so the posted completion can start the next screen.
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = TestSupport.next(brands);
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void brandsFromDownloadedDataUnzipBeforeOpeningAndBuiltInsComeBackWithoutTheZip() throws Exception {
        TestSupport.grantStorage();
        File zip = writeAcZip();
        PreferenceManager.getDefaultSharedPreferences(TestSupport.app()).edit()
                .putString("SelectACActivity_data", "Zeta,Alpha,Zeta").commit();
        ActivityController<Listofacbr> controller = Robolectric.buildActivity(Listofacbr.class).setup();
        shadowOf(getMainLooper()).idle();
        Listofacbr brands = controller.get();
        ListView list = brands.findViewById(R.id.listviewACBrand);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Alpha", list.getAdapter().getItem(0));
        assertEquals("Zeta", list.getAdapter().getItem(1));

        File unzipped = new File(TestSupport.app().getExternalFilesDir(null), "Remotes/Unzip/font/fonts1.txt");
        // The archive must still be packed here, or the tap below would not show that it is the
        // tap that unpacks it.
        assertFalse(unzipped.exists());
        Intent open = tap(brands, 1);
        assertNotNull(open);
        assertTrue(unzipped.exists());
        assertEquals(ShowCount.class.getName(), open.getComponent().getClassName());
        assertEquals("Zeta", open.getStringExtra("remote_name"));
        assertEquals("fonts1.txt", open.getStringExtra("remote"));
        assertEquals("font/", open.getStringExtra("folder"));
        assertEquals("AC", open.getStringExtra("type"));
        // Brands read from the downloaded data carry no "data" extra; the built-in brand at the
        // end of the test does.
        assertFalse(open.hasExtra("data"));
        ShowCount count = TestSupport.start(ShowCount.class, open);
        assertEquals("We found 2 remotes for your Zeta AC", ((TextView) count.findViewById(R.id.txt0)).getText().toString());
        // ShowCount only shows its count on start; it opens no further screen until asked.
        assertNull(TestSupport.next(count));

        // A second tap on the same row, with the file already unpacked, still opens with the same
        // remote file and no "data" extra.
        open = tap(brands, 1);
        assertEquals("fonts1.txt", open.getStringExtra("remote"));
        assertFalse(open.hasExtra("data"));

        assertTrue(zip.delete());
        // The pause and resume is what makes the screen look for the zip again; 38 is the built-in
        // count, and row 1 is "Aux", backed by fonts28.txt.
        controller.pause().resume();
        assertEquals(38, list.getAdapter().getCount());
        assertEquals("Aux", list.getAdapter().getItem(1));
        open = tap(brands, 1);
        assertEquals("Aux", open.getStringExtra("remote_name"));
        assertEquals("fonts28.txt", open.getStringExtra("remote"));
        assertTrue(open.hasExtra("data"));
    }
}
