/*
 * Function1 that fills a settings LazyListScope. It casts the argument and passes it, after the
 * captured preferences, theme State, accent, container and content colors and typography, to
 * SettingsTabKt.settingsListContent.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.State;

import dev.ddt.dashboard.engine.prefs.ThemePreferences;

import kotlin.jvm.functions.Function1;

public final class SettingsListLambda implements Function1 {
  public final ThemePreferences preferences;
  public final State themeState;
  public final long accentColor;
  public final long containerColor;
  public final long contentColor;
  public final Typography typography;

  /**
   * Takes the same six values in the same order as SettingsItemLambda and ThemeSettingsLambda, so
   * one set of captures can feed all three.
   */
  public SettingsListLambda(long accentColor, long containerColor, long contentColor, Typography typography, State themeState, ThemePreferences preferences) {
    this.preferences = preferences;
    this.themeState = themeState;
    this.accentColor = accentColor;
    this.containerColor = containerColor;
    this.contentColor = contentColor;
    this.typography = typography;
  }

  @Override
  public final Object invoke(Object argument1) {
    LazyListScope lazyListScope = (LazyListScope) argument1;
    long containerColor = this.containerColor;
    long contentColor = this.contentColor;
    return SettingsTabKt.settingsListContent(this.preferences, this.themeState, this.accentColor, containerColor, contentColor, this.typography, lazyListScope);
  }
}
