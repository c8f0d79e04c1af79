/*
 * Pairs one value with a MutableState to form a one-argument scope block. Depending on kind, the
 * receiver is cast to GraphicsLayerScope, LazyListScope or j, and value is cast to a State, a List
 * or a WallpaperAsset.
 */
package dev.ddt.dashboard.engine.ui;

import C1.j;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import java.util.List;

import M2.c_2;

/**
 * Scope builder block; {@code value} is a {@code State}, a {@code List} or a
 * {@link WallpaperAsset} depending on {@code kind}.
 */
public final class ListScopeContent implements c_2 {
    public final int kind;
    public final Object value;
    public final MutableState state;

    public ListScopeContent(Object value, MutableState state, int kind) {
        this.kind = kind;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        // Only kind 0 reads value as a State; kind 1 needs a List, and every other kind needs a
        // WallpaperAsset. The kind and the value's type must therefore be chosen together at
        // construction.
        switch (kind) {
            case 0:
                return IconsTabKt.applyRotationLayer((State) value, state, (GraphicsLayerScope) o);
            case 1:
                return WallpapersTabKt.populateWallpaperRow((List) value, state, (LazyListScope) o);
            default:
                return WallpapersTabKt.wallpaperCardAction((WallpaperAsset) value, state, (j) o);
        }
    }
}
