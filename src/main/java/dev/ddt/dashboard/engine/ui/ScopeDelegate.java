/*
 * Turns one captured Object into five different one-argument callbacks. Depending on kind, target
 * is cast to a callback, a float array, a Brush, an IconCategory or a FocusManager, and the
 * argument is cast to the matching type.
 */
package dev.ddt.dashboard.engine.ui;

import M2.a_2;
import M2.c_2;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

/**
 * One-argument callback that passes its argument, together with the captured
 * target, to the tab function selected by {@code kind}.
 */
public final class ScopeDelegate implements c_2 {
    public final int kind;
    public final Object target;

    public ScopeDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        // Kind 3 is the only branch that unboxes its argument as an Integer, which it passes with
        // the category to iconCategoryKey. The other branches cast the argument to an Offset, a
        // layer or content draw scope, or a keyboard action scope.
        switch (kind) {
            case 0:
                return HomeTabKt$InteractiveCoinFlipIcon$3$1.handleLongPress((a_2) target, (Offset) o);
            case 1:
                return HomeTabKt.applyGrayscale((float[]) target, (GraphicsLayerScope) o);
            case 2:
                return IconsTabKt.drawGradientOverlay((Brush) target, (ContentDrawScope) o);
            case 3:
                return IconsTabKt.iconCategoryKey((IconCategory) target, ((Integer) o).intValue());
            default:
                return IconsTabKt.onSearchKeyboardAction((FocusManager) target, (KeyboardActionScope) o);
        }
    }
}
