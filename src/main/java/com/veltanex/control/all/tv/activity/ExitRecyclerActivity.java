/*
 * Exit confirmation screen that shows the promoted-app list in a vertical RecyclerView between a
 * "no" button, which only closes this screen, and a "yes" button, which also finishes
 * MainMenuActivity.currentActivity when it is set. The back key is ignored, so those buttons are
 * the in-screen ways out. The list comes from the same avxdt preference cache and request as
 * DLinkActivity: with nothing cached it is fetched, stored and shown; with a cache it is shown at
 * once and the request only refreshes the stored copy. Each row card opens a VIEW intent for its
 * entry's bundle.
 */
package com.veltanex.control.all.tv.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class ExitRecyclerActivity extends AppCompatActivity {

    TextView titleText;
    RecyclerView recyclerView;
    SharedPreferences.Editor prefsEditor;
    private List<AppEntry> apps;
    SharedPreferences prefs = null;
    String requestUrl;

    /**
     * Left empty so the back key does not close the dialog; the user must pick one of the two
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_popup_layout);

        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();


        titleText = (TextView) findViewById(R.id.trendingappspopup);
        recyclerView = (RecyclerView) findViewById(R.id.popuprecycelr);
        // Vertical, not reversed, so the first shuffled entry sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.nopopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitRecyclerActivity.this.finish();
            }
        });

        findViewById(R.id.yespopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is finished first, then the menu activity it was opened over, if one
                // is recorded.
                ExitRecyclerActivity.this.finish();
                // The static reference can be null, and the check keeps "yes" from throwing in
                // that case.
                if (MainMenuActivity.currentActivity != null) {
                    MainMenuActivity.currentActivity.finish();
                }
            }
        });

        StringRequest stringRequest;
        // As in DLinkActivity, the missing-key fallback equals the compared literal, so absence
        // and the marker take the same path.
        if (prefs.getString("avxdt", "default").equals("default")) {
            // No cached list yet: fetch it, cache it and show it when it arrives
            try {
                // RemoteStore.decrypt of the CipherClient.iadajd value, then Base64 decoding to
                // UTF-8, yields the URL; an exception is printed and leaves requestUrl unchanged.
                requestUrl = new String(Base64.decode(RemoteStore.decrypt(CipherClient.iadajd()), Base64.DEFAULT), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringRequest = new StringRequest(Request.Method.GET, requestUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The body is stored before parsing, so even an unparsable
                                // response becomes the cache read on the next opening.
                                prefsEditor.putString("avxdt", RemoteStore.encrypt(response));
                                prefsEditor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Expects an "app" array of objects with int id and string title,
                                // bundle and thumb; any missing field throws JSONException and
                                // nothing is shown.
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
                                // With an empty array the title and list keep the visibility given
                                // by the layout.
                                if (apps.size() > 0) {
                                    // The shuffle reorders the shared apps list in place, and the
                                    // row click handlers read from that same list.
                                    Collections.shuffle(apps);
                                    titleText.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    recyclerView.setAdapter(new AppRecyclerAdapter(ExitRecyclerActivity.this, apps));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                // Failures are ignored, leaving the list as the layout set it and the cache
                // untouched.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } else {
            // Show the cached list, then refresh the cache in the background
            String response = "";
            try {
                // A failed decrypt keeps response empty; parsing "" throws JSONException, caught
                // below, so the list simply does not appear.
                response = RemoteStore.decrypt(prefs.getString("avxdt", "default"));
            } catch (Exception e) {
                e.printStackTrace();
            }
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
                    titleText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(new AppRecyclerAdapter(ExitRecyclerActivity.this, apps));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                requestUrl = new String(Base64.decode(RemoteStore.decrypt(CipherClient.iadajd()), Base64.DEFAULT), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This request only rewrites the cache; the rows on screen keep the cached version
            // until the screen is opened again.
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
        // A new request queue is created for each opening of this screen and stopped once its
        // request has finished, so its dispatcher threads do not outlive it.
        final RequestQueue requestQueue = Volley.newRequestQueue(ExitRecyclerActivity.this);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
        // The request is queued only after its stop hook is registered, so the hook is in place
        // before any response.
        requestQueue.add(stringRequest);
    }

    /**
     * Raw RecyclerView.Adapter, so holders come in as RecyclerView.ViewHolder and are cast back to
     * AppViewHolder.
     */
    public class AppRecyclerAdapter extends RecyclerView.Adapter {

        Context c;
        List<AppEntry> apps;

        public AppRecyclerAdapter(Context c, List<AppEntry> apps) {
            this.c = c;
            this.apps = apps;
        }


        @Override
        public int getItemCount() {
            try {
                // Catching the null dereference makes an unset list count as zero rows.
                return apps.size();
            } catch (NullPointerException e) {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AppViewHolder itemViewHolder = createHolder(parent, viewType);
            return itemViewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever returns holders from
            // createHolder.
            AppViewHolder appHolder = (AppViewHolder) holder;
            bindHolder(appHolder, position);
        }


        /**
         * Called for every bind, including recycled holders, so the click listener set here
         * replaces the one left from the card's previous position.
         */
        public void bindHolder(final AppViewHolder appViewHolder, final int position) {
            appViewHolder.nameView.setText(apps.get(position).getTitle());
            appViewHolder.nameView.setSelected(true);
            Picasso.with(c).load(apps.get(position).getThumb()).placeholder(R.drawable.ph).into(appViewHolder.thumbView);
            appViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The handler reads the activity's apps field, which is the same list
                        // object this adapter was built with, using the position captured at bind
                        // time.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ExitRecyclerActivity.this.getResources().getString(R.string.market) + ExitRecyclerActivity.this.apps.get(position).getBundle()));
                        ExitRecyclerActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent playIntent = new Intent("android.intent.action.VIEW", Uri.parse(ExitRecyclerActivity.this.getResources().getString(R.string.play) + ExitRecyclerActivity.this.apps.get(position).getBundle()));
                        ExitRecyclerActivity.this.startActivity(playIntent);
                    }
                }
            });
        }

        public AppViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
            // params while leaving attaching to the RecyclerView.
            return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_recyclerlayout, parent, false));
        }

        /**
         * Looks up the thumbnail, name and card views once per holder so binding does not search
         * the view tree again.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {

            ImageView thumbView;
            TextView nameView;
            CardView cardView;

            public AppViewHolder(View itemView) {
                super(itemView);
                thumbView = (ImageView) itemView.findViewById(R.id.thumb_app);
                nameView = (TextView) itemView.findViewById(R.id.singleapname);
                cardView = (CardView) itemView.findViewById(R.id.viewcontainer);
            }
        }
    }


}
