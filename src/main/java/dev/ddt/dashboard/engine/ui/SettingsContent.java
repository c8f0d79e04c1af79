/*
 * Captures thirteen values and passes them, on each invoke, as the leading arguments of
 * settingsContent, followed by the Composer and the unboxed Integer it receives. The constructor,
 * the field list and the call each use a different order. The constructor puts the two floats
 * first, while the call starts with accent and moves enabled and preferences up to follow
 * trackColor. Changing any of these orders means checking the other two.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import dev.ddt.dashboard.engine.prefs.ThemePreferences;

import M2.e_2;

/**
 * Composable content that renders {@link SettingsTabKt#settingsContent} with the
 * captured values.
 */
public final class SettingsContent implements e_2 {
    public final long accent;
    public final float lineWidth;
    public final float cornerSize;
    public final long trackColor;
    public final boolean enabled;
    public final ThemePreferences preferences;
    public final long startColor;
    public final long endColor;
    public final Typography typography;
    public final State stateA;
    public final State stateB;
    public final State stateC;
    public final State stateD;

    /**
     * Four long colors and four States are each interchangeable by type, so passing two of them in
     * swapped order still compiles.
     */
    public SettingsContent(float lineWidth, float cornerSize, long accent, long trackColor, long startColor,
            long endColor, Typography typography, State stateA, State stateB, State stateC, State stateD,
            ThemePreferences preferences, boolean enabled) {
        this.accent = accent;
        this.lineWidth = lineWidth;
        this.cornerSize = cornerSize;
        this.trackColor = trackColor;
        this.enabled = enabled;
        this.preferences = preferences;
        this.startColor = startColor;
        this.endColor = endColor;
        this.typography = typography;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return SettingsTabKt.settingsContent(accent, lineWidth, cornerSize, trackColor, enabled, preferences, startColor, endColor, typography, stateA, stateB, stateC, stateD, (Composer) o, ((Integer) o1).intValue());
    }
}
