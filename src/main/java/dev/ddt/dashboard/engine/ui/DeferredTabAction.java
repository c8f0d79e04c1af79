/*
 * Packs the arguments of one of two click handlers into a single Function0 so it can be stored and
 * run later. The constructor chosen fixes branch. invoke casts the shared Object fields back to
 * that branch's types and delegates: branch 0 to DashboardScaffoldKt.onNavItemClicked with a
 * pager, branch 1 to WallpapersTabKt.triggerFavoriteFeedback with haptic feedback. All fields are
 * final, so each instance repeats the same call on every invoke.
 */
package dev.ddt.dashboard.engine.ui;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

// Zero-argument action; branch selects the navigation handler or the wallpaper handler.
public final class DeferredTabAction implements Function0 {
  /**
   * Set only by the constructors, 0 for the pager overload and 1 for the haptic overload; invoke
   * sends any value other than 0 to the wallpaper call.
   */
  public final int branch;
  public final Object receiver;
  /**
   * Holds a State in branch 0 and a WallpaperAsset in branch 1, and pagerOrIndexState likewise
   * holds a PagerState or a MutableIntState; the casts in invoke rely on the constructor having
   * set branch to match.
   */
  public final Object stateOrWallpaper;
  public final MutableState pageState;
  public final Object pagerOrIndexState;
  public final int pageIndex;

  /**
   * Creates the navigation action bound to the pager.
   */
  public DeferredTabAction(X2.F_2 receiver, State stateOrWallpaper, MutableState pageState, PagerState pagerOrIndexState, int pageIndex) {
    this.branch = 0;
    this.receiver = receiver;
    this.stateOrWallpaper = stateOrWallpaper;
    this.pageState = pageState;
    this.pagerOrIndexState = pagerOrIndexState;
    this.pageIndex = pageIndex;
  }

  /**
   * Creates the wallpaper action that uses haptic feedback.
   */
  public DeferredTabAction(HapticFeedback receiver, WallpaperAsset stateOrWallpaper, int pageIndex, MutableState pageState, MutableIntState pagerOrIndexState) {
    this.branch = 1;
    this.receiver = receiver;
    this.stateOrWallpaper = stateOrWallpaper;
    this.pageIndex = pageIndex;
    this.pageState = pageState;
    this.pagerOrIndexState = pagerOrIndexState;
  }

  @Override
  public final Object invoke() {
    switch (this.branch) {
      case 0: {
      PagerState state = (PagerState) this.pagerOrIndexState;
      State screenHost = (State) this.stateOrWallpaper;
      MutableState mutableState = this.pageState;
      return DashboardScaffoldKt.onNavItemClicked((X2.F_2) this.receiver, screenHost, mutableState, state, this.pageIndex);
      }
      default: {
      WallpaperAsset wallpaper = (WallpaperAsset) this.stateOrWallpaper;
      int index = this.pageIndex;
      return WallpapersTabKt.triggerFavoriteFeedback((HapticFeedback) this.receiver, wallpaper, index, this.pageState, (MutableIntState) this.pagerOrIndexState);
      }
    }
  }
}
