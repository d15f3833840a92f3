package com.jalmelio.minecraftmaps.apizb;

/**
 * Stand-in for the app's copy of the support library's Fragment, which can't be had here: the
 * framework's.
 */
public class Fragment extends android.app.Fragment {

    /**
     * Whether the fragment is visible on screen.
     */
    public final boolean M() {
        return isVisible();
    }
}
