/*
 * Holds no state: it casts its four untyped arguments, unboxes the final Integer and forwards them
 * unchanged to a WallpapersTab singleton, so any one instance behaves the same as any other.
 */
package dev.ddt.dashboard.engine.ui;

import image.ImageScope;
import image.ImageState;

import androidx.compose.runtime.Composer;

/** Forwards (ImageScope, ImageState, Composer, Int) to a WallpapersTab composable singleton. */
public final class ComposableSingletonCall implements functions.ArgFunction4 {
    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        return dev.ddt.dashboard.engine.ui.ComposableSingletons$WallpapersTabKt.subcomposeLoadingIndicator((ImageScope) first, (ImageState) second, (Composer) third, ((Integer) fourth).intValue());
    }
}
