/*
 * Splash screen that prepares shared state and ad IDs, then fetches the app's config JSON from the
 * API on every resume. Parsing stores the ad type and order, the logging flag and the enabled
 * promoted apps into AppConfig and ListData. On success the config's version is compared with the
 * installed versionName; if it is higher, an update dialog comes first, and both its buttons
 * continue to MainActivity. Every path ends in openMainActivity, which starts the main screen
 * after one second and finishes the splash. Five failed fetches in a row also lead there.
 */
package com;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.craftpyguy.minecraftmaps.skywars.R;
import com.jalmelio.minecraftmaps.apizb.AdIds;
import com.jalmelio.minecraftmaps.apizb.AppConfig;
import com.jalmelio.minecraftmaps.apizb.JsonFetchTask;
import com.jalmelio.minecraftmaps.apizb.ListData;
import com.jalmelio.minecraftmaps.apizb.MoreApp;
import com.jalmelio.minecraftmaps.apizb.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Stays null when the config has no "version" key, which skips the update check.
     */
    String configVersion;
    /**
     * Reset only in onCreate, so failures counted during one resume carry over to a later one.
     */
    int retryCount;

    public void openMainActivity() {
        // Waits 1000 ms, then finishes the splash so back from MainActivity does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 1000);
    }

    public void loadConfig() {
        final String url = AppConfig.baseUrl + "api/getConfig?package=" + getApplicationInfo().packageName;

        new JsonFetchTask(url, new JsonFetchTask.Callback() {
            @Override
            public boolean parseResponse(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("version")) {
                        configVersion = object.getString("version");
                    }

                    if (object.has("ads_setting")) {
                        JSONObject ads_setting = object.getJSONObject("ads_setting");
                        // Any other type leaves both flags false, and isAdmobFirst, maxEvent and
                        // eventCount keep the values set by AppConfig.init.
                        AppConfig.isNativeAds = "native".equalsIgnoreCase(ads_setting.getString("type"));
                        AppConfig.isNormalAds = "normal".equalsIgnoreCase(ads_setting.getString("type"));

                        if (AppConfig.isNativeAds) {
                            AppConfig.isAdmobFirst = "admob".equalsIgnoreCase(ads_setting.getString("native_begin"));
                        } else {
                            if (AppConfig.isNormalAds) {
                                AppConfig.isAdmobFirst = "admob".equalsIgnoreCase(ads_setting.getString("normal_begin"));
                                AppConfig.maxEvent = ads_setting.getInt("normal_max_event");
                                // For example a normal_max_event of 10 sets eventCount to 8, so
                                // MainActivity's first load, which adds 3, lifts it to 11.
                                AppConfig.eventCount = AppConfig.maxEvent - 2;
                            }
                        }

                        Utils.log("AppConfig.isNormalAds " + AppConfig.isNormalAds);
                        Utils.log("AppConfig.isNativeAds " + AppConfig.isNativeAds);
                        Utils.log("AppConfig.isAdmobFirst " + AppConfig.isAdmobFirst);
                    }

                    if (object.has("setting")) {
                        JSONObject setting = object.getJSONObject("setting");
                        // A "setting" object without log_enable throws, which skips the more_app
                        // list and makes the parse return false.
                        AppConfig.logEnabled = setting.getBoolean("log_enable");
                    }

                    // Cleared before rebuilding, so a retry or a later resume does not add the
                    // same apps twice.
                    ListData.moreApps.clear();

                    JSONArray jsonArray = object.optJSONArray("more_app");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            // Null entries and entries without a name are skipped; a named entry
                            // missing package, icon or enable throws and ends the whole parse.
                            if (!jsonArray.isNull(i)) {
                                JSONObject app = jsonArray.getJSONObject(i);
                                if (app.has("name")) {
                                    String name = app.getString("name");
                                    final String packageName = app.getString("package");
                                    final String icon = app.getString("icon");
                                    // detail falls back to the name when absent.
                                    String detail = app.has("detail") ? app.getString("detail") : name;

                                    if (app.getBoolean("enable")) {
                                        ListData.moreApps.add(new MoreApp(name, icon, packageName, detail));
                                    }
                                }
                            }
                        }
                    }

                    return true;
                } catch (final Exception ex) {
                    Utils.logError(ex);
                }
                return false;
            }

            @Override
            public void onSuccess() {
                String version = "";
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    version = pInfo.versionName;
                    Utils.log("version " + version + " config version " + configVersion);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Stays 0 if a part that decides fails to parse, and then no dialog appears.
                int compare = 0;
                // The check runs only when both versions are known; otherwise MainActivity opens
                // straight away.
                if (version.length() > 0 && configVersion != null && configVersion.length() > 0) {
                    try {
                        // Versions are compared part by part as numbers, so "1.10" is above "1.9"
                        // and "1.2.3" above "1.2". A missing part counts as 0.
                        String[] configParts = configVersion.split("\\.");
                        String[] appParts = version.split("\\.");
                        for (int i = 0; compare == 0 && i < Math.max(configParts.length, appParts.length); i++) {
                            // A positive result means the config's version is higher; for "2.0"
                            // against "1.9" the first parts already give 1 and the loop stops.
                            compare = Integer.compare(i < configParts.length ? Integer.parseInt(configParts[i]) : 0,
                                    i < appParts.length ? Integer.parseInt(appParts[i]) : 0);
                        }
                    } catch (Exception ex) {
                        Utils.logError(ex);
                    }


                    if (compare > 0) {
                        Utils.log("Update version");
                        Utils.showDialog(SplashActivity.this, "Version Update", "Please update new version!", false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both buttons continue to MainActivity; the positive one also
                                // opens the rating page.
                                openMainActivity();
                                Utils.rateApp(SplashActivity.this);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openMainActivity();
                            }
                        });
                        // Returns so the openMainActivity below does not run as well, which would
                        // start MainActivity twice.
                        return;
                    }
                }
                openMainActivity();
            }

            @Override
            public void onError() {
                retryCount++;
                // Counts failures: errors one to four each start a new fetch, and the fifth gives
                // up and opens MainActivity without a config.
                if (retryCount >= 5) {
                    openMainActivity();
                } else {
                    loadConfig();
                }
            }
        }).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window being created.
        setTheme(R.style.splashScreenTheme);
        super.onCreate(savedInstanceState);
        retryCount = 0;

        // The shared lists are prepared before loadConfig, started from onResume, fills moreApps.
        ListData.init();

        AppConfig.admobIds = new AdIds("ADMOB_AD_UNIT_ID_1",
                "ADMOB_AD_UNIT_ID_2",
                "ADMOB_AD_UNIT_ID_3");
        AppConfig.facebookIds = new AdIds("FACEBOOK_PLACEMENT_ID_1",
                "FACEBOOK_PLACEMENT_ID_2",
                "FACEBOOK_PLACEMENT_ID_3");

        // Runs after both ID sets are assigned.
        AppConfig.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new fetch starts on every resume, not only the first.
        loadConfig();
    }
}
