package dev.ddt.dashboard.engine.ui;

import layout.LayoutScope;

/** One-argument lambda passing the captured flag and size with the LayoutScope to DashboardScaffoldKt.applyHazeBlur. */
public final class ScaffoldPaddingLambda implements functions.ArgFunction1 {
    public final boolean enabled;
    public final float size;

    /**
     * Takes size before enabled, but applyHazeBlur receives enabled first. Keep the orders apart
     * when adding parameters.
     */
    public ScaffoldPaddingLambda(float size, boolean enabled) {
        this.enabled = enabled;
        this.size = size;
    }

    @Override
    public final Object invoke(Object value) {
        LayoutScope layoutScope = (LayoutScope) value;
        return dev.ddt.dashboard.engine.ui.DashboardScaffoldKt.applyHazeBlur(this.enabled, this.size, layoutScope);
    }
}
