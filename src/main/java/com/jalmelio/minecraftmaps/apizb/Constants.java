/*
 * Holds the minimum list row height shared by the map list rows and the spacing of native ad
 * slots.
 */
package com.jalmelio.minecraftmaps.apizb;

public class Constants {

    // Height in pixels of one list row; RecycleFragment gives each row at least this height, and
    // MainActivity spaces the native ad slots by it.
    public static final int itemHeight = 60;
}
