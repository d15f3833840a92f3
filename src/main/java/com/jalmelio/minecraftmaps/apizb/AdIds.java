/*
 * Holds one ad network's banner, interstitial and native unit ids as final fields, and
 * BaseActivity.adIds() picks which network's set the screens use.
 */
package com.jalmelio.minecraftmaps.apizb;

/**
 * The three ad unit ids of one ad network.
 */
public class AdIds {

    public final String bannerId;
    public final String interstitialId;
    public final String nativeId;

    public AdIds(String bannerId, String interstitialId, String nativeId) {
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.nativeId = nativeId;
    }
}
