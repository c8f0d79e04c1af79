/*
 * Lets one class stand in for seven composable lambdas that each need only a packed long color.
 * The constructor stores kind and color, and invoke passes that color, the Composer and the
 * unboxed Integer to the matching tab function.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.Composer;

import M2.e_2;

/**
 * Composable content drawn with one captured color; {@code kind} selects the tab function.
 */
public final class DefaultTabContent implements e_2 {
    public final int kind;
    public final long color;

    public DefaultTabContent(long color, int kind) {
        this.kind = kind;
        this.color = color;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Kinds 0 to 3 go to icons tab functions, 4 to a settings title, and 5 to wallpapers
        // content. Kind 6 and any kind above 6 or below 0 reach accentIconContent.
        switch (kind) {
            case 0:
                return IconsTabKt.headerTitle(color, (Composer) o, ((Integer) o1).intValue());
            case 1:
                return IconsTabKt.placeholderText(color, (Composer) o, ((Integer) o1).intValue());
            case 2:
                return IconsTabKt.animatedSurfaceColor(color, (Composer) o, ((Integer) o1).intValue());
            case 3:
                return IconsTabKt.clearIconButton(color, (Composer) o, ((Integer) o1).intValue());
            case 4:
                return SettingsTabKt.settingsSectionTitle(color, (Composer) o, ((Integer) o1).intValue());
            case 5:
                return WallpapersTabKt.drawLongContent(color, (Composer) o, ((Integer) o1).intValue());
            default:
                return WallpapersTabKt.accentIconContent(color, (Composer) o, ((Integer) o1).intValue());
        }
    }
}
