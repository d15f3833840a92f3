package com.jalmelio.minecraftmaps.apizb;

/**
 * Stand-in for the app's copy of the support library's fragment manager, which can't be had here:
 * the framework's.
 */
public class FragmentManager {

    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Begins a transaction.
     */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
