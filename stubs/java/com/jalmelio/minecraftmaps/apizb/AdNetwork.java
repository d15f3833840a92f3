package com.jalmelio.minecraftmaps.apizb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad networks, which are not rebuilt here: each ad is a placeholder showing the
 * word "Ad" and the ad unit id it was given.
 */
public class AdNetwork {

    public static View banner(Context context, String adUnitId) {
        return placeholder(context, adUnitId, 0xFFBDBDBD);
    }

    public static View nativeAd(Context context, String adUnitId) {
        return placeholder(context, adUnitId, 0xFFFFF59D);
    }

    /**
     * A dialog that can be closed.
     */
    public static void showInterstitial(Activity activity, String adUnitId) {
        new AlertDialog.Builder(activity).setTitle("Ad").setMessage(adUnitId)
                .setPositiveButton("Close", null).show();
    }

    static View placeholder(Context context, String adUnitId, int color) {
        TextView view = new TextView(context);
        view.setText("Ad  " + adUnitId);
        view.setTextColor(0xFF212121);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
