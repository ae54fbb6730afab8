/*
 * Checks how STBREMOTEActivity builds its keypad from a saved favourite: which buttons and rows a
 * config shows or hides, and that the extra keys named in the config appear in a dialog grid where
 * each click sends its own code. open() writes the JSON as an encrypted favourite and starts the
 * screen with only the file and remote extras.
 */
package com.ixsavo.control.universal.forall.tv.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.irservice.binder.IrService;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StbRemoteTest {
    private static STBREMOTEActivity open(String json) {
        TestSupport.grantStorage();
        TestSupport.writeFavourite("Tata@Hall@sounds1_0.txt", json);
        return TestSupport.start(STBREMOTEActivity.class, new Intent(TestSupport.app(), STBREMOTEActivity.class)
                .putExtra("file", "Tata@Hall@sounds1_0.txt").putExtra("remote", "sounds1.txt"));
    }

    @Test
    public void typedConfigHidesMuteAtZeroAndTheColourRowWhenAColourIsAbsent() {
        // In the typed config keys are numbers and 0 marks a key as absent: mute 0 hides the mute
        // button and yellow 0 hides the colour row, while the nonzero menu, arrow and named extra
        // keys stay shown.
        STBREMOTEActivity stb = open("{\"type\":\"other\",\"power\":12,\"menu\":5,\"mute\":0,\"extra\":\"Guide\","
                + "\"up\":1,\"down\":2,\"left\":3,\"right\":4,\"red\":6,\"green\":7,\"yellow\":0,\"blue\":8}");
        assertEquals(View.GONE, stb.findViewById(R.id.id_mute).getVisibility());
        assertEquals(View.VISIBLE, stb.findViewById(R.id.menu_full).getVisibility());
        assertEquals(View.VISIBLE, stb.findViewById(R.id.id_extra).getVisibility());
        assertEquals(View.VISIBLE, stb.findViewById(R.id.arrow_control).getVisibility());
        // id_extra_button is the view that follows the four colour keys here; the next test sets
        // all four and expects it visible.
        assertEquals(View.GONE, stb.findViewById(R.id.id_extra_button).getVisibility());
    }

    @Test
    public void extraKeysAreListedAndEachSendsItsCode() throws Exception {
        IrService service = TestSupport.installIrService();
        STBREMOTEActivity stb = open("{\"power\":\"38000,38,76\",\"mute\":\"38000,1,2\",\"extra\":\"Guide,Info\","
                + "\"Guide\":\"36000,360,720\",\"Info\":\"40000,40,80\","
                + "\"red\":\"38000,1,2\",\"green\":\"38000,1,2\",\"yellow\":\"38000,1,2\",\"blue\":\"38000,1,2\"}");
        // In the untyped config each value is a code string of frequency then cycle counts, and
        // extra lists key names split by commas, each looked up as its own field.
        assertEquals(View.VISIBLE, stb.findViewById(R.id.id_extra_button).getVisibility());
        // The ready wait comes after the visibility check but before any click, so both sends
        // reach a ready link.
        TestSupport.awaitIrReady(stb);

        stb.findViewById(R.id.id_extra).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.gridview);
        ListAdapter keys = grid.getAdapter();
        // The grid lists the extra keys in the order the config names them.
        assertEquals(2, keys.getCount());
        for (int i = 0; i < 2; i++) {
            TextView key = (TextView) keys.getView(i, null, grid);
            assertEquals(i == 0 ? "Guide" : "Info", key.getText().toString());
            key.performClick();
        }
        assertEquals(2, service.getEmitted().size());
        assertEquals(36000, service.getEmitted().get(0).frequency);
        // 360 and 720 cycles at 36000 Hz give 10000 and 20000 us, and 40 and 80 cycles at 40000 Hz
        // give 1000 and 2000 us, so each key uses its own frequency.
        assertArrayEquals(new int[]{10000, 20000}, service.getEmitted().get(0).pattern);
        assertEquals(40000, service.getEmitted().get(1).frequency);
        assertArrayEquals(new int[]{1000, 2000}, service.getEmitted().get(1).pattern);
    }
}
