/*
 * Robolectric tests of ACREMOTEActivity for three config styles, typed, raw and json, checking the
 * keys it sends and the texts it shows as buttons are pressed. Each test fills config and keys and
 * then calls open, which writes config once as a favourite, so every put must come first. sent can
 * recover key names because every code encodes its key's position.
 */
package com.ixsavo.control.universal.forall.tv.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.irservice.binder.IrService;
import com.veltanex.control.all.tv.R;
import com.veltanex.control.all.tv.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AcRemoteTest {
    private final JSONObject config = new JSONObject();
    private final List<String> keys = new ArrayList<>();
    private IrService service;
    private ACREMOTEActivity ac;

    /** Each key's code carries its number: the first value of a raw list, the carrier of a cycle code. */
    private void codes(String... names) throws Exception {
        for (String name : names) {
            keys.add(name);
            // Key n is stored as "n,500": the third name is "3,500" and decodes back to
            // keys.get(2).
            config.put(name, keys.size() + ",500");
        }
    }

    private void open() throws Exception {
        TestSupport.grantStorage();
        service = TestSupport.installIrService();
        TestSupport.writeFavourite("Daikin@Hall@fonts1_0.txt", config.toString());
        ac = TestSupport.start(ACREMOTEActivity.class, new Intent(TestSupport.app(), ACREMOTEActivity.class)
                .putExtra("file", "Daikin@Hall@fonts1_0.txt").putExtra("remote", "fonts1.txt"));
        TestSupport.awaitIrReady(ac);
    }

    private void press(int id, int times) {
        for (int i = 0; i < times; i++) {
            // Only ACTION_DOWN is dispatched, so each loop pass counts as one press.
            ac.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
    }

    /** The keys sent since the last call. */
    private List<String> sent() {
        List<String> names = new ArrayList<>();
        for (IrService.Emission e : service.getEmitted()) {
            // A frequency under 1000 is taken directly as the key number; otherwise the pattern's
            // first value is the number.
            names.add(keys.get((e.frequency < 1000 ? e.frequency : e.pattern[0]) - 1));
        }
        service.getEmitted().clear();
        return names;
    }

    private String text(int id) {
        return ((TextView) ac.findViewById(id)).getText().toString();
    }

    private void assertShown(int visibility) {
        // The off layout, mode view and speed view appear and hide together, and the swing view
        // stays hidden in every state these tests check.
        for (int id : new int[]{R.id.layout_off, R.id.id_mode_view, R.id.id_speed_view}) {
            assertEquals(visibility, ac.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, ac.findViewById(R.id.id_swing_view).getVisibility());
    }

    @Test
    public void typedConfigCyclesItsListsAndClampsAtItsLimits() throws Exception {
        // Empty strings give Fan Auto, swing auto and swing down no code, and min Temp and max
        // Temp bound the temperature to 25 to 27.
        config.put("type", "other").put("raw", "1").put("min Temp", 25).put("max Temp", 27)
                .put("Fan Auto", "").put("swing auto", "").put("swing down", "");
        codes("Power On", "Power Off", "Fan Low", "Fan Medium", "Fan High", "swing up", "swing middle",
                "Cool", "Heat", "Auto", "Temp 25", "Temp 26", "Temp 27");
        open();
        assertEquals("Off", text(R.id.id_tempture));
        assertShown(View.GONE);
        press(R.id.id_speed, 1);
        assertEquals(Arrays.asList(), sent());

        press(R.id.id_power, 1);
        assertEquals(Arrays.asList("Power On"), sent());
        assertEquals("26\u00B0", text(R.id.id_tempture));
        assertEquals("Cool", text(R.id.id_mode_view));
        assertEquals("Fan Medium", text(R.id.id_speed_view));
        assertShown(View.VISIBLE);

        // From Fan Medium, two speed presses send Fan High then Fan Low, and two swing presses
        // send only the coded swing up and swing middle.
        press(R.id.id_speed, 2);
        press(R.id.id_mode, 3);
        press(R.id.id_swing, 2);
        assertEquals(Arrays.asList("Fan High", "Fan Low", "Heat", "Auto", "Cool", "swing up", "swing middle"), sent());
        assertEquals("Fan Low", text(R.id.id_speed_view));
        assertEquals("Cool", text(R.id.id_mode_view));

        // At a limit the shown value stays put but the limit's key is still sent: two ups from 26
        // send Temp 27 twice.
        press(R.id.id_tempture_up, 2);
        assertEquals(Arrays.asList("Temp 27", "Temp 27"), sent());
        assertEquals("27\u00B0", text(R.id.id_tempture));
        press(R.id.id_tempture_down, 3);
        assertEquals(Arrays.asList("Temp 26", "Temp 25", "Temp 25"), sent());
        assertEquals("25\u00B0", text(R.id.id_tempture));

        press(R.id.id_power, 1);
        assertEquals(Arrays.asList("Power Off"), sent());
        assertEquals("Off", text(R.id.id_tempture));
        assertShown(View.GONE);
    }

    @Test
    public void rawConfigStepsFixedCycles() throws Exception {
        config.put("raw", "1");
        codes("Power On", "Fan Low", "Fan Medium", "Fan High", "Fan Auto", "Cool", "Heat", "Auto",
                "Swing Off", "Swing On", "Temp Up", "Temp Down");
        open();
        press(R.id.id_power, 1);
        // Five speed presses walk Low, Medium, High, Auto and back to Low. Three mode presses go
        // Heat, Auto, Cool, and three swing presses alternate Off, On, Off.
        press(R.id.id_speed, 5);
        press(R.id.id_mode, 3);
        press(R.id.id_swing, 3);
        assertEquals(Arrays.asList("Power On", "Fan Low", "Fan Medium", "Fan High", "Fan Auto", "Fan Low",
                "Heat", "Auto", "Cool", "Swing Off", "Swing On", "Swing Off"), sent());
        assertEquals("Fan Low", text(R.id.id_speed_view));
        assertEquals("Cool", text(R.id.id_mode_view));

        // Each press sends the fixed Temp Up or Temp Down key while only the shown value moves.
        press(R.id.id_tempture_up, 5);
        assertEquals("30\u00B0", text(R.id.id_tempture));
        press(R.id.id_tempture_down, 1);
        assertEquals("29\u00B0", text(R.id.id_tempture));
        assertEquals(Arrays.asList("Temp Up", "Temp Up", "Temp Up", "Temp Up", "Temp Up", "Temp Down"), sent());
    }

    @Test
    public void jsonConfigJoinsModeTemperatureAndFanInOneKey() throws Exception {
        // Each json key joins mode letter, degrees and fan number; H27F2, for example, is Heat at
        // 27° with fan 2.
        config.put("json", "1");
        codes("Power On", "C26F1", "C26F2", "H26F2", "H27F2", "C27F2", "C27F1", "Swing 1", "Swing 2");
        open();
        press(R.id.id_power, 1);
        // Two speed presses send C26F1 then C26F2 and leave Fan Medium shown.
        press(R.id.id_speed, 2);
        assertEquals(Arrays.asList("Power On", "C26F1", "C26F2"), sent());
        assertEquals("Fan Medium", text(R.id.id_speed_view));

        press(R.id.id_mode, 1);
        press(R.id.id_tempture_up, 1);
        assertEquals("27\u00B0", text(R.id.id_tempture));
        press(R.id.id_mode, 1);
        assertEquals("Cool", text(R.id.id_mode_view));
        // Three speed presses end at Fan Low but send only C27F1, so combinations without a code
        // send nothing.
        press(R.id.id_speed, 3);
        assertEquals("Fan Low", text(R.id.id_speed_view));
        press(R.id.id_swing, 3);
        assertEquals(Arrays.asList("H26F2", "H27F2", "C27F2", "C27F1", "Swing 1", "Swing 2", "Swing 1"), sent());
    }
}
