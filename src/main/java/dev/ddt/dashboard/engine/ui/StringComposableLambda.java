/*
 * Renders a captured label as a Function2 of Composer and Integer. Kind 0 draws it through
 * DashboardScaffoldKt.renderNavLabel, and any other kind through WallpapersTabKt.labelText.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class StringComposableLambda implements Function2 {
  public final int kind;
  public final String label;

  public StringComposableLambda(String label, int kind) {
    this.kind = kind;
    this.label = label;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2) {
    int kind = this.kind;
    Composer composer = (Composer) argument1;
    // Unboxing throws NullPointerException if argument2 is null.
    int value = ((Integer) argument2).intValue();
    switch (kind) {
      case 0: {
      return DashboardScaffoldKt.renderNavLabel(this.label, composer, value);
      }
      default: {
      return WallpapersTabKt.labelText(this.label, composer, value);
      }
    }
  }
}
