/*
 * Robolectric tests of MainMenuActivity's entry points. They cover the rating dialog in front of
 * the equipment screen, the storage permission step before paired remotes, and the exit screen
 * reached by back. Each test checks launches with TestSupport.next, expecting null where no screen
 * should open, and reads the rating flag straight from the package-named preferences.
 */
package com.ixsavo.control.universal.forall.tv.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;

import com.hsalf.smilerating.SmileRating;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;
import com.veltanex.control.all.tv.activity.ExitRecyclerActivity;
import com.veltanex.control.all.tv.activity.PairedRemotes;
import com.veltanex.control.all.tv.activity.Selectequipment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private boolean rated(MainMenuActivity menu) {
        // The rating answer is a boolean under sharedprefrate in preferences named after the
        // package, and it defaults to false.
        return menu.getSharedPreferences(menu.getPackageName(), Context.MODE_PRIVATE).getBoolean("sharedprefrate", false);
    }

    /** Taps "ap" and returns the rating dialog it shows. */
    private Dialog openRating(MainMenuActivity menu) {
        menu.findViewById(R.id.ap).performClick();
        // Idling the main looper runs any work the click posted, so the dialog is showing before
        // it is inspected.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MainMenuActivity.RatingDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void ratingDialogShowsUntilAnsweredThenApOpensEquipment() {
        MainMenuActivity menu = TestSupport.start(MainMenuActivity.class);
        assertFalse(MainMenuActivity.statusText.isEmpty());
        Dialog dialog = openRating(menu);

        // Pressing yes with no smile chosen keeps the dialog open, animates ratefirst and vibrates
        // the pattern 0, 50, 50, 50, 50, 100 ms. It records no rating and opens no screen.
        dialog.findViewById(R.id.yesbutton).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.ratefirst).getAnimation());
        Vibrator vibrator = (Vibrator) menu.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{0, 50, 50, 50, 50, 100}, shadowOf(vibrator).getPattern());
        assertFalse(rated(menu));
        assertNull(TestSupport.next(menu));

        // Pressing no closes the dialog and records the answer, but still opens nothing.
        dialog.findViewById(R.id.nobutton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(rated(menu));
        assertNull(TestSupport.next(menu));

        // Once rated, ap skips the dialog, so the latest dialog is still the old one, and goes
        // straight to Selectequipment with show_in_app true.
        menu.findViewById(R.id.ap).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        Intent next = TestSupport.next(menu);
        assertEquals(Selectequipment.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("show_in_app", false));
    }

    @Test
    public void goodOpensTheStorePageOtherSmilesOpenEquipment() {
        MainMenuActivity menu = TestSupport.start(MainMenuActivity.class);
        Dialog dialog = openRating(menu);
        ((SmileRating) dialog.findViewById(R.id.smile_rating)).getChildAt(SmileRating.GOOD).performClick();
        dialog.findViewById(R.id.yesbutton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(rated(menu));
        Intent market = TestSupport.next(menu);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + menu.getPackageName(), market.getDataString());

        // Clearing the preferences resets the rated flag, so the dialog appears again for the
        // second case.
        menu.getSharedPreferences(menu.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
        dialog = openRating(menu);
        ((SmileRating) dialog.findViewById(R.id.smile_rating)).getChildAt(SmileRating.OKAY).performClick();
        dialog.findViewById(R.id.yesbutton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(rated(menu));
        assertEquals(Selectequipment.class.getName(), TestSupport.next(menu).getComponent().getClassName());
    }

    @Test
    public void pairedRemotesAsksForStorageThenOpensOnGrant() {
        MainMenuActivity menu = TestSupport.start(MainMenuActivity.class);
        menu.findViewById(R.id.vp).performClick();
        // The first vp tap asks for WRITE_EXTERNAL_STORAGE with request code 1 and opens nothing
        // else.
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", TestSupport.next(menu).getAction());
        assertNull(TestSupport.next(menu));

        // -1 is PERMISSION_DENIED: a denial shows the Allow Storage Permission dialog, whose
        // positive button opens this app's details page in system settings.
        menu.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{-1});
        shadowOf(getMainLooper()).idle();
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        assertEquals("Allow Storage Permission", shadowOf(settings).getTitle().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent open = TestSupport.next(menu);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        assertEquals("package:" + menu.getPackageName(), open.getDataString());

        // 0 is PERMISSION_GRANTED: granting opens PairedRemotes, and once the permission is held,
        // vp opens it directly without asking.
        TestSupport.grantStorage();
        menu.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0});
        assertEquals(PairedRemotes.class.getName(), TestSupport.next(menu).getComponent().getClassName());
        menu.findViewById(R.id.vp).performClick();
        assertEquals(PairedRemotes.class.getName(), TestSupport.next(menu).getComponent().getClassName());
    }

    @Test
    public void backOpensExitWhoseYesFinishesTheMenu() {
        MainMenuActivity menu = TestSupport.start(MainMenuActivity.class);
        // Back does not finish the menu; it starts ExitRecyclerActivity, whose own back is ignored
        // and whose yespopup finishes both screens.
        menu.onBackPressed();
        Intent exitIntent = TestSupport.next(menu);
        assertEquals(ExitRecyclerActivity.class.getName(), exitIntent.getComponent().getClassName());
        assertFalse(menu.isFinishing());

        ExitRecyclerActivity exit = TestSupport.start(ExitRecyclerActivity.class, exitIntent);
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.yespopup).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(menu.isFinishing());
    }
}
