/*
 * Holds one promoted app's name, icon, store package and detail text as the config lists them, and
 * ListData.moreApps keeps these entries.
 */
package com.jalmelio.minecraftmaps.apizb;

/**
 * A promoted app from the config.
 */
public class MoreApp {

    public String name;
    public String icon;
    public String packageName;
    public String detail;

    public MoreApp(String name, String icon, String packageName, String detail) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
        this.detail = detail;
    }
}
