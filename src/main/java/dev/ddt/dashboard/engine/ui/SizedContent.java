/*
 * Captures a color and an int size. invoke passes them, with the Composer and the unboxed Integer,
 * to the icons tab loader or to a wallpapers tab icon.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.Composer;

import M2.e_2;

/**
 * Composable content drawn with a captured color and size; {@code kind} selects the tab function.
 */
public final class SizedContent implements e_2 {
    public final int kind;
    public final long color;
    public final int size;

    /**
     * The constructor takes size first and color last, the reverse of the call order. Every kind
     * other than 0 and 1 draws the download arrow.
     */
    public SizedContent(int size, int kind, long color) {
        this.kind = kind;
        this.color = color;
        this.size = size;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                return IconsTabKt.updateMorphingLoader(color, size, (Composer) o, ((Integer) o1).intValue());
            case 1:
                return WallpapersTabKt.drawCheckmarkIcon(color, size, (Composer) o, ((Integer) o1).intValue());
            default:
                return WallpapersTabKt.drawDownloadArrow(color, size, (Composer) o, ((Integer) o1).intValue());
        }
    }
}
