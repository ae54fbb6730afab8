/*
 * DVD brand list: the twelve brands map to dvd1.txt through dvd12.txt under "dvd/" by constructor
 * order, and onCreate keeps the latest instance statically.
 */
package com.veltanex.control.all.tv.activity;

import android.os.Bundle;

public class Listofdvdbr extends BrandListActivity {
    public static Listofdvdbr instance;

    public Listofdvdbr() {
        super("Select DVD Brand", "dvd", "DVD",
                "Denon", "JVC", "LG", "Onkyo", "Panasonic", "Philips", "Pioneer", "Samsung", "Sharp", "Sony", "Toshiba", "Yamaha");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
    }
}
