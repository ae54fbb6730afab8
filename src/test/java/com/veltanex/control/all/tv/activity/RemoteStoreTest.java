/*
 * Unit checks on RemoteStore's static helpers: Pronto hex to frequency and cycle list, the encrypt
 * and decrypt pair, and favourite loading, which depends on MainMenuActivity.statusText matching
 * the value the file was saved under.
 */
package com.veltanex.control.all.tv.activity;

import com.ixsavo.control.universal.forall.tv.activity.MainMenuActivity;
import com.veltanex.control.all.tv.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RemoteStoreTest {
    @Test
    public void prontoCodeBecomesFrequencyAndCycles() {
        assertEquals("38028", RemoteStore.hexToFrequency("006D"));
        // The leading 0000 marks a raw Pronto code, 006D is the carrier word, and 0002 burst pairs
        // follow. The words 0157, 00AC, 0015 and 0689 are 343, 172, 21 and 1673 in decimal, and
        // the result keeps a trailing comma.
        assertEquals("38028,343,172,21,1673,", RemoteStore.parseRemoteCode("0000 006D 0002 0000 0157 00AC 0015 0689"));
    }

    @Test
    public void encryptAndDecryptRoundTrip() throws Exception {
        String hex = RemoteStore.encrypt("http://127.0.0.1/apps");
        assertNotEquals("http://127.0.0.1/apps", hex);
        assertEquals("http://127.0.0.1/apps", RemoteStore.decrypt(hex));
    }

    @Test
    public void aFavouriteOnlyLoadsUnderTheSeedItWasSavedWith() {
        String seed = TestSupport.seed();
        TestSupport.writeFavourite("Sony@Hall@tv1_0.txt", "{\"power\":\"38000,1,2\"}");
        assertEquals("38000,1,2", RemoteStore.loadFavourite(TestSupport.app(), "Sony@Hall@tv1_0.txt").optString("power"));

        // A different statusText makes loadFavourite return null instead of throwing, so a
        // favourite saved under one seed cannot be read under another.
        MainMenuActivity.statusText = seed + "other";
        assertNull(RemoteStore.loadFavourite(TestSupport.app(), "Sony@Hall@tv1_0.txt"));
    }
}
