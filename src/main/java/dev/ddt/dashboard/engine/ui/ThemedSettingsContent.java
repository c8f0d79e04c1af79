/*
 * Holds the styling values for two settings tab blocks and forwards them on invoke, with the
 * Composer and the unboxed Integer, to the function that kind selects. The two constructors differ
 * in the type of target and in parameter order, so overload resolution fixes kind. Each target
 * function takes the captured values in yet another order, so reordering a parameter here means
 * checking the constructor and the call together.
 */
package dev.ddt.dashboard.engine.ui;

import android.content.Context;

import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;

import dev.ddt.dashboard.engine.prefs.ThemePreferences;

import M2.e_2;

/**
 * Composable settings content; the constructor used decides whether {@code target}
 * is a {@link Context} (kind 0) or {@link ThemePreferences} (kind 1).
 */
public final class ThemedSettingsContent implements e_2 {
    public final int kind;
    public final Object target;
    public final long startValue;
    public final float lineWidth;
    public final float cornerSize;
    public final long accentColor;
    public final long textColor;
    public final Typography typography;

    /**
     * In this overload startValue comes first, then the two floats, target, accentColor,
     * typography, and textColor last.
     */
    public ThemedSettingsContent(long startValue, float lineWidth, float cornerSize, Context target,
            long accentColor, Typography typography, long textColor) {
        kind = 0;
        this.startValue = startValue;
        this.lineWidth = lineWidth;
        this.cornerSize = cornerSize;
        this.target = target;
        this.accentColor = accentColor;
        this.typography = typography;
        this.textColor = textColor;
    }

    /**
     * Here the floats come first and the ThemePreferences target last, the reverse of the Context
     * overload; the type of target alone decides kind 1.
     */
    public ThemedSettingsContent(float lineWidth, float cornerSize, long startValue, long accentColor,
            long textColor, Typography typography, ThemePreferences target) {
        kind = 1;
        this.target = target;
        this.startValue = startValue;
        this.lineWidth = lineWidth;
        this.cornerSize = cornerSize;
        this.accentColor = accentColor;
        this.textColor = textColor;
        this.typography = typography;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Kind 0 passes target after the floats and typography before textColor. Kind 1 passes
        // target first and textColor before typography.
        switch (kind) {
            case 0:
                return SettingsTabKt.themedSettingsRow(startValue, lineWidth, cornerSize, (Context) target, accentColor, typography, textColor, (Composer) o, ((Integer) o1).intValue());
            default:
                return SettingsTabKt.themedPreferenceBlock((ThemePreferences) target, startValue, lineWidth, cornerSize, accentColor, textColor, typography, (Composer) o, ((Integer) o1).intValue());
        }
    }
}
