/*
 * Camera brand list: the twelve brands map to dslr1.txt through dslr12.txt under "dslr/" by
 * constructor order, and onCreate keeps the latest instance statically.
 */
package com.veltanex.control.all.tv.activity;

import android.os.Bundle;

public class Listofdslrbr extends BrandListActivity {
    public static Listofdslrbr instance;

    public Listofdslrbr() {
        super("Select Camera Brand", "dslr", "Camera",
                "Canon", "Fujifilm", "Kodak", "Leica", "Minolta", "Nikon", "Olympus", "Panasonic", "Pentax", "Ricoh", "Samsung", "Sony");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
    }
}
