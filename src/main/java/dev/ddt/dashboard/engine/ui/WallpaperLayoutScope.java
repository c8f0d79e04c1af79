/*
 * Captures a long and three States for a wallpapers tab block whose receiver is cast to T. Both
 * kinds pass the captured values in the same order, so only the target function differs.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.State;

import n2.T;

import M2.c_2;

/**
 * Wallpapers tab scope block over a captured value and three states; {@code kind}
 * selects the tab function.
 */
public final class WallpaperLayoutScope implements c_2 {
    public final int kind;
    public final long width;
    public final State stateA;
    public final State stateB;
    public final State stateC;

    public WallpaperLayoutScope(long width, State stateA, State stateB, State stateC, int kind) {
        this.kind = kind;
        this.width = width;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public final Object invoke(Object o) {
        // Only kind 0 reaches hazeEffectBlock; every other kind, negatives included, runs
        // applyHazeBackground.
        switch (kind) {
            case 0:
                return WallpapersTabKt.hazeEffectBlock(width, stateA, stateB, stateC, (T) o);
            default:
                return WallpapersTabKt.applyHazeBackground(width, stateA, stateB, stateC, (T) o);
        }
    }
}
