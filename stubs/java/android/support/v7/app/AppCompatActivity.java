package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base, which can't be had here: the framework
 * Activity, whose back goes through the fragment back stack first.
 */
public class AppCompatActivity extends Activity {

    /**
     * Back first returns to the previous screen of the fragment back stack, as the support
     * activity does.
     */
    @Override
    public void onBackPressed() {
        // This pops the framework fragment manager; AppCompatActivity pops its support one.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
