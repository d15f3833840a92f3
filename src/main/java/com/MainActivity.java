/*
 * Fetches maps matching a keyword from the remote API and lists them, with a navigation drawer and
 * options menu for search, rating and sharing. loadMaps clears the shared ListData store and shows
 * the progress dialog. It then starts a JsonFetchTask whose parseResponse fills ListData.items and
 * ListData.shownItems, adding promoted-app entries and, when native ads are on, empty ad-slot
 * items. onSuccess swaps a new RecycleFragment into the container. onCreate must build the
 * progress dialog before its first load. The shared AppConfig.eventCount is raised by loads and ad
 * events, each followed by the base class's checkAdEvent.
 */
package com;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.craftpyguy.minecraftmaps.skywars.R;
import com.jalmelio.minecraftmaps.apizb.AppConfig;
import com.jalmelio.minecraftmaps.apizb.BaseActivity;
import com.jalmelio.minecraftmaps.apizb.Constants;
import com.jalmelio.minecraftmaps.apizb.JsonFetchTask;
import com.jalmelio.minecraftmaps.apizb.ListData;
import com.jalmelio.minecraftmaps.apizb.MapItem;
import com.jalmelio.minecraftmaps.apizb.RecycleFragment;
import com.jalmelio.minecraftmaps.apizb.SearchFragment;
import com.jalmelio.minecraftmaps.apizb.Utils;

