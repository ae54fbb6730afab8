/*
 * follow() builds whichever activity the previous screen started, from that same intent, and
 * show() prints its texts and renders it to a PNG. The 4 s idle outlasts the splash delay, and the
 * startremote click makes DLinkActivity start the next screen. Each follow therefore needs a start
 * made by the screen before it. Nothing is asserted; a screen that starts nothing leaves follow
 * with a null intent, and the run ends with an exception.
 */
package com.veltanex.control.all.tv;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltanex.control.all.tv.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a user would, in Robolectric: storage permission granted, the launcher
 * activity, its 3 s, then each screen it opens up to the main menu (through DLinkActivity's start
 * button). Prints each screen's title and texts and saves it as target/screen-N-Name.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Counts rendered screens, numbering the PNG files from 1 in the order shown.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Storage permission is granted before the splash starts, as if the user had allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        // 4 s is past the splash delay, so by now the splash has started its next activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity dlink = follow(splash);
        dlink.findViewById(R.id.startremote).performClick();
        follow(dlink);
    }

    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Idling runs the work the new screen posted during setup before the screen is captured.
        shadowOf(getMainLooper()).idle();
        show(activity);
        return activity;
    }

    private void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Measuring and laying out at exactly 1080 by 1920 gives the views a size; without this
        // pass they would have nothing to draw into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist for the stream to open; the prefix increment
        // makes the first file screen-1.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + (++screens) + "-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void printTexts(View view) {
        // Views that are GONE or INVISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
