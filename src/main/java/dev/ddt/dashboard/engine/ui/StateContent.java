/*
 * Wraps one captured State as a composable lambda. invoke forwards it, with the Composer and the
 * unboxed Integer, to the icons grid for kind 0 or to a wallpapers tab function otherwise; every
 * kind other than 0 or 1 renders cardContentAt.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import M2.e_2;

/**
 * Composable content over a captured {@code State}; {@code kind} selects the tab function.
 */
public final class StateContent implements e_2 {
    public final int kind;
    public final State state;

    public StateContent(State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                return IconsTabKt.iconGridContent(state, (Composer) o, ((Integer) o1).intValue());
            case 1:
                return WallpapersTabKt.stateIndicator(state, (Composer) o, ((Integer) o1).intValue());
            default:
                return WallpapersTabKt.cardContentAt(state, (Composer) o, ((Integer) o1).intValue());
        }
    }
}
