/*
 * Captures a color and a State. invoke forwards them, with the receiver scope, the Composer and
 * the unboxed Integer it receives, to a settings or wallpapers tab function.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import M2.f_2;

/**
 * Scoped composable content; {@code kind} selects the settings or wallpapers tab body.
 */
public final class BoxScopeContent implements f_2 {
    public final int kind;
    public final long color;
    public final State stateValue;

    public BoxScopeContent(long color, State stateValue, int kind) {
        this.kind = kind;
        this.color = color;
        this.stateValue = stateValue;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // Kind 0 casts the receiver to BoxWithConstraintsScope. Every other kind needs an
        // AnimatedVisibilityScope receiver and a stateValue that is really a MutableState,
        // otherwise the casts throw ClassCastException.
        switch (kind) {
            case 0:
                return SettingsTabKt.settingsBoxContent(color, stateValue, (BoxWithConstraintsScope) o, (Composer) o1, ((Integer) o2).intValue());
            default:
                return WallpapersTabKt.wideItemContent(color, (MutableState) stateValue, (AnimatedVisibilityScope) o, (Composer) o1, ((Integer) o2).intValue());
        }
    }
}
