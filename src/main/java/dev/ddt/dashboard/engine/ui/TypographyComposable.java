/*
 * Captures a palette, a Typography and a ShapeSet. When called with a Composer and a boxed
 * Integer, it forwards all three in that order, followed by the unboxed Integer, to a
 * DashboardScaffold composable for kind 0 or an IconsTab composable for any other kind. Both
 * branches pass the same captured values; only the target differs.
 */
package dev.ddt.dashboard.engine.ui;

import theme.ColorPalette;
import theme.ShapeSet;

import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;

/** Composable lambda passing its three captured values with (Composer, Int) to a DashboardScaffold or IconsTab composable. */
public final class TypographyComposable implements functions.ArgFunction2 {
    /**
     * Chosen by the caller: 0 selects renderSwipeHint and every other value selects
     * iconCardContent.
     */
    public final int kind;
    public final ColorPalette palette;
    public final Typography typography;
    public final ShapeSet shapes;

    public TypographyComposable(ColorPalette palette, Typography typography, ShapeSet shapes, int kind) {
        this.kind = kind;
        this.palette = palette;
        this.typography = typography;
        this.shapes = shapes;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                Typography typography = this.typography;
                ShapeSet shapeSet = this.shapes;
                return dev.ddt.dashboard.engine.ui.DashboardScaffoldKt.renderSwipeHint(this.palette, typography, shapeSet, composer, intValue);
            }
            default: {
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                Typography typography = this.typography;
                ShapeSet shapeSet = this.shapes;
                return dev.ddt.dashboard.engine.ui.IconsTabKt.iconCardContent(this.palette, typography, shapeSet, composer, intValue);
            }
        }
    }
}
