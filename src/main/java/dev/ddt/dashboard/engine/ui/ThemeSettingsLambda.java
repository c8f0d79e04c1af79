/*
 * Function2 of Composer and Integer that calls SettingsTabKt.themeSettingsContent with the
 * captured theme State, preferences, accent, container and content colors and typography, followed
 * by the composer and the unboxed int.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import dev.ddt.dashboard.engine.prefs.ThemePreferences;

import kotlin.jvm.functions.Function2;

public final class ThemeSettingsLambda implements Function2 {
  public final State themeState;
  public final ThemePreferences preferences;
  public final long accentColor;
  public final long containerColor;
  public final long contentColor;
  public final Typography typography;

  /**
   * The constructor takes preferences last and themeState before it, but invoke passes themeState
   * first; both are distinct types, so a mix-up fails to compile rather than passing silently.
   */
  public ThemeSettingsLambda(long accentColor, long containerColor, long contentColor, Typography typography, State themeState, ThemePreferences preferences) {
    this.themeState = themeState;
    this.preferences = preferences;
    this.accentColor = accentColor;
    this.containerColor = containerColor;
    this.contentColor = contentColor;
    this.typography = typography;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2) {
    Composer composer = (Composer) argument1;
    int value = ((Integer) argument2).intValue();
    long contentColor = this.contentColor;
    Typography typography = this.typography;
    return SettingsTabKt.themeSettingsContent(this.themeState, this.preferences, this.accentColor, this.containerColor, contentColor, typography, composer, value);
  }
}
