package com.jalmelio.minecraftmaps.apizb;

/**
 * Stand-in for the app's copy of the support library's FragmentTransaction, which can't be had
 * here: the framework's.
 */
public class FragmentTransaction {

    final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Puts the fragment into the container in place of the one there.
     */
    public FragmentTransaction a(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /**
     * Adds the transaction to the back stack, so back returns to the previous screen.
     */
    public FragmentTransaction a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /**
     * Commits.
     */
    public int a() {
        return transaction.commit();
    }

    /**
     * Commits, allowing state loss.
     */
    public int b() {
        return transaction.commitAllowingStateLoss();
    }
}
