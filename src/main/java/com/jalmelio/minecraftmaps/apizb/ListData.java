/*
 * Static lists shared between screens. init() must run before reset() or any other use, since the
 * fields start out null. reset() empties items and shownItems between loads but keeps moreApps.
 * RecycleFragment copies shownItems when it is created, so a later reset does not empty a list
 * already on screen.
 */
package com.jalmelio.minecraftmaps.apizb;

import java.util.ArrayList;

/**
 * The shared lists: items is built by a load, shownItems is the finished list that
 * RecycleFragment shows, moreApps holds the promoted apps from the config.
 */
public class ListData {

    public static ArrayList<MapItem> items;
    public static ArrayList<MapItem> shownItems;
    public static ArrayList<MoreApp> moreApps;

    public static void init() {
        items = new ArrayList<MapItem>();
        shownItems = new ArrayList<MapItem>();
        moreApps = new ArrayList<MoreApp>();
    }

    public static void reset() {
        items.clear();
        shownItems.clear();
    }
}
