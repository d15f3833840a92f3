/*
 * Base activity for the app's screens, with the action bar title and ads driven by AppConfig.
 * adIds() picks the network, loadBanner adds a full-width banner when either ad type is on, and
 * checkAdEvent shows an interstitial once eventCount reaches maxEvent. RecycleFragment calls
 * onAdEvent when a map is tapped, and subclasses fill it in.
 */
package com.jalmelio.minecraftmaps.apizb;

import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

/**
 * Title and ads for the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The ids of the ad network that the config puts first.
     */
    AdIds adIds() {
        // When isAdmobFirst is false this returns facebookIds, whatever the config stored there,
        // null included.
        return AppConfig.isAdmobFirst ? AppConfig.admobIds : AppConfig.facebookIds;
    }

    public void updateTitle(String title) {
        getActionBar().setTitle(title);
    }

    public void loadBanner(RelativeLayout layout) {
        // No ads until the config turns them on.
        if (AppConfig.isNormalAds || AppConfig.isNativeAds) {
            layout.addView(AdNetwork.banner(this, adIds().bannerId), new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Shows an interstitial once the ad event count reaches the config's maximum.
     */
    public void checkAdEvent() {
        // Both conditions must hold: with init()'s maxEvent of 0 any count would pass, but
        // isNormalAds is still false until the config arrives. Example: maxEvent 5 and eventCount
        // 5 show an ad and reset the count to 0, while a count of 4 shows nothing.
        if (AppConfig.isNormalAds && AppConfig.eventCount >= AppConfig.maxEvent) {
            AdNetwork.showInterstitial(this, adIds().interstitialId);
            AppConfig.eventCount = 0;
        }
    }

    /**
     * Called when the user opens a map.
     */
    protected void onAdEvent() {
    }
}
