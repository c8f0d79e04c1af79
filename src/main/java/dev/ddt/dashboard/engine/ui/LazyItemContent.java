/*
 * Serves as a four-argument composable lambda for the icons tab, with the constructor overload
 * fixing kind so callers never pass it. item and shape are typed Object so both overloads can
 * share them, and invoke casts them back according to kind. The second argument is unboxed as an
 * Integer for kind 0 and as a Boolean for kind 1, matching what each target function takes.
 */
package dev.ddt.dashboard.engine.ui;

import M2.a_2;
import M2.g_2;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Shape;

/**
 * Icons tab content; the constructor used decides between the category list item
 * (kind 0) and the animated search content (kind 1).
 */
public final class LazyItemContent implements g_2 {
    public final int kind;
    public final Object item;
    public final Object shape;
    public final State selected;
    public final long tint;

    public LazyItemContent(IconCategory item, Shape shape, long tint, State selected) {
        kind = 0;
        this.item = item;
        this.shape = shape;
        this.tint = tint;
        this.selected = selected;
    }

    /**
     * In this variant the field shape holds a MutableState, and item holds a no-argument callback.
     */
    public LazyItemContent(a_2 item, MutableState shape, State selected, long tint) {
        kind = 1;
        this.item = item;
        this.shape = shape;
        this.selected = selected;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        // A kind-0 instance invoked with a Boolean second argument, or a kind-1 instance invoked
        // with an Integer, throws ClassCastException at the unboxing cast.
        switch (kind) {
            case 0:
                return IconsTabKt.categoryItem((IconCategory) item, (Shape) shape, tint, selected, (LazyItemScope) o, ((Integer) o1).intValue(), (Composer) o2, ((Integer) o3).intValue());
            default:
                return IconsTabKt.animatedSearchContent((a_2) item, (MutableState) shape, selected, tint, (AnimatedContentScope) o, ((Boolean) o1).booleanValue(), (Composer) o2, ((Integer) o3).intValue());
        }
    }
}
