/*
 * Adapts a one-argument callback onto the captured ThemePreferences. invoke unboxes its argument
 * as a Boolean and passes it, with preferences, to one of three settings tab toggles.
 */
package dev.ddt.dashboard.engine.ui;

import dev.ddt.dashboard.engine.prefs.ThemePreferences;

import M2.c_2;

/**
 * Boolean change callback on the captured {@link ThemePreferences}; {@code kind}
 * selects the settings tab handler.
 */
public final class PreferenceToggle implements c_2 {
    public final int kind;
    public final ThemePreferences preferences;

    public PreferenceToggle(ThemePreferences preferences, int kind) {
        this.kind = kind;
        this.preferences = preferences;
    }

    @Override
    public final Object invoke(Object o) {
        // A null argument makes the Boolean unboxing throw NullPointerException before any toggle
        // runs. Every kind other than 0 and 1 goes to togglePreferenceC.
        switch (kind) {
            case 0:
                return SettingsTabKt.togglePreferenceA(preferences, ((Boolean) o).booleanValue());
            case 1:
                return SettingsTabKt.togglePreferenceB(preferences, ((Boolean) o).booleanValue());
            default:
                return SettingsTabKt.togglePreferenceC(preferences, ((Boolean) o).booleanValue());
        }
    }
}
