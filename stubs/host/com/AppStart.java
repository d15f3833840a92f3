package com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.craftpyguy.minecraftmaps.skywars.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Stand-in for the Android host, run by the start command (not a test): launches the app's
 * launcher activity as Android does, follows the activities it starts until the map list shows,
 * prints the list's rows and saves a screenshot of the screen to target/screenshot.png. The map
 * server stand-in must be running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = null;
        ListView list = null;
        long end = System.currentTimeMillis() + 60000;
        while (list == null || list.getChildCount() == 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the map list did not show");
            }
            // Only intents that name a class are followed, and the previous activity is never
            // paused or stopped. Android, by contrast, also resolves implicit intents and pauses
            // the activity it leaves.
            if (intent != null && intent.getComponent() != null) {
                System.out.println("start " + intent.getComponent().getClassName());
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            intent = shadowOf(activity).getNextStartedActivity();
            list = (ListView) activity.findViewById(R.id.listMaps);
        }
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("row " + i + ": " + text(list.getAdapter().getView(i, null, list)));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/screenshot.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot " + file.getAbsolutePath());
    }

    /**
     * The texts a row shows, joined with " | ".
     */
    static String text(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = text(((ViewGroup) view).getChildAt(i));
            texts.append(texts.length() > 0 && child.length() > 0 ? " | " : "").append(child);
        }
        return texts.toString();
    }
}
