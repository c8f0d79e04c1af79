/*
 * Represents one of three settings rows as a Function3 of LazyItemScope, Composer and Integer. All
 * three rows share one styling capture: typography, background, content and border colors, corner
 * radius and elevation. kind picks the SettingsTabKt call, and invoke casts extra to the object
 * that call expects.
 */
package dev.ddt.dashboard.engine.ui;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;

import dev.ddt.dashboard.engine.prefs.ThemePreferences;

import kotlin.jvm.functions.Function3;

// Lazy item lambda; kind selects the row, extra holds a Context (kinds 0 and 1) or ThemePreferences.
public final class SettingsRowLambda implements Function3 {
  public final int kind;
  public final Typography typography;
  public final long backgroundColor;
  public final long contentColor;
  public final float cornerRadius;
  public final float elevation;
  public final Object extra;
  public final long borderColor;

  /**
   * Fixes kind to 2, so invoke takes the default branch, which reads extra as ThemePreferences.
   */
  public SettingsRowLambda(float cornerRadius, float elevation, long backgroundColor, long contentColor, long borderColor, Typography typography, ThemePreferences preferences) {
    this.kind = 2;
    this.typography = typography;
    this.backgroundColor = backgroundColor;
    this.extra = preferences;
    this.contentColor = contentColor;
    this.cornerRadius = cornerRadius;
    this.elevation = elevation;
    this.borderColor = borderColor;
  }

  /**
   * Stores a Context in extra with a kind chosen by the caller. Only kinds 0 and 1 read extra as a
   * Context; any other value reaches the default branch, where the ThemePreferences cast throws
   * ClassCastException.
   */
  public SettingsRowLambda(Typography typography, long backgroundColor, long contentColor, float cornerRadius, float elevation, Context context, long borderColor, int kind) {
    this.kind = kind;
    this.typography = typography;
    this.backgroundColor = backgroundColor;
    this.contentColor = contentColor;
    this.cornerRadius = cornerRadius;
    this.elevation = elevation;
    this.extra = context;
    this.borderColor = borderColor;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2, Object argument3) {
    switch (this.kind) {
      case 0: {
      LazyItemScope lazyItemScope = (LazyItemScope) argument1;
      Composer composer = (Composer) argument2;
      int value = ((Integer) argument3).intValue();
      Context context = (Context) this.extra;
      long borderColor = this.borderColor;
      return SettingsTabKt.contextRowContent(this.typography, this.backgroundColor, this.contentColor, this.cornerRadius, this.elevation, context, borderColor, lazyItemScope, composer, value);
      }
      // Same inputs as case 0 in the same order; only the SettingsTabKt target differs.
      case 1: {
      LazyItemScope lazyItemScope = (LazyItemScope) argument1;
      Composer composer = (Composer) argument2;
      int value = ((Integer) argument3).intValue();
      Context context = (Context) this.extra;
      long borderColor = this.borderColor;
      return SettingsTabKt.secondContextRowContent(this.typography, this.backgroundColor, this.contentColor, this.cornerRadius, this.elevation, context, borderColor, lazyItemScope, composer, value);
      }
      // This call takes preferences between backgroundColor and contentColor, whereas the Context
      // rows put the context after elevation.
      default: {
      LazyItemScope lazyItemScope = (LazyItemScope) argument1;
      Composer composer = (Composer) argument2;
      int value = ((Integer) argument3).intValue();
      ThemePreferences preferences = (ThemePreferences) this.extra;
      float elevation = this.elevation;
      long borderColor = this.borderColor;
      return SettingsTabKt.preferencesRowContent(this.typography, this.backgroundColor, preferences, this.contentColor, this.cornerRadius, elevation, borderColor, lazyItemScope, composer, value);
      }
    }
  }
}
