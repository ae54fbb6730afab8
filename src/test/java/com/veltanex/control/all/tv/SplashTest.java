/*
 * Checks the delayed start of SplashActivity. After 2 s it has started nothing and the saved
 * remote buttons remain; by 4 s it has cleared them, started DLinkActivity and is finishing, so
 * the delay lies between 2 and 4 s.
 */
package com.veltanex.control.all.tv;

import android.content.Intent;

import com.veltanex.control.all.tv.activity.DLinkActivity;
import com.veltanex.control.all.tv.activity.RemoteStore;
import com.veltanex.control.all.tv.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void afterItsDelayClearsTheSavedRemotesAndOpensDLink() {
        // The store is this package's RemoteStore; only the key constant comes from the activity
        // package's RemoteStore.
        com.veltanex.control.all.tv.RemoteStore store = new com.veltanex.control.all.tv.RemoteStore(TestSupport.app());
        store.saveButtons(RemoteStore.RemoteSaveKey,
                Collections.singletonList(new RemoteButton("ic_tv", 1, "tv1.txt", "Hall", "Sony", "f.txt")));
        SplashActivity splash = TestSupport.start(SplashActivity.class);

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(TestSupport.next(splash));
        // Nothing is cleared before the screen moves on.
        assertEquals(1, store.loadButtons(RemoteStore.RemoteSaveKey).size());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = TestSupport.next(splash);
        assertEquals(DLinkActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(store.loadButtons(RemoteStore.RemoteSaveKey).isEmpty());
        assertTrue(splash.isFinishing());
    }
}
