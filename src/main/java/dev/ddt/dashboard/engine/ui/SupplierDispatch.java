/*
 * Captures nothing: it calls one of six top-level functions picked by kind and returns whatever
 * that function returns, so instances with the same kind always make the same call.
 */
package dev.ddt.dashboard.engine.ui;

import functions.NoArgAction;

/** No-argument lambda calling the top-level function chosen by kind. */
public final class SupplierDispatch implements NoArgAction {
    /**
     * Values 0 to 4 map to specific functions; any other value calls createShowcaseState.
     */
    public final int kind;

    public SupplierDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return dev.ddt.dashboard.engine.ui.ChangelogDialogKt.doNothing();
            case 1:
                return dev.ddt.dashboard.engine.ui.DashboardScaffoldKt.createFullScreenState();
            case 2:
                return dev.ddt.dashboard.engine.ui.IconsTabKt.emptyPlaceholder();
            case 3:
                return dev.ddt.dashboard.engine.ui.UnlockWallpapersSheetKt.doNothing();
            case 4:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.emptyAction();
            default:
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.createShowcaseState();
        }
    }
}
