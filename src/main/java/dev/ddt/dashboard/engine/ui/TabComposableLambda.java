/*
 * Reruns one tab's content with the same modifier, padding and two captured ints. invoke casts the
 * Composer, unboxes the Integer, and passes modifier, contentPadding, mask, changedBits, the
 * composer and that int to the selected tab function in RequestTabKt, SettingsTabKt or
 * WallpapersTabKt.
 */
package dev.ddt.dashboard.engine.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

// Restart lambda shared by the request, settings and wallpapers tabs; tabIndex selects the tab.
public final class TabComposableLambda implements Function2 {
  public final int tabIndex;
  public final Modifier modifier;
  public final PaddingValues contentPadding;
  /**
   * mask and changedBits are forwarded unchanged, in this order, ahead of the Composer and Integer
   * given to invoke.
   */
  public final int mask;
  public final int changedBits;

  /**
   * tabIndex is the last parameter; 0 selects the request tab, 1 the settings tab, and every other
   * value, negatives included, the wallpapers tab.
   */
  public TabComposableLambda(Modifier modifier, PaddingValues contentPadding, int mask, int changedBits, int tabIndex) {
    this.tabIndex = tabIndex;
    this.modifier = modifier;
    this.contentPadding = contentPadding;
    this.mask = mask;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2) {
    switch (this.tabIndex) {
      case 0: {
      Composer composer = (Composer) argument1;
      int value = ((Integer) argument2).intValue();
      int bits = this.mask;
      int changedFlags = this.changedBits;
      return RequestTabKt.requestTabContent(this.modifier, this.contentPadding, bits, changedFlags, composer, value);
      }
      case 1: {
      Composer composer = (Composer) argument1;
      int value = ((Integer) argument2).intValue();
      int bits = this.mask;
      int changedFlags = this.changedBits;
      return SettingsTabKt.settingsTabContent(this.modifier, this.contentPadding, bits, changedFlags, composer, value);
      }
      default: {
      Composer composer = (Composer) argument1;
      int value = ((Integer) argument2).intValue();
      int bits = this.mask;
      int changedFlags = this.changedBits;
      return WallpapersTabKt.wallpapersTabContent(this.modifier, this.contentPadding, bits, changedFlags, composer, value);
      }
    }
  }
}
