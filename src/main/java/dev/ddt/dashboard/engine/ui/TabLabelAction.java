/*
 * Zero-argument action holding a Context. Kinds 0 and 1 run the first and second SettingsTabKt
 * context actions, any other kind runs runThirdContextAction, and each receives the stored
 * Context.
 */
package dev.ddt.dashboard.engine.ui;

import kotlin.jvm.functions.Function0;

import android.content.Context;

public final class TabLabelAction implements Function0 {
  public final int kind;
  public final Context context;

  public TabLabelAction(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return SettingsTabKt.runContextAction(this.context);
      }
      case 1: {
        return SettingsTabKt.runSecondContextAction(this.context);
      }
      default: {
        return SettingsTabKt.runThirdContextAction(this.context);
      }
    }
  }
}
