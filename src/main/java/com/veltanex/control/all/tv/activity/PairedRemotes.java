/*
 * Lists the favourite files found in files/Favourites, sorted by file name, and opens the matching
 * remote screen on a tap. onCreate parses each name into a RemoteButton, a screen class and a
 * two-line row. It adds all three together, so remotes, screens and rows share the list's
 * positions. PREFIXES, ICONS and SCREENS are read with the same type index. A tap stores the
 * chosen remote in selectedRemote, sets RemoteStore.enabled and passes the remote's fields as
 * extras.
 */
package com.veltanex.control.all.tv.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixsavo.control.universal.forall.tv.activity.ACREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.AVREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.CAMERAREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.DVDREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.PROREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.STBREMOTEActivity;
import com.ixsavo.control.universal.forall.tv.activity.TVREMOTEActivity;
import com.veltanex.control.all.tv.RemoteButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourites RenameRemote saved as files/Favourites/<brand>@<name>@<remote file>_<index>.txt.
 * The remote file's prefix (the brand lists' file names) tells the device type.
 */
public class PairedRemotes extends AppCompatActivity {
    /**
     * Static, so the opened screen can read the tapped remote; it holds the last tap until the
     * next one.
     */
    public static RemoteButton selectedRemote;
    /**
     * Must keep the same order and length as ICONS and SCREENS, because entry i of each describes
     * the same device type.
     */
    static final String[] PREFIXES = {"fonts", "tv", "sounds", "proj", "av", "dvd", "dslr"};
    static final String[] ICONS = {"ic_ac", "ic_tv", "ic_stb", "ic_pro", "ic_av", "ic_dvd", "ic_camera"};
    static final Class<?>[] SCREENS = {ACREMOTEActivity.class, TVREMOTEActivity.class, STBREMOTEActivity.class,
            PROREMOTEActivity.class, AVREMOTEActivity.class, DVDREMOTEActivity.class, CAMERAREMOTEActivity.class};
    List<RemoteButton> remotes = new ArrayList<>();
    List<Class<?>> screens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        List<Map<String, String>> rows = new ArrayList<>();
        // list() gives null when the folder does not exist, which leaves the list empty.
        String[] files = new File(getFilesDir(), "Favourites").list();
        if (files != null) {
            Arrays.sort(files);
            for (String file : files) {
                String[] parts = file.split("@");
                int underscore = parts.length == 3 ? parts[2].lastIndexOf('_') : -1;
                if (underscore < 0 || !file.endsWith(".txt")) {
                    continue;
                }
                // tv3_1.txt becomes tv3.txt, the brand file.
                String remote = parts[2].substring(0, underscore) + ".txt";
                // Removes the trailing digits and .txt to leave the prefix: tv3.txt gives tv,
                // which is type 1. A prefix not in PREFIXES is skipped.
                int type = Arrays.asList(PREFIXES).indexOf(remote.replaceAll("[0-9]*\\.txt$", ""));
                if (type < 0) {
                    continue;
                }
                // Takes the text between the underscore and the final four characters: 1 for
                // tv3_1.txt.
                int index = Integer.parseInt(parts[2].substring(underscore + 1, parts[2].length() - 4));
                remotes.add(new RemoteButton(ICONS[type], index, remote, parts[1], parts[0], file));
                screens.add(SCREENS[type]);
                Map<String, String> row = new HashMap<>();
                row.put("name", parts[1]);
                row.put("brand", parts[0]);
                rows.add(row);
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "brand"}, new int[]{android.R.id.text1, android.R.id.text2}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes remotes and screens because all three lists were filled
                // together in file order.
                selectedRemote = remotes.get(i);
                RemoteStore.enabled = true;
                Intent intent = new Intent(PairedRemotes.this, screens.get(i));
                intent.putExtra("index", selectedRemote.getIndex());
                intent.putExtra("remote", selectedRemote.getRemote());
                intent.putExtra("remote_name", selectedRemote.getName());
                intent.putExtra("Company", selectedRemote.getCompany());
                intent.putExtra("file", selectedRemote.getFile());
                startActivity(intent);
            }
        });
        setContentView(listView);
        setTitle("Paired Remotes");
    }
}
