/*
 * Static helpers for the screens: random integers, debug and error logging, screen size, toasts,
 * OK and Cancel dialogs, store pages and the share chooser. Debug logging depends on
 * AppConfig.logEnabled, while errors are always logged.
 */
package com.jalmelio.minecraftmaps.apizb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.util.Random;

public class Utils {

    static final String TAG = "MinecraftMaps";
    static final Random random = new Random();

    /**
     * Both ends included.
     */
    public static int randomInt(int min, int max) {
        // The range holds max - min + 1 values. Example: randomInt(3, 5) calls nextInt(3), which
        // gives 0 to 2, so the result is 3 to 5. If max is below min, the bound is 0 or less and
        // nextInt throws IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }

    public static void log(String message) {
        // Only debug messages depend on the config flag, so nothing is logged through this method
        // before the config turns logging on.
        if (AppConfig.logEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void logError(Exception ex) {
        Log.e(TAG, "error", ex);
    }

    /**
     * In pixels.
     */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static void showMessage(Activity activity, String message, boolean isLong) {
        Toast.makeText(activity, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * OK and Cancel buttons; either listener may be null.
     */
    public static void showDialog(Activity activity, String title, String message, boolean cancelable,
                                  DialogInterface.OnClickListener okListener,
                                  DialogInterface.OnClickListener cancelListener) {
        // With cancelable false, back and outside taps do not close the dialog, and only a button
        // does. A null listener still closes the dialog when its button is pressed.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", cancelListener)
                .show();
    }

    /**
     * Opens the store page of the package.
     */
    public static void openAppPage(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void rateApp(Activity activity) {
        // Uses the app's own package, which gives the STORE_PAGE URL the tests expect.
        openAppPage(activity, activity.getPackageName());
    }

    public static void shareApp(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser carries title as EXTRA_TITLE and the send intent as EXTRA_INTENT, which the
        // share test unpacks.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
