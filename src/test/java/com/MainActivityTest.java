/*
 * Robolectric tests that drive MainActivity end to end against FakeServer. Each test gets a fresh
 * server holding 12 maps and launches through the splash screen with a config naming an ads type.
 * It then waits for the list and checks its rows, the requests sent, drawer and toolbar
 * navigation, back handling, dialogs, intents and ad counting. The helpers wait on conditions,
 * type searches, find views by text and press dialog buttons. Request indices count from the
 * config fetch at 0.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.craftpyguy.minecraftmaps.skywars.R;
import com.jalmelio.minecraftmaps.apizb.AppConfig;
import com.jalmelio.minecraftmaps.apizb.MapItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * %s becomes the ads type, native or normal. The config lists one promoted app, p.promo, and
     * an interstitial limit of 5 events.
     */
    static final String CONFIG = "{\"ads_setting\":{\"type\":\"%s\",\"native_begin\":\"admob\",\"normal_begin\":\"admob\","
            + "\"normal_max_event\":5},\"more_app\":[{\"name\":\"Promo\",\"package\":\"p.promo\",\"icon\":\"i\",\"enable\":true}]}";

    /**
     * The store page for the app's own package, which both rating and the Cancel exit path open.
     */
    static final String STORE_PAGE = "market://details?id=com.craftpyguy.minecraftmaps.skywars";

    FakeServer server;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, which also repoints AppConfig.baseUrl before anything
        // launches.
        server = new FakeServer();
        StringBuilder maps = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            maps.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"type\":\"t\",\"creator\":\"c").append(i)
                    .append("\",\"name\":\"Map ").append(i).append("\",\"image\":\"\",\"content\":\"\",\"size\":\"1 MB\",")
                    .append("\"map\":\"http://maps/").append(i).append("\"}");
        }
        server.maps = maps.append("]").toString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Launches the app from its splash screen, with the given ads type, and waits for the list.
     */
    void launch(String adsType) throws Exception {
        // Set before the splash launch, because that is when the config is fetched.
        server.config = String.format(CONFIG, adsType);
        Intent intent = SplashActivityTest.launch();
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        awaitList();
    }

    ListView awaitList() throws Exception {
        FakeServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list counts as ready once the progress dialog is hidden and the list
                // fragment exists and is visible. This covers later loads too, when
                // recycleFragment is already set.
                return !activity.progressDialog.isShowing() && activity.recycleFragment != null
                        && activity.recycleFragment.isVisible();
            }
        });
        return (ListView) activity.findViewById(R.id.listMaps);
    }

    void awaitSearch() throws Exception {
        FakeServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.searchFragment.isVisible();
            }
        });
    }

    ListView search(String keyword) throws Exception {
        // txtKeyword exists only once the search fragment is shown, so the wait must come first.
        awaitSearch();
        ((TextView) activity.findViewById(R.id.txtKeyword)).setText(keyword);
        activity.findViewById(R.id.btnSearch).performClick();
        return awaitList();
    }

    View find(View root, String text, int flags) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, flags);
        // Takes the first match. With no match, get(0) throws and the test fails there.
        return found.get(0);
    }

    void openDrawer() {
        // The drawer toggle has no text, so it is found by its content description.
        find(activity.findViewById(R.id.toolbar), "Open navigation drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        assertTrue(activity.findViewById(R.id.nav_view).isShown());
    }

    void tapDrawer(String title) {
        openDrawer();
        find(activity.findViewById(R.id.nav_view), title, View.FIND_VIEWS_WITH_TEXT).performClick();
        // Tapping a drawer entry must also close the drawer.
        assertFalse(activity.findViewById(R.id.nav_view).isShown());
    }

    /**
     * Checks the latest dialog's title and presses one of its buttons.
     */
    void pressDialog(String title, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        // Idling runs the work posted by the click, such as the loads or activity starts that the
        // tests check next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void defaultLoadListsMapsWithPromotedAppAndAdSlots() throws Exception {
        launch("native");
        ListView list = (ListView) activity.findViewById(R.id.listMaps);
        assertTrue(list.isShown());
        assertFalse(activity.findViewById(R.id.nav_view).isShown());

        // Request 0 is the config fetch and request 1 is the default search. Its keywords are
        // joined by '|', which is percent-encoded as %7C.
        assertTrue(server.requests.get(1).endsWith("getMapsByName?name=sky%7Cwar%7Cmap%7Cadventure%7Ccity%7Ccreation"));
        int maps = 0, promoted = 0, slots = 0;
        for (int i = 0; i < list.getCount(); i++) {
            MapItem item = (MapItem) list.getItemAtPosition(i);
            if (item.title == null) {
                slots++;
            } else if (item.id == -1) {
                promoted++;
                assertEquals("p.promo", item.file);
            } else {
                maps++;
            }
        }
        // Each of the 12 server maps appears once, plus the single promoted app. The number of
        // native ad slots is only required to be positive.
        assertEquals(12, maps);
        assertEquals(1, promoted);
        assertTrue(slots > 0);
        assertEquals("Sky Wars Maps", activity.getActionBar().getTitle().toString());
        // Ads are on, so loadBanner put exactly one banner into the banner container.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.bannerAds)).getChildCount());
    }

    @Test
    public void failedLoadShowsMessage() throws Exception {
        // A null maps body makes the server answer 500. The fetch then fails, and the activity
        // shows a toast instead of a list.
        server.maps = null;
        server.config = String.format(CONFIG, "native");
        activity = Robolectric.buildActivity(MainActivity.class, SplashActivityTest.launch()).setup().get();
        FakeServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Can not get data! Please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.listMaps));
    }

    @Test
    public void searchFromToolbarAndDrawerLoadsTypedKeyword() throws Exception {
        launch("native");
        shadowOf(activity).clickMenuItem(R.id.btnMenuSearch);
        search("sky castle");
        // The third request, after the config and the default search, has the space encoded as
        // %20.
        assertTrue(server.requests.get(2).endsWith("getMapsByName?name=sky%20castle"));

        tapDrawer("Search");
        search("war");
        assertTrue(server.requests.get(3).endsWith("getMapsByName?name=war"));

        tapDrawer("Maps");
        awaitList();
        // The Maps entry repeats the default keyword search.
        assertTrue(server.requests.get(4).endsWith("getMapsByName?name=sky%7Cwar%7Cmap%7Cadventure%7Ccity%7Ccreation"));

        // A search with no maps still lists the promoted app, with no error message.
        server.maps = "[]";
        tapDrawer("Search");
        ListView list = search("nothing");
        // The only row is the promoted app, with no maps and no ad slots.
        assertEquals(1, list.getCount());
        assertEquals(-1, ((MapItem) list.getItemAtPosition(0)).id);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesDrawerLeavesSearchAndAsksToExit() throws Exception {
        launch("native");
        openDrawer();
        // The first back press closes the open drawer.
        activity.onBackPressed();
        assertFalse(activity.findViewById(R.id.nav_view).isShown());

        shadowOf(activity).clickMenuItem(R.id.btnMenuSearch);
        awaitSearch();
        // With search shown, back returns to the list without finishing the activity.
        activity.onBackPressed();
        awaitList();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // From the list, back asks to exit. Cancel opens the store page and keeps the app open,
        // while OK finishes it.
        pressDialog("Exit!", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        pressDialog("Exit!", DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndShareOpenTheirPages() throws Exception {
        launch("native");
        shadowOf(activity).clickMenuItem(R.id.btnMenuRate);
        // The rating dialog's OK button opens the app's own store page.
        pressDialog("Review app!", DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());

        tapDrawer("Rate");
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        tapDrawer("Share");
        // Share starts a chooser whose title and wrapped send intent carry the app's share texts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download maps for Minecraft PE here!", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tapsOpenLinksCountAdEventsAndShowInterstitial() throws Exception {
        launch("normal");
        // The config starts the count at 3 and the load adds 3, so the first list brings an
        // interstitial and a fresh count.
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, AppConfig.eventCount);
        // Cleared so the final assertNotNull can only see a dialog raised by the taps below.
        ShadowAlertDialog.reset();

        ListView list = (ListView) activity.findViewById(R.id.listMaps);
        // The promoted app's tap opens its store page without calling onAdEvent, so only the 12
        // map taps count.
        for (int i = 0; i < list.getCount(); i++) {
            MapItem item = (MapItem) list.getItemAtPosition(i);
            // A null view is enough, because the click listener uses only the position.
            list.performItemClick(null, i, 0);
            // getNextStartedActivity removes the intent it returns, so each tap is checked against
            // the intent that tap started.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            if (item.id == -1) {
                assertEquals("market://details?id=p.promo", opened.getDataString());
            } else {
                assertEquals(item.file, opened.getDataString());
            }
        }
        // 12 maps: an interstitial at the fifth and tenth, and two events counted since.
        assertEquals(2, AppConfig.eventCount);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
