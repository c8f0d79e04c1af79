/*
 * Holds a float and two States for a graphics-layer block. invoke casts its argument to
 * GraphicsLayerScope and passes it, after the captured values, to the tab transform that kind
 * picks; both branches use the same argument order.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import M2.c_2;

/**
 * Graphics layer block; {@code kind} selects the home or wallpapers tab transform.
 */
public final class GraphicsLayerTransform implements c_2 {
    public final int kind;
    public final float fraction;
    public final State startState;
    public final State endState;

    public GraphicsLayerTransform(float fraction, State startState, State endState, int kind) {
        this.kind = kind;
        this.fraction = fraction;
        this.startState = startState;
        this.endState = endState;
    }

    @Override
    public final Object invoke(Object o) {
        // Only kind 0 reaches the home tab flip transform; any other kind applies the wallpapers
        // alpha layer.
        switch (kind) {
            case 0:
                return HomeTabKt.applyFlipTransform(fraction, startState, endState, (GraphicsLayerScope) o);
            default:
                return WallpapersTabKt.applyAlphaLayer(fraction, startState, endState, (GraphicsLayerScope) o);
        }
    }
}
