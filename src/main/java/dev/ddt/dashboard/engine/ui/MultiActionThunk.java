/*
 * Reuses four Object slots across five no-argument actions from the icons, unlock-wallpapers and
 * wallpapers tabs. kind decides, at invoke time, which type each slot is cast to, so a field's
 * name does not fix what it holds. The first constructor types navigatorOrAsset as F_2, which
 * kinds 0 and 1 and the default branch expect. The second constructor leaves every slot as Object
 * and takes context first.
 */
package dev.ddt.dashboard.engine.ui;

import M2.a_2;

import X2.F_2;

import android.app.Activity;
import android.content.Context;

import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;
import androidx.compose.runtime.MutableState;

import dev.ddt.dashboard.engine.ads.RewardedAdManager;

/**
 * No-argument callback over four captured values whose types depend on {@code kind}.
 */
public final class MultiActionThunk implements a_2 {
    public final int kind;
    public final Object navigatorOrAsset;
    public final Object state;
    public final Object context;
    public final Object secondary;

    public MultiActionThunk(F_2 navigatorOrAsset, MutableState state, Object context, Object secondary,
            int kind) {
        this.kind = kind;
        this.navigatorOrAsset = navigatorOrAsset;
        this.state = state;
        this.context = context;
        this.secondary = secondary;
    }

    public MultiActionThunk(Object context, Object navigatorOrAsset, Object state, Object secondary, int kind) {
        this.kind = kind;
        this.context = context;
        this.navigatorOrAsset = navigatorOrAsset;
        this.state = state;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        // Slot roles by kind: 0 reads context as the IconCategory and secondary as the navigator;
        // 1 reads context as a second MutableState; 2 reads context as the Activity and passes
        // state and secondary as callbacks to showRewardedAd; 3 reads context as the
        // FavoritesManager; the default reads secondary as the WallpaperAsset.
        switch (kind) {
            case 0:
                return IconsTabKt.onCategoryClick((IconCategory) context, (F_2) navigatorOrAsset, (MutableState) state, (ThreePaneScaffoldNavigator) secondary);
            case 1:
                return IconsTabKt.onIconSelected((F_2) navigatorOrAsset, (MutableState) state, (MutableState) context, (ThreePaneScaffoldNavigator) secondary);
            case 2:
                return UnlockWallpapersSheetKt.showRewardedAd((Activity) context, (RewardedAdManager) navigatorOrAsset, (a_2) state, (a_2) secondary);
            case 3:
                return WallpapersTabKt.toggleFavorite((FavoritesManager) context, (WallpaperAsset) navigatorOrAsset, (MutableState) state, (MutableState) secondary);
            default:
                return WallpapersTabKt.onWallpaperAction((F_2) navigatorOrAsset, (MutableState) state, (Context) context, (WallpaperAsset) secondary);
        }
    }
}
