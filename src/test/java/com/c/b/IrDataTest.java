/*
 * Robolectric tests that pin IrData's constructor checks and the frame period it logs.
 */
package com.c.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class IrDataTest {
    private static int[] filled(int length, int value) {
        int[] array = new int[length];
        Arrays.fill(array, value);
        return array;
    }

    /**
     * Passes only when the constructor throws IllegalArgumentException. If the values are
     * accepted, the test fails with them in the message, and any other exception propagates.
     */
    private static void rejects(int rc, int freq, int[] array) {
        try {
            new IrData(rc, freq, array);
            fail("accepted rc " + rc + ", freq " + freq + ", length " + array.length);
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void checksRepeatCountFrequencyEvenLengthAndSlotBudget() {
        new IrData(1, 24000, filled(2, 100));
        new IrData(255, 60000, filled(2, 100));
        new IrData(1, 38000, filled(1016, 100));
        new IrData(1, 38000, filled(508, 128));
        rejects(0, 38000, filled(2, 100));
        rejects(256, 38000, filled(2, 100));
        rejects(1, 23999, filled(2, 100));
        rejects(1, 60001, filled(2, 100));
        rejects(1, 38000, filled(3, 100));
        rejects(1, 38000, filled(1018, 100));
        rejects(1, 38000, filled(510, 128));
    }

    @Test
    public void logsTheFramePeriodInMilliseconds() {
        ShadowLog.clear();
        // The expected 200 is the 3800 carrier cycles at 38000 Hz, which take 100 ms, times the
        // repeat count 2.
        new IrData(2, 38000, new int[] {1000, 900, 1000, 900});
        String period = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HtcIrData")) {
            if (item.msg.startsWith("frame period = ")) period = item.msg.substring(15);
        }
        assertEquals(200.0, Double.parseDouble(period), 1e-9);
    }
}
