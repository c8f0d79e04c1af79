package dev.ddt.dashboard.engine.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Forwards the ads SDK initialization result, with the captured ad manager and
 * string, to {@link RewardedAdManager}.
 */
public final class RewardedAdInitCallback implements OnInitializationCompleteListener {
    public final RewardedAdManager adManager;
    public final String adUnitId;

    public RewardedAdInitCallback(RewardedAdManager adManager, String adUnitId) {
        this.adManager = adManager;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // The status is forwarded without inspection, so any check on whether initialization
        // succeeded happens in loadWhenInitialized, not here.
        RewardedAdManager.loadWhenInitialized(adManager, adUnitId, status);
    }
}
