/*
 * AV receiver brand list: the twelve brands map to av1.txt through av12.txt under "av/" by
 * constructor order, and onCreate keeps the latest instance in a static field.
 */
package com.veltanex.control.all.tv.activity;

import android.os.Bundle;

public class Listofavbr extends BrandListActivity {
    public static Listofavbr instance;

    public Listofavbr() {
        super("Select AV Receiver Brand", "av", "AV Receiver",
                "Denon", "Harman Kardon", "Marantz", "NAD", "Onkyo", "Pioneer", "Rotel", "Sony", "Yamaha", "Cambridge Audio", "Arcam", "Anthem");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
    }
}
