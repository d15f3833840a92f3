package com.jalmelio.minecraftmaps.apizb;

import android.app.Activity;
import android.widget.Toolbar;

/**
 * Stand-in for the app's copy of the support library's activity base, which can't be had here:
 * the framework Activity and its action bar.
 */
public class AppCompatActivity extends Activity {

    /**
     * Makes the toolbar the action bar, so the options menu shows on it.
     */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Back first returns to the previous screen of the fragment back stack, as the support
     * activity does.
     */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
