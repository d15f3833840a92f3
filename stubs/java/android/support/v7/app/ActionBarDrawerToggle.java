package android.support.v7.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for the support library's ActionBarDrawerToggle, which can't be had here: the
 * toolbar's navigation button opens the drawer, or closes it when open.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    final DrawerLayout drawer;
    final Toolbar toolbar;
    final int openDescription;
    final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar,
                                 int openDescription, int closeDescription) {
        this.drawer = drawer;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;

        // Placeholder icon: a plain white square.
        int side = (int) (24 * activity.getResources().getDisplayMetrics().density);
        ShapeDrawable icon = new ShapeDrawable();
        icon.setIntrinsicWidth(side);
        icon.setIntrinsicHeight(side);
        icon.getPaint().setColor(Color.WHITE);
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionBarDrawerToggle.this.drawer.isDrawerOpen(Gravity.START)) {
                    ActionBarDrawerToggle.this.drawer.closeDrawer(Gravity.START);
                } else {
                    ActionBarDrawerToggle.this.drawer.openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * Brings the navigation button in line with the drawer's state.
     */
    public void syncState() {
        // Only the description changes here; ActionBarDrawerToggle also moves its icon to the open
        // or closed state.
        toolbar.setNavigationContentDescription(drawer.isDrawerOpen(Gravity.START) ? closeDescription : openDescription);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }
}
