/*
 * Wraps one of nine parameterless callbacks as a Function0. kind picks the target, and first and
 * second hold its two arguments as Object, which invoke casts back to the types that target takes.
 * Instances do not change once built.
 */
package dev.ddt.dashboard.engine.ui;

import kotlin.jvm.functions.Function0;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

import d.r_2;

import dev.ddt.dashboard.engine.prefs.AppThemeMode;
import dev.ddt.dashboard.engine.prefs.PromoLink;
import dev.ddt.dashboard.engine.prefs.ThemePreferences;

// Zero-argument action; kind selects which handler receives the two captured values.
public final class DispatchAction implements Function0 {
  public final int kind;
  public final Object first;
  public final Object second;

  /**
   * Callers must pair kind with objects of the types its case casts to; a mismatch is not caught
   * here and fails with ClassCastException only when invoke runs.
   */
  public DispatchAction(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  /**
   * Fixes kind to 4 and stores the promo link in first and the context in second, the reverse of
   * the parameter order, to match the casts in case 4.
   */
  public DispatchAction(Context context, PromoLink promoLink) {
    this.kind = 4;
    this.second = context;
    this.first = promoLink;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return SettingsTabKt.onLauncherSelected((LauncherDef) this.first, (Context) this.second);
      }
      case 1: {
        return ChangelogDialogKt.dismissAndInvoke((Function0) this.first, (MutableState) this.second);
      }
      case 2: {
        return IconsTabKt.onContextReady((r_2) this.first, (Context) this.second);
      }
      case 3: {
        Function0 action = (Function0) this.second;
        return MorphingActionsViewKt.onPillClick((HapticFeedback) this.first, action);
      }
      case 4: {
        PromoLink promoLink = (PromoLink) this.first;
        return MorphingActionsViewKt.openPromoLink((Context) this.second, promoLink);
      }
      case 5: {
        return SettingsTabKt.selectThemeMode((ThemePreferences) this.first, (AppThemeMode) this.second);
      }
      case 6: {
        return UnlockWallpapersSheetKt.runRewardAndDismiss((Function0) this.first, (Function0) this.second);
      }
      case 7: {
        return WallpapersTabKt.loadStateCallback((MutableState) this.first, (MutableState) this.second);
      }
      // Any kind outside 0 to 7 lands here, reading first as a String and second as a
      // MutableState.
      default: {
      String str = (String) this.first;
      return WallpapersTabKt.selectFilterOption((MutableState) this.second, str);
      }
    }
  }
}
