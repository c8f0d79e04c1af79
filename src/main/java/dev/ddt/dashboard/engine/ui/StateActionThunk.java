/*
 * Shares one class among fourteen no-argument actions that each take a single MutableState. kind
 * is fixed at construction and picks the action on every invoke, so an instance always runs the
 * same branch. Kinds 0 and 1 call show and hide donation sheet functions in HomeTabKt, and kinds 5
 * and 6 call the same-named pair in MorphingActionsView.
 */
package dev.ddt.dashboard.engine.ui;

import M2.a_2;

import androidx.compose.runtime.MutableState;

/**
 * No-argument callback over a captured {@code MutableState}; {@code kind} selects
 * the tab function that handles it.
 */
public final class StateActionThunk implements a_2 {
    public final int kind;
    public final MutableState state;

    public StateActionThunk(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Each branch returns whatever its target returns, unchanged. Any kind outside 0 to 12
        // runs stateUpdate.
        switch (kind) {
            case 0:
                return HomeTabKt.showDonationSheet(state);
            case 1:
                return HomeTabKt.hideDonationSheet(state);
            case 2:
                return IconsTabKt.toggleSearch(state);
            case 3:
                return IconsTabKt.dismissSearch(state);
            case 4:
                return IconsTabKt.currentCategoryIndex(state);
            case 5:
                return MorphingActionsView.showDonationSheet(state);
            case 6:
                return MorphingActionsView.hideDonationSheet(state);
            case 7:
                return WallpapersTabKt.getFlippedState(state);
            case 8:
                return WallpapersTabKt.toggleFlippedState(state);
            case 9:
                return WallpapersTabKt.clearFlagState(state);
            case 10:
                return WallpapersTabKt.onStateAction(state);
            case 11:
                return WallpapersTabKt.handleStateChange(state);
            case 12:
                return WallpapersTabKt.stateAction(state);
            default:
                return WallpapersTabKt.stateUpdate(state);
        }
    }
}
