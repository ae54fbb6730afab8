/*
 * Shows a shuffled grid of promoted apps read from a JSON list, plus a button that opens
 * MainMenuActivity and closes this screen. onCreate checks the preference key avxdt: when it holds
 * only the fallback value, the list is fetched over HTTP, then cached and shown on arrival;
 * otherwise the cached copy is decrypted and shown at once, and the same request only overwrites
 * the cache for the next opening. The parsed list lives in the apps field, which the grid adapter
 * and the item click listener both index by position. Tapping an item starts a VIEW intent built
 * from a string resource prefix and the entry's bundle, with a second prefix tried if nothing
 * handles the first.
 */
package com.veltanex.control.all.tv.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixsavo.control.universal.forall.tv.activity.MainMenuActivity;
import com.veltanex.control.all.tv.AppEntry;
import com.veltanex.control.all.tv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DLinkActivity extends AppCompatActivity {
    private GridView appGrid;
    private LinearLayout placeholderLayout;
    private TextView trendingLabel;
    private ImageView startRemoteButton;
    /**
     * Replaced with a new list each time a response is parsed; the adapter is given this same list
     * object, so grid position i and apps.get(i) in the click listener name the same entry.
     */
    private List<AppEntry> apps;

    /**
     * Kept as a field so the Volley callbacks, which run after onCreate returns, can write the
     * cache through it.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs = null;
    private String requestUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpl);

        trendingLabel = (TextView) findViewById(R.id.trendingapps);
        appGrid = (GridView) findViewById(R.id.recyclerapps);
        placeholderLayout = (LinearLayout) findViewById(R.id.untildpl);
        startRemoteButton = (ImageView) findViewById(R.id.startremote);

        // One private preferences file named after the package; the key avxdt holds the list as
        // RemoteStore.encrypt output, and the literal "default" doubles as the marker for nothing
        // cached.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        startRemoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() follows startActivity so going back from the main menu does not return
                // to this grid.
                DLinkActivity.this.startActivity(new Intent(DLinkActivity.this, MainMenuActivity.class));
                DLinkActivity.this.finish();
            }
        });

        StringRequest stringRequest;
        // A missing key returns the same "default" fallback that is compared here, so an absent
        // entry and the marker value take the same branch.
        if (prefs.getString("avxdt", "default").equals("default")) {
            // No cached list yet: fetch it, cache it and show it when it arrives

            try {
                // The URL is made in two steps: the value from CipherClient.iadajd is passed
                // through RemoteStore.decrypt, and that text is Base64-decoded and read as UTF-8.
                // Any exception is printed and requestUrl keeps its earlier value.
                requestUrl = new String(Base64.decode(RemoteStore.decrypt(CipherClient.iadajd()), Base64.DEFAULT), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Volley delivers the listener callbacks on the main thread by default, which is why
            // onResponse can change view visibility and set the adapter directly.
            stringRequest = new StringRequest(Request.Method.GET, requestUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The raw response is cached before it is parsed, so a body that
                                // later fails to parse is still stored and will be read back on
                                // the next opening.
                                prefsEditor.putString("avxdt", RemoteStore.encrypt(response));
                                prefsEditor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The body must be an object with an array "app" whose elements
                                // each carry an int id and string title, bundle and thumb; one
                                // missing or mistyped field throws and drops the whole list.
                                JSONObject mJsonObject = new JSONObject(response);
                                JSONArray appArray = mJsonObject.getJSONArray("app");
                                apps = new ArrayList<>();
                                for (int i = 0; i < appArray.length(); i++) {
                                    JSONObject mJsonObject1 = appArray.getJSONObject(i);
                                    AppEntry app = new AppEntry(
                                            mJsonObject1.getInt("id"),
                                            mJsonObject1.getString("title"),
                                            mJsonObject1.getString("bundle"),
                                            mJsonObject1.getString("thumb")
                                    );
                                    apps.add(app);
                                }
                                // An empty array leaves the placeholder showing and the label and
                                // grid as the layout set them.
                                if (apps.size() > 0) {
                                    // The order changes on every opening; three entries A, B, C
                                    // may come out as C, A, B, and both adapter and click listener
                                    // see that same order.
                                    Collections.shuffle(apps);
                                    trendingLabel.setVisibility(View.VISIBLE);
                                    appGrid.setVisibility(View.VISIBLE);
                                    placeholderLayout.setVisibility(View.GONE);
                                    appGrid.setAdapter(new AppGridAdapter(DLinkActivity.this, apps));
                                    appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            try {
                                                // The URI is plain concatenation: a prefix P from
                                                // the market resource and bundle b give "Pb".
                                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(DLinkActivity.this.getResources().getString(R.string.market) + apps.get(i).getBundle()));
                                                DLinkActivity.this.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                Intent playIntent = new Intent("android.intent.action.VIEW", Uri.parse(DLinkActivity.this.getResources().getString(R.string.play) + apps.get(i).getBundle()));
                                                DLinkActivity.this.startActivity(playIntent);
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                // Network errors are dropped, so the placeholder stays and nothing is cached.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } else {
            // Show the cached list, then refresh the cache in the background
            String response = "";
            try {
                // If decryption throws, response stays empty, and new JSONObject("") raises
                // JSONException, which is caught below, so nothing is shown.
                response = RemoteStore.decrypt(prefs.getString("avxdt", "default"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parsing and display repeat the fetch branch so a cached list shows without waiting
            // for the network.
            try {
                JSONObject mJsonObject = new JSONObject(response);
                JSONArray appArray = mJsonObject.getJSONArray("app");
                apps = new ArrayList<>();
                for (int i = 0; i < appArray.length(); i++) {
                    JSONObject mJsonObject1 = appArray.getJSONObject(i);
                    AppEntry app = new AppEntry(
                            mJsonObject1.getInt("id"),
                            mJsonObject1.getString("title"),
                            mJsonObject1.getString("bundle"),
                            mJsonObject1.getString("thumb")
                    );
                    apps.add(app);
                }
                if (apps.size() > 0) {
                    Collections.shuffle(apps);
                    trendingLabel.setVisibility(View.VISIBLE);
                    appGrid.setVisibility(View.VISIBLE);
                    placeholderLayout.setVisibility(View.GONE);
                    appGrid.setAdapter(new AppGridAdapter(DLinkActivity.this, apps));
                    appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(DLinkActivity.this.getResources().getString(R.string.market) + apps.get(i).getBundle()));
                                DLinkActivity.this.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Intent playIntent = new Intent("android.intent.action.VIEW", Uri.parse(DLinkActivity.this.getResources().getString(R.string.play) + apps.get(i).getBundle()));
                                DLinkActivity.this.startActivity(playIntent);
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                requestUrl = new String(Base64.decode(RemoteStore.decrypt(CipherClient.iadajd()), Base64.DEFAULT), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In this branch the fresh response only replaces the cache; the grid keeps the older
            // list until the next onCreate.
            stringRequest = new StringRequest(Request.Method.GET, requestUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                prefsEditor.putString("avxdt", RemoteStore.encrypt(response));
                                prefsEditor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
        // A new request queue is created on each onCreate and stopped once its request has
        // finished, so its dispatcher threads do not outlive it.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
        // The request is added after the finished listener is registered, so the queue cannot
        // complete before its stop hook exists.
        requestQueue.add(stringRequest);
    }

    /**
     * Grid adapter over the list it is given, showing each entry's title and thumbnail.
     */
    public class AppGridAdapter extends BaseAdapter {
        private Context context;
        private List<AppEntry> apps;
        private LayoutInflater inflater;

        public AppGridAdapter(Context context, List<AppEntry> apps) {
            this.context = context;
            this.apps = apps;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return this.apps.size();
        }

        @Override
        public Object getItem(int position) {
            // Neither value is read here; the click listener indexes the activity's apps list
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated on every call; convertView is not reused.
            View gridView = inflater.inflate(R.layout.app_layout, null);
            ImageView thumbView = (ImageView) gridView.findViewById(R.id.thumb_app);
            TextView textView = (TextView) gridView.findViewById(R.id.singleapname);

            textView.setText(apps.get(position).getTitle());
            // Setting selected is what lets a TextView scroll its text if the layout gives it
            // marquee ellipsizing.
            textView.setSelected(true);
            // Picasso loads the thumbnail asynchronously and shows the ph drawable in the
            // meantime.
            Picasso.with(context).load(apps.get(position).getThumb()).placeholder(R.drawable.ph).into(thumbView);

            return gridView;
        }
    }
}
