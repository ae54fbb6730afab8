/*
 * Shows seven equipment types and starts the brand list activity for the tapped one. equipment and
 * brandLists are parallel arrays, so the label at position i opens the class at i, and both must
 * change together. onCreate also stores the latest instance in a static field.
 */
package com.veltanex.control.all.tv.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The equipment choice: each entry opens that equipment's brand list. */
public class Selectequipment extends AppCompatActivity {
    public static Selectequipment instance;
    String[] equipment = {"AC", "TV", "Set-top Box", "Projector", "AV Receiver", "DVD", "Camera"};
    Class<?>[] brandLists = {Listofacbr.class, Listoftvbr.class, Listofsettopbr.class, Listofprojectorbr.class,
            Listofavbr.class, Listofdvdbr.class, Listofdslrbr.class};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipment));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The order matches PairedRemotes' prefixes: position 1, TV, opens Listoftvbr,
                // whose files use the "tv" prefix.
                startActivity(new Intent(Selectequipment.this, brandLists[i]));
            }
        });
        setContentView(listView);
        setTitle("Select Equipment");
        instance = this;
    }
}
