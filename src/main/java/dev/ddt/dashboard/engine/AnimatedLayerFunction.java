/*
 * Wraps an Animatable as a one-argument function over a GraphicsLayerScope and returns whatever
 * the chosen helper returns. A kind of 0 delegates to GyroParallaxBridgeKt.applyHeroScale, and
 * every other value delegates to MorphingActionButtonsRowKt.applyAlpha. A non-null argument of any
 * other type throws ClassCastException at the cast.
 */
package dev.ddt.dashboard.engine;

import functions.ArgFunction1;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class AnimatedLayerFunction implements ArgFunction1 {
    public final int kind;
    public final Animatable animatable;

    public AnimatedLayerFunction(final Animatable argument, final int kind) {
        this.kind = kind;
        this.animatable = argument;
    }

    @Override
    public final Object invoke(final Object p0) {
        switch (this.kind) {
            default: {
                return MorphingActionButtonsRowKt.applyAlpha(this.animatable, (GraphicsLayerScope)p0);
            }
            case 0: {
                return GyroParallaxBridgeKt.applyHeroScale(this.animatable, (GraphicsLayerScope)p0);
            }
        }
    }
}
