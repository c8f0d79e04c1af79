/*
 * Keeps one MutableState. When called with a Composer and a boxed Integer, it passes the state
 * first and the unboxed Integer last to one of two WallpapersTab composables, chosen by the
 * constructor's kind.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

/** Composable lambda passing the captured MutableState with (Composer, Int) to a WallpapersTab composable. */
public final class ComposerLambda implements functions.ArgFunction2 {
    /**
     * 0 selects renderStateContent; any other value selects filterBarContent.
     */
    public final int kind;
    public final MutableState state;

    public ComposerLambda(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.renderStateContent(this.state, (Composer) first, ((Integer) second).intValue());
            default:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.filterBarContent(this.state, (Composer) first, ((Integer) second).intValue());
        }
    }
}
