/*
 * Wraps one captured value as a two-argument composable lambda, with kind choosing the wallpapers
 * tab function. value is cast only inside invoke, so a value of the wrong type fails when invoke
 * runs, not at construction.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.Composer;

import M2.e_2;

/**
 * Composable content for a captured {@link WallpaperAsset} (kind 0) or {@link SortMode}.
 */
public final class AssetContent implements e_2 {
    public final int kind;
    public final Object value;

    public AssetContent(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                return WallpapersTabKt.wallpaperCardContent((WallpaperAsset) value, (Composer) o, ((Integer) o1).intValue());
            default:
                return WallpapersTabKt.sortModeLabel((SortMode) value, (Composer) o, ((Integer) o1).intValue());
        }
    }
}
