/*
 * TV brand list: the twelve brands map to tv1.txt through tv12.txt under "tv/" by constructor
 * order, so LG opens tv4.txt, and the latest instance is kept statically.
 */
package com.veltanex.control.all.tv.activity;

import android.os.Bundle;

public class Listoftvbr extends BrandListActivity {
    public static Listoftvbr instance;

    public Listoftvbr() {
        super("Select TV Brand", "tv", "TV",
                "Hisense", "Hitachi", "JVC", "LG", "Panasonic", "Philips", "Samsung", "Sanyo", "Sharp", "Sony", "TCL", "Toshiba");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
    }
}
