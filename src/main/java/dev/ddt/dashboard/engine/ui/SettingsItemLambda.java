/*
 * Function4 that builds one settings list item. It receives a LazyItemScope, an Integer, a
 * Composer and another Integer, unboxes both Integers, and forwards them with the captured
 * preferences, theme State, three colors and typography to SettingsTabKt.settingsItemContent.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import dev.ddt.dashboard.engine.prefs.ThemePreferences;

import kotlin.jvm.functions.Function4;

public final class SettingsItemLambda implements Function4 {
  public final ThemePreferences preferences;
  public final State themeState;
  public final long accentColor;
  public final long containerColor;
  public final long contentColor;
  public final Typography typography;

  public SettingsItemLambda(long accentColor, long containerColor, long contentColor, Typography typography, State themeState, ThemePreferences preferences) {
    this.preferences = preferences;
    this.themeState = themeState;
    this.accentColor = accentColor;
    this.containerColor = containerColor;
    this.contentColor = contentColor;
    this.typography = typography;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2, Object argument3, Object argument4) {
    LazyItemScope lazyItemScope = (LazyItemScope) argument1;
    // The first Integer goes ahead of the Composer in the call, and the trailing Integer follows
    // it; since both become plain ints, swapping them would still compile.
    int intValue = ((Integer) argument2).intValue();
    Composer composer = (Composer) argument3;
    int value = ((Integer) argument4).intValue();
    long contentColor = this.contentColor;
    Typography typography = this.typography;
    return SettingsTabKt.settingsItemContent(this.preferences, this.themeState, this.accentColor, this.containerColor, contentColor, typography, lazyItemScope, intValue, composer, value);
  }
}
