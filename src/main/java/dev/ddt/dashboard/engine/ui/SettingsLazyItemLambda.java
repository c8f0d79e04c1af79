/*
 * Captures the styling of a settings item (typography, background, content, border and tint
 * colors, corner radius, elevation) plus a Context. As a Function3 of LazyItemScope, Composer and
 * Integer, it passes these with its arguments to SettingsTabKt.settingsLazyItemContent.
 */
package dev.ddt.dashboard.engine.ui;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class SettingsLazyItemLambda implements Function3 {
  public final Typography typography;
  public final long backgroundColor;
  public final long contentColor;
  public final float cornerRadius;
  public final float elevation;
  public final long borderColor;
  public final long tint;
  public final Context context;

  /**
   * The two floats come first and the colors follow as four longs; because the longs share one
   * type, their position alone tells background, content, border and tint apart.
   */
  public SettingsLazyItemLambda(float cornerRadius, float elevation, long backgroundColor, long contentColor, long borderColor, long tint, Context context, Typography typography) {
    this.typography = typography;
    this.backgroundColor = backgroundColor;
    this.contentColor = contentColor;
    this.cornerRadius = cornerRadius;
    this.elevation = elevation;
    this.borderColor = borderColor;
    this.tint = tint;
    this.context = context;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2, Object argument3) {
    LazyItemScope lazyItemScope = (LazyItemScope) argument1;
    Composer composer = (Composer) argument2;
    int value = ((Integer) argument3).intValue();
    long tint = this.tint;
    Context context = this.context;
    return SettingsTabKt.settingsLazyItemContent(this.typography, this.backgroundColor, this.contentColor, this.cornerRadius, this.elevation, this.borderColor, tint, context, lazyItemScope, composer, value);
  }
}
