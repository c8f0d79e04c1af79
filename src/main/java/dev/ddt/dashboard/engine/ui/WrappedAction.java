package dev.ddt.dashboard.engine.ui;

import M2.a_2;

/**
 * No-argument callback that hands one captured action to the wallpapers tab
 * function selected by {@code kind}.
 */
public final class WrappedAction implements a_2 {
    public final int kind;
    public final a_2 action;

    public WrappedAction(int kind, a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Kind 0 forwards the action. Any other value goes to cardTapAction, so no kind value is
        // rejected.
        switch (kind) {
            case 0:
                return WallpapersTabKt.forwardCardAction(action);
            default:
                return WallpapersTabKt.cardTapAction(action);
        }
    }
}
