/*
 * Robolectric tests that run SplashActivity against a FakeServer. A test sets the config text the
 * server serves, builds the activity, and hands FakeServer.await a condition on what the splash
 * has done. It then checks the started intents, the requests the server logged, and the static
 * AppConfig and ListData fields that the splash filled from that config.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalmelio.minecraftmaps.apizb.AppConfig;
import com.jalmelio.minecraftmaps.apizb.ListData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Made anew for each test: set config before building the activity, and read requests after
     * the activity has moved on.
     */
    FakeServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeServer();
    }

    @After
    public void tearDown() {
        // Runs even after a failed assertion, so no test's server outlives that test.
        server.stop();
    }

    /**
     * Launches the splash screen and runs it until it has started another activity.
     */
    static Intent launch() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This is an array because the anonymous Callable may not assign a captured local; the
        // array carries the intent out of the poll.
        final Intent[] started = new Intent[1];
        FakeServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(splash).getNextStartedActivity();
                // The poll also stops on a dialog, so launch does not wait for a start that only a
                // button press would bring; in that case it returns null.
                return started[0] != null || ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return started[0];
    }

    @Test
    public void readsAdsSettingsLogFlagAndEnabledPromotedApps() throws Exception {
        server.config = "{\"version\":\"1.0\",\"ads_setting\":{\"type\":\"NORMAL\",\"normal_begin\":\"facebook\","
                + "\"normal_max_event\":5},\"setting\":{\"log_enable\":true},\"more_app\":[null,{\"package\":\"p.nameless\"},"
                + "{\"name\":\"Off\",\"package\":\"p.off\",\"icon\":\"i\",\"enable\":false},"
                + "{\"name\":\"On\",\"package\":\"p.on\",\"icon\":\"i\",\"enable\":true}]}";
        Intent started = launch();

        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(server.requests.get(0).endsWith("getConfig?package=com.craftpyguy.minecraftmaps.skywars"));
        assertTrue(AppConfig.isNormalAds);
        assertFalse(AppConfig.isNativeAds);
        assertFalse(AppConfig.isAdmobFirst);
        assertEquals(5, AppConfig.maxEvent);
        assertEquals(3, AppConfig.eventCount);
        assertTrue(AppConfig.logEnabled);
        // Of the four more_app entries, the null one, the one without name or enable, and the
        // disabled one are all dropped. That leaves only p.on, with its name in detail.
        assertEquals(1, ListData.moreApps.size());
        assertEquals("p.on", ListData.moreApps.get(0).packageName);
        assertEquals("On", ListData.moreApps.get(0).detail);
    }

    @Test
    public void newerVersionAsksForUpdateAndEitherButtonGoesOn() throws Exception {
        server.config = "{\"version\":\"1.5\"}";
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        for (int button : buttons) {
            // Otherwise the dialog from the previous pass would satisfy the next wait at once.
            ShadowAlertDialog.reset();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            FakeServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowAlertDialog.getLatestAlertDialog() != null;
                }
            });
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Version Update", shadowOf(dialog).getTitle().toString());
            dialog.getButton(button).performClick();
            FakeServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The test waits for finish, not just for a start, so every intent from the
                    // click exists before they are read.
                    return splash.isFinishing();
                }
            });
            // The newest start comes first.
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // Only the positive button also opened the store page, which was started before
            // MainActivity. After the negative button, MainActivity is the only start.
            if (button == DialogInterface.BUTTON_POSITIVE) {
                assertEquals("market://details?id=com.craftpyguy.minecraftmaps.skywars",
                        shadowOf(splash).getNextStartedActivity().getDataString());
            }
        }
    }

    @Test
    public void fiveFailedFetchesStillOpenMain() throws Exception {
        server.config = null;
        Intent started = launch();

        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // With a null config no fetch succeeds; the splash asked five times in all and then still
        // opened MainActivity.
        assertEquals(5, server.requests.size());
    }
}
