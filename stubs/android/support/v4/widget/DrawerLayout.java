// Stands in for the support library's DrawerLayout: a FrameLayout whose child with a start or end
// layout_gravity is the drawer, hidden while closed and shown over the content while open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    /**
     * Told when the drawer has opened and closed: as the real drawer tells it at the end of its
     * slide, the call is posted, so work already queued (a fragment commit) runs first.
     */
    public interface DrawerListener {
        /**
         * The support interface also has onDrawerSlide and onDrawerStateChanged; listeners here
         * get only these two.
         */
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;
    private View drawerView;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            // Only the last such child is kept; the support class handles a drawer on each side.
            drawerView = child;
            child.setVisibility(GONE);
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public View getDrawerView() {
        return drawerView;
    }

    public void openDrawer(final View drawerView) {
        if (!isDrawerOpen(drawerView)) {
            // Shown at once with no slide, and the view is not checked to be a drawer, where the
            // support class throws.
            drawerView.setVisibility(VISIBLE);
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDrawerOpened(drawerView);
                    }
                }
            });
        }
    }

    public void closeDrawer(final View drawerView) {
        if (isDrawerOpen(drawerView)) {
            drawerView.setVisibility(GONE);
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDrawerClosed(drawerView);
                    }
                }
            });
        }
    }

    public boolean isDrawerOpen(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }
}
