/*
 * Presses the power button of ButtonTests for two brand files and reads what the installed
 * IrService emitted. An AC entry flagged "raw":"1" is sent as its own microsecond list at 40000
 * Hz, and spaces after commas are tolerated. A TV entry that starts with a carrier has its cycle
 * counts turned into microseconds at that carrier.
 */
package com.veltanex.control.all.tv.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.irservice.binder.IrService;
import com.ixsavo.control.universal.forall.tv.activity.RemoteSendTest;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ButtonTestsSendTest {

    @Test
    public void powerPressSendsARawAcListAtTheDefaultCarrierAndACycleCodeConverted() throws Exception {
        IrService service = TestSupport.installIrService();
        TestSupport.grantStorage();
        TestSupport.writeBrandFile("font/", "fonts1.txt",
                "[{\"0\":{\"raw\":\"1\",\"Power Off\":\"9000, 4500,560,1690,560\",\"Power On\":\"1,2,3\"}}]");
        TestSupport.writeBrandFile("tv/", "tv1.txt",
                "[{\"0\":{\"power\":\"38000,342,171,20,64,20\"}}]");

        // The AC "Power Off" list has no carrier in front, so the 40000 Hz asserted below is a
        // default, and the five values go out unchanged.
        pressPower(open("font/", "fonts1.txt", "Daikin", "AC"));
        assertEquals(1, service.getEmitted().size());
        assertEquals(40000, service.getEmitted().get(0).frequency);
        assertArrayEquals(new int[]{9000, 4500, 560, 1690, 560}, service.getEmitted().get(0).pattern);

        pressPower(open("tv/", "tv1.txt", "Sony", "TV"));
        assertEquals(2, service.getEmitted().size());
        assertEquals(38000, service.getEmitted().get(1).frequency);
        // Each count is cycles at 38000 Hz turned into microseconds: 342 gives 9000, 171 gives
        // 4500, 20 gives 526 from 526.3, and 64 gives 1684 from 1684.2.
        assertArrayEquals(new int[]{9000, 4500, 526, 1684, 526}, service.getEmitted().get(1).pattern);
    }

    /** Starts ButtonTests with the extras ShowCount sends for a brand from a list. */
    private static ButtonTests open(String folder, String remote, String brand, String type) throws Exception {
        Intent intent = new Intent(TestSupport.app(), ButtonTests.class);
        intent.putExtra("remote", remote);
        intent.putExtra("folder", folder);
        intent.putExtra("remote_name", brand);
        intent.putExtra("type", type);
        // "fromassets" is the value ShowCount passes on, as ShowCountTest checks.
        intent.putExtra("data", "fromassets");
        ButtonTests screen = TestSupport.start(ButtonTests.class, intent);
        // Waits for the screen's IR setup so that the press below reaches the service.
        TestSupport.awaitIrReady(screen);
        return screen;
    }

    private static void pressPower(ButtonTests screen) {
        // Only ACTION_DOWN is dispatched; the emit asserted after each press happens on touch
        // down, with no release event.
        long now = SystemClock.uptimeMillis();
        screen.findViewById(R.id.id_test_power)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }
}
