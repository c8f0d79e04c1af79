/*
 * Captures a flag, an action and two states once. When invoked with no arguments, it passes all
 * four, in the same order, to one of two WallpapersTab handlers chosen by the kind given to the
 * constructor.
 */
package dev.ddt.dashboard.engine.ui;

import functions.NoArgAction;

import androidx.compose.runtime.MutableState;

/** No-argument lambda passing a flag, an action and two states to a WallpapersTab handler. */
public final class BooleanStateSupplier implements NoArgAction {
    /**
     * Chosen by the caller: 0 selects toggleStateFlags and any other value selects
     * handleWallpaperClick.
     */
    public final int kind;
    public final boolean enabled;
    public final NoArgAction onConfirm;
    public final MutableState first;
    public final MutableState second;

    public BooleanStateSupplier(boolean enabled, NoArgAction onConfirm, MutableState first, MutableState second, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.toggleStateFlags(this.enabled, this.onConfirm, this.first, this.second);
            default:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.handleWallpaperClick(this.enabled, this.onConfirm, this.first, this.second);
        }
    }
}
