/*
 * Hides a floating action button while nested content scrolls down and shows it again when it
 * scrolls back up, as a CoordinatorLayout behavior. onStartNestedScroll accepts vertical nested
 * scrolls, so that onNestedScroll then receives the consumed deltas that decide visibility.
 */
package theme.drumdestroyer.empire.launcher.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    /**
     * CoordinatorLayout creates behaviors from layout XML through this two-argument constructor.
     * Both arguments are ignored.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        FloatingActionButton fab = (FloatingActionButton) child;
        // Only an axes value exactly equal to the vertical flag matches here. Any other
        // combination falls back to the parent's decision.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, fab, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        FloatingActionButton fab = (FloatingActionButton) child;
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed hides a visible button and a negative one shows a hidden button;
        // for example 12 hides it, -12 shows it, and 0 changes nothing. The visibility checks keep
        // hide and show from being repeated.
        if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
            fab.hide();
        } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
            fab.show();
        }
    }
}
