// Stand-in for the IR protocol encoders: RC5, RC6 (mode 0) and the default 32-bit NEC-style
// frame, built from the protocols' published timings. Each gives a carrier frequency and a
// pattern of carrier-cycle counts, alternating mark and space and starting with a mark.
package com.ircodes.protocol.encoding;

import java.util.ArrayList;
import java.util.List;

public class IrProtocols {

    public final int frequency;
    public final int[] pattern;

    private IrProtocols(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    /**
     * RC5 at 36 kHz: two start bits (1), the toggle bit, then the low {@code bits} bits of data,
     * most significant first. Manchester with 889 us halves: 1 is space then mark. The toggle
     * bit flips from one frame to the next, starting at 0.
     */
    public static class Rc5Encoder {
        private static boolean toggle;

        public static IrProtocols encode(int bits, int data) {
            Frame frame = new Frame();
            frame.bit(false, 889);
            frame.bit(false, 889);
            frame.bit(!toggle, 889);
            toggle = !toggle;
            for (int i = bits - 1; i >= 0; i--) {
                frame.bit((data >>> i & 1) == 0, 889);
            }
            return frame.build(36000);
        }
    }

    /**
     * RC6 mode 0 at 36 kHz: 2666/889 us leader, start bit (1), three mode bits (0), the
     * double-width trailer (toggle) bit, then the low {@code bits} bits of data, most
     * significant first. Manchester with 444 us halves: 1 is mark then space. The trailer bit
     * flips from one frame to the next, starting at 0.
     */
    public static class Rc6Encoder {
        private static boolean toggle;

        public static IrProtocols encode(int bits, int data) {
            Frame frame = new Frame();
            frame.add(true, 2666);
            frame.add(false, 889);
            for (int i = 3; i >= 0; i--) {
                frame.bit(i == 3, 444);
            }
            frame.bit(toggle, 889);
            toggle = !toggle;
            for (int i = bits - 1; i >= 0; i--) {
                frame.bit((data >>> i & 1) == 1, 444);
            }
            return frame.build(36000);
        }
    }

    /**
     * NEC-style frame at 38 kHz: 9000/4500 us leader, then the low {@code bits} bits of data,
     * most significant first, each a 560 us mark and a 560 us (0) or 1690 us (1) space, then a
     * 560 us stop mark.
     */
    public static class DefaultEncoder {

        public static IrProtocols encode(int bits, int data) {
            Frame frame = new Frame();
            frame.add(true, 9000);
            frame.add(false, 4500);
            for (int i = bits - 1; i >= 0; i--) {
                frame.add(true, 560);
                frame.add(false, (data >>> i & 1) == 1 ? 1690 : 560);
            }
            frame.add(true, 560);
            return frame.build(38000);
        }
    }

    /** Microsecond durations from a mark on; a leading space is dropped and like levels join. */
    private static class Frame {
        private final List<Integer> micros = new ArrayList<>();

        void add(boolean mark, int us) {
            int last = micros.size() - 1;
            if (last >= 0 && mark == (last % 2 == 0)) {
                micros.set(last, micros.get(last) + us);
            } else if (mark || last >= 0) {
                micros.add(us);
            }
        }

        void bit(boolean markFirst, int us) {
            add(markFirst, us);
            add(!markFirst, us);
        }

        /** The frame ends on its last mark; durations become carrier-cycle counts. */
        IrProtocols build(int frequency) {
            if (micros.size() % 2 == 0) {
                micros.remove(micros.size() - 1);
            }
            int[] cycles = new int[micros.size()];
            for (int i = 0; i < cycles.length; i++) {
                cycles[i] = (int) Math.round(micros.get(i) * (double) frequency / 1000000);
            }
            return new IrProtocols(frequency, cycles);
        }
    }
}
