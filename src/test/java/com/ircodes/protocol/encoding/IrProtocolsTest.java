package com.ircodes.protocol.encoding;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Expected frames worked out by hand from the protocols' published timings, in carrier cycles. */
public class IrProtocolsTest {

    @Test
    public void rc5Rc6AndDefaultFramesMatchTheirPublishedTimings() {
        // RC5, 36 kHz, 889 us halves (32 cycles), 1 = space then mark: start 1, start 1,
        // toggle, then 001100.
        int[] rc5Toggle0 = {32, 32, 64, 32, 32, 32, 32, 64, 32, 32, 64, 32, 32};
        int[] rc5Toggle1 = {32, 32, 32, 32, 64, 32, 32, 64, 32, 32, 64, 32, 32};
        assertFlipsBetween(rc5Toggle0, rc5Toggle1,
                IrProtocols.Rc5Encoder.encode(6, 12), IrProtocols.Rc5Encoder.encode(6, 12), 36000);

        // RC6 mode 0, 36 kHz: leader 2666/889 us (96/32), 444 us halves (16), 1 = mark then
        // space: start 1, mode 000, double-width trailer (toggle), then 1100.
        int[] rc6Toggle0 = {96, 32, 16, 32, 16, 16, 16, 16, 16, 32, 48, 16, 16, 32, 16, 16, 16};
        int[] rc6Toggle1 = {96, 32, 16, 32, 16, 16, 16, 16, 48, 32, 16, 16, 16, 32, 16, 16, 16};
        assertFlipsBetween(rc6Toggle0, rc6Toggle1,
                IrProtocols.Rc6Encoder.encode(4, 12), IrProtocols.Rc6Encoder.encode(4, 12), 36000);

        // NEC, 38 kHz: leader 9000/4500 us (342/171), bits 560 us mark (21) and 560 (21) or
        // 1690 us (64) space, most significant first, then a stop mark.
        IrProtocols nec = IrProtocols.DefaultEncoder.encode(32, 0x20DF10EF);
        assertEquals(38000, nec.frequency);
        assertArrayEquals(new int[]{342, 171,
                21, 21, 21, 21, 21, 64, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21,
                21, 64, 21, 64, 21, 21, 21, 64, 21, 64, 21, 64, 21, 64, 21, 64,
                21, 21, 21, 21, 21, 21, 21, 64, 21, 21, 21, 21, 21, 21, 21, 21,
                21, 64, 21, 64, 21, 64, 21, 21, 21, 64, 21, 64, 21, 64, 21, 64,
                21}, nec.pattern);
    }

    /** The toggle bit is kept between calls, so two frames in a row carry both of its values. */
    private static void assertFlipsBetween(int[] toggle0, int[] toggle1, IrProtocols first, IrProtocols second,
                                           int frequency) {
        assertEquals(frequency, first.frequency);
        String sent = Arrays.toString(first.pattern) + " " + Arrays.toString(second.pattern);
        assertTrue(sent, Arrays.equals(toggle0, first.pattern) && Arrays.equals(toggle1, second.pattern)
                || Arrays.equals(toggle1, first.pattern) && Arrays.equals(toggle0, second.pattern));
    }
}
