package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout, which can't be had here. The child with
 * layout_gravity start is the drawer: hidden until opened, then shown over the content.
 */
public class DrawerLayout extends FrameLayout {

    /**
     * Told when the drawer opens and closes.
     */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    View drawerView;
    DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START) {
                drawerView = child;
                child.setVisibility(GONE);
            }
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void openDrawer(int gravity) {
        // The gravity argument is ignored here. DrawerLayout opens the drawer of that gravity,
        // throws if there is none, and slides it in.
        drawerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onDrawerOpened(drawerView);
        }
    }

    public void closeDrawer(int gravity) {
        drawerView.setVisibility(GONE);
        if (listener != null) {
            listener.onDrawerClosed(drawerView);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        return drawerView.getVisibility() == VISIBLE;
    }
}
