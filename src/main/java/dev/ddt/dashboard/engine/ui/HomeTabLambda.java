/*
 * Holds the arguments of an icon row so it can be run again as a Function2 of Composer and
 * Integer. kind picks between HomeTabKt.rerunExplosiveIconRow and its scoped variant. Both get the
 * same captured items, shape, modifier, spacing, columns and flags.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class HomeTabLambda implements Function2 {
  public final int kind;
  public final List items;
  public final Shape shape;
  public final Modifier modifier;
  public final float spacing;
  public final int columns;
  public final int flags;

  /**
   * kind is the last parameter but is stored first; only the value 0 selects the unscoped call.
   */
  public HomeTabLambda(List items, Shape shape, Modifier modifier, float spacing, int columns, int flags, int kind) {
    this.kind = kind;
    this.items = items;
    this.shape = shape;
    this.modifier = modifier;
    this.spacing = spacing;
    this.columns = columns;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2) {
    switch (this.kind) {
      case 0: {
      Composer composer = (Composer) argument1;
      int value = ((Integer) argument2).intValue();
      List items = this.items;
      Shape shape = this.shape;
      int columns = this.columns;
      int flags = this.flags;
      return HomeTabKt.rerunExplosiveIconRow(items, shape, this.modifier, this.spacing, columns, flags, composer, value);
      }
      // Every kind other than 0, negatives included, falls through to the scoped call.
      default: {
      Composer composer = (Composer) argument1;
      int value = ((Integer) argument2).intValue();
      List items = this.items;
      Shape shape = this.shape;
      int columns = this.columns;
      int flags = this.flags;
      return HomeTabKt.rerunExplosiveIconRowScoped(items, shape, this.modifier, this.spacing, columns, flags, composer, value);
      }
    }
  }
}
