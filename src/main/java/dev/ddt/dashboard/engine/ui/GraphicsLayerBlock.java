/*
 * Captures a long, a float and a flag at construction. Each time the layer block runs, it casts
 * its argument to GraphicsLayerScope and forwards it after the three captured values.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.ui.graphics.GraphicsLayerScope;

/** GraphicsLayerScope lambda passing its captured values to IconsTabKt.applyExpandLayer. */
public final class GraphicsLayerBlock implements functions.ArgFunction1 {
    public final float alpha;
    public final boolean clip;
    public final long tint;

    /**
     * The constructor takes tint first, but invoke passes alpha, clip and then tint, so the order
     * differs between the two.
     */
    public GraphicsLayerBlock(long tint, float alpha, boolean clip) {
        this.alpha = alpha;
        this.clip = clip;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object value) {
        GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) value;
        return dev.ddt.dashboard.engine.ui.IconsTabKt.applyExpandLayer(this.alpha, this.clip, this.tint, graphicsLayerScope);
    }
}
