/*
 * One stateless class replaces twenty-four single-argument callbacks, chosen by the kind passed to
 * the constructor and dispatched by a switch on every call. Each branch casts the untyped argument
 * to what its target needs. That is a String for kind 0, a Float for kind 1, an Integer for the
 * index helpers, a GraphicsLayerScope for the layer blocks, an AnimatedContentTransitionScope for
 * kinds 15, 16 and the default, and a Map for kind 22. Since kind is the only field, instances
 * capture no values.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import java.util.Map;

/** One-argument lambda passing its argument to the function chosen by kind. */
public final class IntMapperDispatch implements functions.ArgFunction1 {
    /**
     * Unchecked: any value outside 0 to 22 calls pillTransform, which then needs an
     * AnimatedContentTransitionScope argument.
     */
    public final int kind;

    public IntMapperDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return dev.ddt.dashboard.engine.ui.IconsTabKt$loadIconsFromXml$3.capitalizeFirst((String) value);
            case 1:
                return dev.ddt.dashboard.engine.ui.AdaptiveShapes.breathingScale(((Float) value).floatValue());
            case 2:
                // The Integer branches unbox the argument before the call, so a null argument
                // throws NullPointerException here rather than inside the target.
                return dev.ddt.dashboard.engine.ui.ChangelogDialogKt.divideByThree(((Integer) value).intValue());
            case 3:
                return dev.ddt.dashboard.engine.ui.DashboardScaffoldKt.echoIndex(((Integer) value).intValue());
            case 4:
                return dev.ddt.dashboard.engine.ui.DashboardScaffoldKt.echoOffset(((Integer) value).intValue());
            case 5:
                return dev.ddt.dashboard.engine.ui.DashboardScaffoldKt.ignoreIndex(((Integer) value).intValue());
            case 6:
                return dev.ddt.dashboard.engine.ui.DashboardScaffoldKt.halveFirst(((Integer) value).intValue());
            case 7:
                return dev.ddt.dashboard.engine.ui.DashboardScaffoldKt.halveSecond(((Integer) value).intValue());
            case 8:
                // Kinds 8 to 13 and kind 17 take a GraphicsLayerScope and act as layer blocks.
                return dev.ddt.dashboard.engine.ui.HomeTabKt.resetScale((GraphicsLayerScope) value);
            case 9:
                return dev.ddt.dashboard.engine.ui.HomeTabKt.scaleUpIdle((GraphicsLayerScope) value);
            case 10:
                return dev.ddt.dashboard.engine.ui.HomeTabKt.scaleUpPressed((GraphicsLayerScope) value);
            case 11:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.applyCardLayer((GraphicsLayerScope) value);
            case 12:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.applyFadeLayer((GraphicsLayerScope) value);
            case 13:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.applyPressScale((GraphicsLayerScope) value);
            case 14:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.onTabSelected(((Integer) value).intValue());
            case 15:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.contentTransform2((AnimatedContentTransitionScope) value);
            case 16:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.contentTransform((AnimatedContentTransitionScope) value);
            case 17:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.applyHoverScale((GraphicsLayerScope) value);
            case 18:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.gridColumnSpan(((Integer) value).intValue());
            case 19:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.clampCascadeIndex(((Integer) value).intValue());
            case 20:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.columnIndexFor(((Integer) value).intValue());
            case 21:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.wrapIndex(((Integer) value).intValue());
            case 22:
                // Takes the saved Map as input. The matching save function is reached through the
                // default branch of ComposeLambdaDispatch.
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.restoreShowcaseState((Map) value);
            default:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.pillTransform((AnimatedContentTransitionScope) value);
        }
    }
}
