/*
 * One stateless class stands in for eighteen different two-argument callbacks, selected by the
 * integer kind passed to the constructor. Kinds 0 to 5 forward a Composer and a boxed Integer to
 * composable singletons. Kinds 6 to 15 forward an Android Context and a String to SettingsTab
 * helpers, kind 16 takes two IntSize values, and every other kind acts as the save callback for
 * the showcase state. invoke casts both arguments according to kind, so each kind must be paired
 * with matching argument types.
 */
package dev.ddt.dashboard.engine.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.IntSize;

/** Two-argument lambda passing both arguments to the function chosen by kind. */
public final class ComposeLambdaDispatch implements functions.ArgFunction2 {
    /**
     * Not range-checked. A negative value or anything above 16 takes the default branch; for
     * example, both 17 and 99 call saveShowcaseState.
     */
    public final int kind;

    public ComposeLambdaDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ComposableSingletons$DonationBottomSheetKt.donationDragHandle((Composer) first, ((Integer) second).intValue());
            case 1:
                return ComposableSingletons$UnlockWallpapersSheetKt.unlockWallpapersDragHandle((Composer) first, ((Integer) second).intValue());
            case 2:
                return ComposableSingletons$WallpapersTabKt.clearIconContent((Composer) first, ((Integer) second).intValue());
            case 3:
                return ComposableSingletons$WallpapersTabKt.searchPlaceholderText((Composer) first, ((Integer) second).intValue());
            case 4:
                return ComposableSingletons$WallpapersTabKt.allTabText((Composer) first, ((Integer) second).intValue());
            case 5:
                return ComposableSingletons$WallpapersTabKt.backIconContent((Composer) first, ((Integer) second).intValue());
            case 6:
                // From here through kind 15 the first argument must be a Context and the second a
                // String, both cast before the call.
                return dev.ddt.dashboard.engine.ui.SettingsTabKt.openLink((Context) first, (String) second);
            case 7:
                return dev.ddt.dashboard.engine.ui.SettingsTabKt.sendEmail((Context) first, (String) second);
            case 8:
                return dev.ddt.dashboard.engine.ui.SettingsTabKt.openStorePage((Context) first, (String) second);
            case 9:
                return dev.ddt.dashboard.engine.ui.SettingsTabKt.shareText((Context) first, (String) second);
            case 10:
                return dev.ddt.dashboard.engine.ui.SettingsTabKt.copyText((Context) first, (String) second);
            case 11:
                return dev.ddt.dashboard.engine.ui.SettingsTabKt.openAppInfo((Context) first, (String) second);
            case 12:
                return dev.ddt.dashboard.engine.ui.SettingsTabKt.openDeveloperPage((Context) first, (String) second);
            case 13:
                return dev.ddt.dashboard.engine.ui.SettingsTabKt.openPrivacyPolicy((Context) first, (String) second);
            case 14:
                return dev.ddt.dashboard.engine.ui.SettingsTabKt.openLicenses((Context) first, (String) second);
            case 15:
                return dev.ddt.dashboard.engine.ui.SettingsTabKt.openSourceCode((Context) first, (String) second);
            case 16:
                // The only branch that takes two IntSize values instead of a Composer or Context
                // pair.
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.pillSizeSpec((IntSize) first, (IntSize) second);
            default:
                // Takes a SaverScope and the showcase state, matching the save side of a Compose
                // Saver. The matching restore function is reached through IntMapperDispatch kind
                // 22.
                return dev.ddt.dashboard.engine.ui.WallpapersTabKt.saveShowcaseState((SaverScope) first, (WallpapersTabKt$WallpapersTab$ShowcaseState) second);
        }
    }
}
