/*
 * Keeps everything a settings list item needs: styling, ThemePreferences, an enabled flag and four
 * State objects. As a Function3, invoke casts the LazyItemScope and Composer, unboxes the Integer,
 * and calls SettingsTabKt.settingsListItemContent with all thirteen captured values followed by
 * those three arguments.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import dev.ddt.dashboard.engine.prefs.ThemePreferences;

import kotlin.jvm.functions.Function3;

public final class SettingsListItemLambda implements Function3 {
  public final Typography typography;
  public final long backgroundColor;
  public final long contentColor;
  public final float cornerRadius;
  public final float elevation;
  public final long borderColor;
  public final boolean enabled;
  public final ThemePreferences preferences;
  public final long tint;
  public final State selectedState;
  public final State pressedState;
  public final State hoverState;
  public final State focusState;

  /**
   * The four State parameters are passed on in the order selected, pressed, hover, focus; they
   * share a type, so swapping two at a call site compiles and silently changes which state the
   * callee reads in each position.
   */
  public SettingsListItemLambda(float cornerRadius, float elevation, long backgroundColor, long contentColor, long borderColor, long tint, Typography typography, State selectedState, State pressedState, State hoverState, State focusState, ThemePreferences preferences, boolean enabled) {
    this.typography = typography;
    this.backgroundColor = backgroundColor;
    this.contentColor = contentColor;
    this.cornerRadius = cornerRadius;
    this.elevation = elevation;
    this.borderColor = borderColor;
    // enabled is the only boolean captured and goes between borderColor and preferences in the
    // call.
    this.enabled = enabled;
    this.preferences = preferences;
    this.tint = tint;
    this.selectedState = selectedState;
    this.pressedState = pressedState;
    this.hoverState = hoverState;
    this.focusState = focusState;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2, Object argument3) {
    LazyItemScope lazyItemScope = (LazyItemScope) argument1;
    Composer composer = (Composer) argument2;
    int value = ((Integer) argument3).intValue();
    State state = this.hoverState;
    State state2 = this.focusState;
    return SettingsTabKt.settingsListItemContent(this.typography, this.backgroundColor, this.contentColor, this.cornerRadius, this.elevation, this.borderColor, this.enabled, this.preferences, this.tint, this.selectedState, this.pressedState, state, state2, lazyItemScope, composer, value);
  }
}