import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created lazily by the drawer or the menu and then reused, so both entry points replace the
     * same instance into the container.
     */
    SearchFragment searchFragment;
    /**
     * Set only after a successful load; onBackPressed uses its visibility to decide whether back
     * shows the exit dialog.
     */
    RecycleFragment recycleFragment;
    /**
     * Built in onCreate; loadMaps shows it and both onSuccess and onError dismiss it.
     */
    ProgressDialog progressDialog;

    /**
     * Read from the app_name resource in onCreate and passed to updateTitle after each successful
     * load.
     */
    String appName = "";

    public void loadMaps(final String keyword) {
        // Runs before the fetch because parseResponse only appends to items and shownItems.
        ListData.reset();

        // A load adds 3 to the shared counter, while onAdEvent adds 1; checkAdEvent in onSuccess
        // sees the increase.
        AppConfig.eventCount += 3;
        progressDialog.show();
        // Uri.encode escapes the whole keyword, including the | separators from loadDefaultMaps,
        // so it stays one query value.
        String url = AppConfig.baseUrl + "api/getMapsByName?name=" + Uri.encode(keyword);

        new JsonFetchTask(url, new JsonFetchTask.Callback() {
            @Override
            public boolean parseResponse(String json) {
                try {
                    JSONArray maps = new JSONArray(json);
                    if (maps != null) {
                        for (int i = 0; i < maps.length(); i++) {
                            JSONObject item = maps.getJSONObject(i);
                            // Every field is required. A missing key throws JSONException, so the
                            // whole parse returns false, and maps already added stay in
                            // ListData.items.
                            final int id = item.getInt("id");
                            final String type = item.getString("type");
                            final String user = item.getString("creator");
                            final String title = item.getString("name");
                            final String icon = item.getString("image");
                            final String image = item.getString("content");
                            final String size = item.getString("size");
                            final String file = item.getString("map");

                            // The constructor order differs from the read order (title before
                            // creator, file before content, icon last); false marks a real map,
                            // unlike the promoted entries built below with true.
                            MapItem mapItem = new MapItem(id, type, title, user, file, image, size, icon, false);

                            ListData.items.add(mapItem);
                        }
                        // Seeded from nanoTime, so each load gets a new order; only the maps are
                        // shuffled, because promoted entries and ad slots are inserted afterwards.
                        Collections.shuffle(ListData.items, new Random(System.nanoTime()));

                        // Mix the promoted apps into the first half of the list
                        for (int i = 0; i < ListData.moreApps.size(); i++) {
                            // The bound is half the current size, which grows with each insert;
                            // for example 10 maps give a bound of 5, and after one insert 11
                            // entries still give 5.
                            int randomIndex = Utils.randomInt(0, ListData.items.size() / 2);
                            Utils.log("######## index " + randomIndex);
                            // On an empty result items.size() - 1 is -1, so any index turns into
                            // pos 0 and the entry goes in at the front without an index error.
                            int pos = randomIndex > ListData.items.size() - 1 ? ListData.items.size() : randomIndex;
                            // Promoted entries use id -1, the creator "More Apps" and the package
                            // name in the file position, so they can be told apart from maps.
                            MapItem moreApp = new MapItem(-1, "", ListData.moreApps.get(i).name, "More Apps",
                                    ListData.moreApps.get(i).packageName, "", "0", ListData.moreApps.get(i).icon, true);
                            ListData.items.add(pos, moreApp);
                        }

                        if (AppConfig.isNativeAds) {
                            // Empty items are native ad slots, about one per screen of items
                            int index = Utils.getScreenSize(MainActivity.this).y / Constants.itemHeight;
                            int count = index;
                            for (int i = 0; i < ListData.items.size(); i++) {
                                // count starts at index, so the first pass inserts at once; after
                                // a reset it climbs from 1, so with index 9 slots go in at i = 0,
                                // 8, 16 …, each at i + 3, for example positions 3, 11 and 19.
                                if (count >= index - 1) {
                                    int pos = i + 3;
                                    // A slot is added only when i + 3 is inside the list, so none
                                    // is appended after the last three entries; the loop also
                                    // walks over the slots it inserted.
                                    if (pos <= ListData.items.size() - 1) {
                                        ListData.items.add(pos, new MapItem());
                                    }
                                    count = 0;
                                }
                                count++;
                            }
                        }

                        // shownItems receives the finished list, including promoted entries and ad
                        // slots, in the same order.
                        for (int i = 0; i < ListData.items.size(); i++) {
                            ListData.shownItems.add(ListData.items.get(i));
                        }
                        // The return value reports whether parsing completed; a thrown exception
                        // falls through to false.
                        return true;
                    }
                } catch (final Exception ex) {
                    Utils.logError(ex);
                }
                return false;
            }

            @Override
            public void onSuccess() {
                Utils.log("################## ListData.items " + ListData.items.size());
                progressDialog.dismiss();

                // Resets the title to the app name on each successful load.
                updateTitle(appName);

                // A new fragment on every load replaces whatever is shown and goes on the back
                // stack, so back returns to the previous screen, such as search.
                recycleFragment = new RecycleFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, recycleFragment, "recycleFragment");
                transaction.addToBackStack(null);
                // commitAllowingStateLoss lets the transaction run even when the fetch finishes
                // after the activity saved its state, where commit() would throw
                // IllegalStateException.
                transaction.commitAllowingStateLoss();

                checkAdEvent();
            }

            @Override
            public void onError() {
                progressDialog.dismiss();
                Utils.showMessage(MainActivity.this, "Can not get data! Please try again!", true);
            }
        }).execute();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The drawer's maps item reruns the default keyword search.
        if (id == R.id.btnMaps) {
            loadDefaultMaps();
        } else if (id == R.id.btnNavSearch) {
            if (searchFragment == null) {
                searchFragment = new SearchFragment();
            }
            // When search is already showing this returns early, so the drawer is left open.
            if (searchFragment.isVisible()) {
                return true;
            }
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, searchFragment, "searchFragment");
            transaction.addToBackStack(null);
            transaction.commit();

        } else if (id == R.id.btnRate) {
            Utils.rateApp(this);
        } else if (id == R.id.btnShare) {
            Utils.shareApp(this, "Share App", "Download maps for Minecraft PE here!");
        }

        // Reached for every item except an already visible search.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    @Override
    protected void onAdEvent() {
        // One step per ad event, against the 3 added by each load.
        AppConfig.eventCount++;
        Utils.log("## Event " + AppConfig.eventCount + "/" + AppConfig.maxEvent);
        checkAdEvent();
    }

    public void loadDefaultMaps() {
        // The six keywords travel as one name value joined by |.
        loadMaps("sky|war|map|adventure|city|creation");
    }

    protected void showExitDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle("Exit!");
        alertDialog.setMessage("Are you want to exit?");
        alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        // The negative button opens the app's store page and leaves the activity running.
        alertDialog.setNegativeButton("Rate App!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.openAppPage(MainActivity.this, getApplicationInfo().packageName);
            }
        });

        // A null listener just dismisses the dialog.
        alertDialog.setNeutralButton("Cancel", null);
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Next, the exit dialog appears only while the map list
        // is visible; otherwise super pops the back stack, for example from search back to the
        // list.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (recycleFragment != null && recycleFragment.isVisible()) {
                showExitDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer icon to the open and close state; syncState sets
        // the icon to match the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Must exist before loadDefaultMaps below, because loadMaps calls show on it.
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setMessage("Loading data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        appName = getResources().getString(R.string.app_name);

        loadDefaultMaps();

        loadBanner(findViewById(R.id.bannerAds));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.btnMenuSearch:
                if (searchFragment == null) {
                    searchFragment = new SearchFragment();
                }
                // Same replacement as the drawer's search item, but the drawer is not touched.
                if (!searchFragment.isVisible()) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment, searchFragment, "searchFragment");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.btnMenuRate:
                // Only the positive listener acts, opening the rating page; the other button
                // passes null.
                Utils.showDialog(this, "Review app!", "Would you want review us app", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.rateApp(MainActivity.this);
                    }
                }, null);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the shared event counter each time the activity comes back to the foreground.
        checkAdEvent();
    }
}
