package dev.ddt.dashboard.engine.ui;

import M2.a_2;

import X2.F_2;

import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;
import androidx.compose.runtime.MutableState;

/**
 * Click callback that hands the captured scope, state and navigator to the icons
 * tab handler selected by {@code kind}.
 */
public final class NavigatorAction implements a_2 {
    public final int kind;
    public final F_2 scope;
    public final MutableState state;
    public final ThreePaneScaffoldNavigator navigator;

    public NavigatorAction(F_2 scope, MutableState state, ThreePaneScaffoldNavigator navigator, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        // Both branches take the same three captured values. Kind alone separates the list click
        // (0) from the detail click (any other value), so a wrong number silently runs the other
        // handler.
        switch (kind) {
            case 0:
                return IconsTabKt.onListItemClick(scope, state, navigator);
            default:
                return IconsTabKt.onDetailItemClick(scope, state, navigator);
        }
    }
}
