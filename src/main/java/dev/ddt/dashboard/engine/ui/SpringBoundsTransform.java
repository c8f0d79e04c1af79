/*
 * Implements the Compose BoundsTransform interface. It hands one stored SpringSpec, plus the
 * initial and target bounds that Compose supplies, to one of four WallpapersTab spec builders
 * chosen by kind.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.animation.BoundsTransform;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.ui.geometry.Rect;

/** BoundsTransform that hands the shared SpringSpec to the WallpapersTab spec builder chosen by kind. */
public final class SpringBoundsTransform implements BoundsTransform {
    /**
     * 0 selects sharedBoundsSpec, 1 boundsSpring, 2 boundsSpringSpec, and any other value
     * boundsAnimationSpec.
     */
    public final int kind;
    /**
     * Stored once and reused for every pair of bounds the transform is asked to animate.
     */
    public final SpringSpec spec;

    public SpringBoundsTransform(SpringSpec spec, int kind) {
        this.kind = kind;
        this.spec = spec;
    }

    @Override
    public final FiniteAnimationSpec createAnimationSpec(Rect rect, Rect rect2) {
        switch (this.kind) {
            case 0:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.sharedBoundsSpec(this.spec, rect, rect2);
            case 1:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.boundsSpring(this.spec, rect, rect2);
            case 2:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.boundsSpringSpec(this.spec, rect, rect2);
            default:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.boundsAnimationSpec(this.spec, rect, rect2);
        }
    }
}
