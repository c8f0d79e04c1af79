/*
 * Captures a single untyped object and, on a no-argument call, casts it to the type the chosen
 * helper needs. That is a List for kind 0, a MutableIntState for kind 1, a FocusManager for kind 2
 * and a FocusRequester for any other kind.
 */
package dev.ddt.dashboard.engine.ui;

import functions.NoArgAction;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

/** No-argument lambda passing the captured object to the helper chosen by kind. */
public final class FocusSupplier implements NoArgAction {
    public final int kind;
    /**
     * Its runtime type must match kind, because the cast in invoke is the only check. A mismatch
     * throws ClassCastException on the first call, not at construction.
     */
    public final Object source;

    public FocusSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return dev.ddt.dashboard.engine.ui.DashboardScaffoldKt.countItems((List) this.source);
            case 1:
                return dev.ddt.dashboard.engine.ui.HomeTabKt.incrementIconIndex((MutableIntState) this.source);
            case 2:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.clearFocus((FocusManager) this.source);
            default:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.requestFocus((FocusRequester) this.source);
        }
    }
}
