package com.ixsavo.control.universal.forall.tv.activity;

/**
 * The TV remote. A TV favourite has the keys the set-top box screen binds (power, menu, mute,
 * arrows, back, exit, index, colours, extra), so it is that screen.
 */
public class TVREMOTEActivity extends STBREMOTEActivity {
}
