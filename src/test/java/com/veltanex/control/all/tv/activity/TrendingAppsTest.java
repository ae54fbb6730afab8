/*
 * Runs a local HttpServer on a free port that answers /apps with the text in body once gate opens.
 * The server's URL, Base64-encoded and passed through RemoteStore.encrypt, goes into the system
 * property cipher.iadajd. Each test starts DLinkActivity or ExitRecyclerActivity and checks what
 * it shows, what it caches under avxdt in the package-named preferences, and what a tap opens.
 * gate lets a test hold the answer back to see what shows first. stop releases gate, then clears
 * the property and MainMenuActivity.currentActivity for the next test.
 */
package com.veltanex.control.all.tv.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsavo.control.universal.forall.tv.activity.MainMenuActivity;
import com.sun.net.httpserver.HttpServer;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trending apps of DLinkActivity and ExitRecyclerActivity, from a server of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class TrendingAppsTest {
    /**
     * Two apps, Alpha and Beta, built by list().
     */
    private static final String TWO = list("Alpha", "Beta");
    private HttpServer server;
    /**
     * volatile because the server's handler thread reads these while the test thread sets them.
     */
    private volatile String body;
    /**
     * A count of zero lets every request through at once; a test swaps in a latch of one to hold
     * answers back.
     */
    private volatile CountDownLatch gate = new CountDownLatch(0);

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", exchange -> {
            try {
                // Blocks the handler thread until the test counts gate down.
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes("UTF-8");
            // The length is given in bytes, so it matches what is written for any characters in
            // body.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";
        System.setProperty("cipher.iadajd", RemoteStore.encrypt(Base64.encodeToString(url.getBytes("UTF-8"), Base64.DEFAULT)));
    }

    @After
    public void stop() {
        // Releases any request still waiting on gate before the server stops, so no handler thread
        // stays blocked.
        gate.countDown();
        server.stop(0);
        System.clearProperty("cipher.iadajd");
        MainMenuActivity.currentActivity = null;
    }

    @Test
    public void firstRunFetchesCachesAndShowsTheListAndACellOpensItsMarketPage() throws Exception {
        body = TWO;
        DLinkActivity dlink = TestSupport.start(DLinkActivity.class);
        GridView grid = dlink.findViewById(R.id.recyclerapps);
        // With no cache on the first run, the grid fills only after the server answers; await
        // idles the main looper until both cells exist.
        await(() -> grid.getChildCount() == 2);

        // The raw answer is cached, encrypted, under avxdt.
        assertEquals(TWO, cache());
        assertEquals(View.GONE, dlink.findViewById(R.id.untildpl).getVisibility());
        assertEquals(View.VISIBLE, dlink.findViewById(R.id.trendingapps).getVisibility());
        for (int i = 0; i < 2; i++) {
            View cell = grid.getChildAt(i);
            // Each cell is expected to open a view intent whose URI is the market string plus the
            // cell's bundle, for example app.alpha for the Alpha cell.
            grid.performItemClick(cell, i, 0);
            Intent market = TestSupport.next(dlink);
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals(dlink.getString(R.string.market) + bundleOf(cell), market.getDataString());
        }
    }

    @Test
    public void cachedRunShowsTheCacheBeforeAnyAnswerAndRefreshesIt() throws Exception {
        // Three apps cached before start, while a gate of one holds back the server's answer,
        // which has no app list.
        prefs().edit().putString("avxdt", RemoteStore.encrypt(list("A", "B", "C"))).commit();
        body = "{\"none\":[]}";
        gate = new CountDownLatch(1);
        DLinkActivity dlink = TestSupport.start(DLinkActivity.class);
        GridView grid = dlink.findViewById(R.id.recyclerapps);
        // Three cells appear before any answer, so the grid was built from the cache alone.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, dlink.findViewById(R.id.untildpl).getVisibility());

        // Once the answer goes out, the test waits until the cache equals it, even though the
        // answer has no app list.
        gate.countDown();
        await(() -> body.equals(cache()));

        // A later start reads that cache: with no app list in it, untildpl shows and the grid gets
        // no adapter.
        DLinkActivity again = TestSupport.start(DLinkActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.untildpl).getVisibility());
        assertNull(((GridView) again.findViewById(R.id.recyclerapps)).getAdapter());
    }

    @Test
    public void exitShowsTheCachedCardsOpensThePlayPageWithoutAMarketAndNoClosesOnlyItself() throws Exception {
        prefs().edit().putString("avxdt", RemoteStore.encrypt(TWO)).commit();
        body = TWO;
        // A plain activity set as MainMenuActivity.currentActivity, which the No button must leave
        // running.
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        MainMenuActivity.currentActivity = menu;
        // Only a browser is installed: the market URI finds no activity.
        shadowOf(TestSupport.app()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(TestSupport.app().getPackageManager());
        ComponentName browser = new ComponentName("test.browser", "test.browser.View");
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);

        ExitRecyclerActivity exit = TestSupport.start(ExitRecyclerActivity.class);
        RecyclerView cards = exit.findViewById(R.id.popuprecycelr);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.trendingappspopup).getVisibility());
        // Checked right after start, with no looper idling, so the two cards come from the cache.
        assertEquals(2, cards.getChildCount());
        for (int i = 0; i < 2; i++) {
            View card = cards.getChildAt(i);
            assertEquals(R.id.viewcontainer, card.getId());
            card.performClick();
            // The market URI resolves to nothing, so each card is expected to open the play string
            // plus its bundle instead.
            assertEquals(exit.getString(R.string.play) + bundleOf(card), TestSupport.next(exit).getDataString());
        }

        // No finishes the exit screen but not the activity set as currentActivity.
        exit.findViewById(R.id.nopopup).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(menu.isFinishing());
    }

    /** {"app": [...]} with the given titles, each with bundle "app.<title>" and a thumb on an unreachable port. */
    private static String list(String... titles) {
        StringBuilder apps = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            // A comma goes before every item but the first. The lowercased title forms the bundle
            // that bundleOf rebuilds from the cell text: Alpha gives app.alpha.
            apps.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"title\":\"").append(titles[i])
                    .append("\",\"bundle\":\"app.").append(titles[i].toLowerCase())
                    .append("\",\"thumb\":\"http://127.0.0.1:1/t.png\"}");
        }
        return "{\"app\":[" + apps + "]}";
    }

    /** The bundle list() gave the title shown in this cell. */
    private static String bundleOf(View cell) {
        return "app." + ((TextView) cell.findViewById(R.id.singleapname)).getText().toString().toLowerCase();
    }

    private static SharedPreferences prefs() {
        Context app = TestSupport.app();
        // The preferences file named after the package, where the avxdt cache is read and written.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private static String cache() {
        try {
            // Any exception from decrypt gives null, so a failed read makes the equality checks
            // fail instead of throwing.
            return RemoteStore.decrypt(prefs().getString("avxdt", ""));
        } catch (Exception e) {
            return null;
        }
    }

    /** Volley answers on the main looper: idles it until done, for at most about five seconds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give about five seconds, and each round idles the main looper so
        // posted responses run; the last assertion fails the test if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
