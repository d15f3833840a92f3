/*
 * Plain row model for the map list. RecycleFragment tells the three kinds apart: a null title
 * marks a native ad slot, and id -1 marks a promoted app. The empty constructor leaves title null
 * and id 0, which makes an item a slot.
 */
package com.jalmelio.minecraftmaps.apizb;

/**
 * A map of the list. Promoted apps are items too (id -1, isMoreApp true, the package in file), and
 * an empty item marks a native ad slot.
 */
public class MapItem {

    public int id;
    public String type;
    public String title;
    public String user;
    public String file;
    public String image;
    public String size;
    public String icon;
    public boolean isMoreApp;

    /**
     * A native ad slot.
     */
    public MapItem() {
    }

    public MapItem(int id, String type, String title, String user, String file, String image,
                   String size, String icon, boolean isMoreApp) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.user = user;
        this.file = file;
        this.image = image;
        this.size = size;
        this.icon = icon;
        this.isMoreApp = isMoreApp;
    }
}
