/*
 * Captures one MutableState and passes it, followed by the single argument, to an IconsTab or
 * WallpapersTab handler chosen by kind. The expected type of the argument changes with kind.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import functions.ArgFunction1;
import permission.PermissionCallback;

/** Passes its argument together with the captured MutableState to an IconsTab or WallpapersTab handler. */
public final class StateCallback implements ArgFunction1 {
    /**
     * 0 expects a PermissionCallback, 1 a FocusState, and 2 a String for the IconsTab query
     * handler. Any other value expects a String for the WallpapersTab query handler.
     */
    public final int kind;
    public final MutableState state;

    public StateCallback(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.onPermissionResult(this.state, (PermissionCallback) value);
            case 1:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.onSearchFocusChanged(this.state, (FocusState) value);
            case 2:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.onSearchQueryChanged(this.state, (String) value);
            default:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.onSearchQueryChange(this.state, (String) value);
        }
    }
}
