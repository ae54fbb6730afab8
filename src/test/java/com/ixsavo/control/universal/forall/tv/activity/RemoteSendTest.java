package com.ixsavo.control.universal.forall.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.irservice.binder.IrService;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteSendTest {

    @Test
    public void dvdPowerSendsItsCodeInMicrosecondsAndAnEmptyKeyNothing() throws Exception {
        IrService service = TestSupport.installIrService();
        TestSupport.grantStorage();
        TestSupport.writeFavourite("Sony@Hall@dvd1_0.txt", "{\"power\":\"38000,342,171,20,64,20\"}");
        TestSupport.writeFavourite("Sony@Den@dvd1_1.txt", "{\"power\":\"\"}");
        Vibrator vibrator = (Vibrator) TestSupport.app().getSystemService(Context.VIBRATOR_SERVICE);

        // The empty key is clicked first, while the vibrator has never run, so a zero duration
        // shows that a key with no code neither sends nor vibrates.
        Activity empty = open(DVDREMOTEActivity.class, "Den", "Sony@Den@dvd1_1.txt");
        empty.findViewById(android.R.id.content).findViewWithTag("power").performClick();
        assertTrue(service.getEmitted().isEmpty());
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        Activity dvd = open(DVDREMOTEActivity.class, "Hall", "Sony@Hall@dvd1_0.txt");
        dvd.findViewById(android.R.id.content).findViewWithTag("power").performClick();
        assertEquals(1, service.getEmitted().size());
        assertEquals(38000, service.getEmitted().get(0).frequency);
        // n cycles at 38 kHz last n * 1000000 / 38000 us
        assertArrayEquals(new int[]{9000, 4500, 526, 1684, 526}, service.getEmitted().get(0).pattern);
        // One successful send vibrates for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void stbTypedRc5PowerSendsTheEncodedFrame() throws Exception {
        IrService service = TestSupport.installIrService();
        TestSupport.grantStorage();
        // In this typed config "freq" and "power" are numbers, not code strings; the test expects
        // freq 6 to give 36000 Hz and power 12 to go out as the six bits 001100.
        TestSupport.writeFavourite("Tata@Hall@stb1_0.txt", "{\"type\":\"rc5\",\"freq\":6,\"power\":12}");

        Activity stb = open(STBREMOTEActivity.class, "Hall", "Tata@Hall@stb1_0.txt");
        stb.findViewById(R.id.powerOnOff).performClick();

        assertEquals(1, service.getEmitted().size());
        assertEquals(36000, service.getEmitted().get(0).frequency);
        // RC5 halves of 32 cycles (888 us at 36 kHz): start 1, start 1, toggle, 001100; the
        // toggle bit alternates between sends, so either frame may come first.
        int[] toggle0 = {888, 888, 1777, 888, 888, 888, 888, 1777, 888, 888, 1777, 888, 888};
        int[] toggle1 = {888, 888, 888, 888, 1777, 888, 888, 1777, 888, 888, 1777, 888, 888};
        int[] sent = service.getEmitted().get(0).pattern;
        assertTrue(Arrays.toString(sent), Arrays.equals(toggle0, sent) || Arrays.equals(toggle1, sent));
    }

    @Test
    public void avModeWithoutALoadedRemoteSendsNothing() throws Exception {
        IrService service = TestSupport.installIrService();
        TestSupport.grantStorage();
        // The AV screen gets no extras, so no remote file is loaded; seed() fills
        // MainMenuActivity.statusText first, as the main menu would.
        TestSupport.seed();

        Activity av = TestSupport.start(AVREMOTEActivity.class);
        av.findViewById(android.R.id.content).findViewWithTag("chngeMode").performClick();
        assertTrue(service.getEmitted().isEmpty());
    }

    /** Opens a remote screen as PairedRemotes does and waits for its LG IR link to be ready. */
    private static Activity open(Class<? extends Activity> screen, String name, String file) throws Exception {
        Intent intent = new Intent(TestSupport.app(), screen);
        intent.putExtra("index", 0);
        intent.putExtra("remote", file.substring(file.lastIndexOf('@') + 1, file.indexOf('_')) + ".txt");
        intent.putExtra("remote_name", name);
        intent.putExtra("Company", file.substring(0, file.indexOf('@')));
        intent.putExtra("file", file);
        Activity activity = TestSupport.start(screen, intent);
        // The IR service reports ready on a background thread, so this wait makes the clicks that
        // follow run against a ready link.
        TestSupport.awaitIrReady(activity);
        return activity;
    }
}
