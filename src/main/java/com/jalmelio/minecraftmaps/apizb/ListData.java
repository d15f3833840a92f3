package com.jalmelio.minecraftmaps.apizb;

import java.util.ArrayList;

/**
 * The shared lists: List1 is built by a load, List2 is the finished list that RecycleFragment
 * shows, List3 holds the promoted apps from the config.
 */
public class ListData {

    public static ArrayList<MapItem> List1;
    public static ArrayList<MapItem> List2;
    public static ArrayList<MoreApp> List3;

    public static void init() {
        List1 = new ArrayList<MapItem>();
        List2 = new ArrayList<MapItem>();
        List3 = new ArrayList<MoreApp>();
    }

    public static void reset() {
        List1.clear();
        List2.clear();
    }
}
