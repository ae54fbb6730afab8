/*
 * Keeps lists of RemoteButton as JSON arrays in the private preferences file "remotes", one array
 * per key: saveButtons writes a list and loadButtons rebuilds it. The JSON names differ from the
 * getters, so a change to the mapping in one method must be made in the other.
 */
package com.veltanex.control.all.tv;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The list of saved remotes, kept as JSON in the app's shared preferences. */
public class RemoteStore {
    private final SharedPreferences preferences;

    public RemoteStore(Context context) {
        preferences = context.getSharedPreferences("remotes", Context.MODE_PRIVATE);
    }

    public List<RemoteButton> loadButtons(String key) {
        List<RemoteButton> buttons = new ArrayList<>();
        try {
            // An unset key reads as "[]", which gives an empty list.
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing or mistyped field throws, which ends the loop and returns only the
                // buttons read before it.
                buttons.add(new RemoteButton(item.getString("command"), item.getInt("position"),
                        item.getString("tag"), item.getString("label"), item.getString("name"),
                        item.getString("code")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buttons;
    }

    public void saveButtons(String key, List<RemoteButton> buttons) {
        JSONArray array = new JSONArray();
        try {
            for (RemoteButton button : buttons) {
                array.put(new JSONObject().put("command", button.getImageName())
                        .put("position", button.getIndex()).put("tag", button.getRemote())
                        .put("label", button.getName()).put("name", button.getCompany())
                        .put("code", button.getFile()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replaces the whole list under key; apply writes to disk in the background.
        preferences.edit().putString(key, array.toString()).apply();
    }
}
