package dev.ddt.dashboard.engine.ads

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// AdMob rewarded ad helper. Loads one ad at a time, shows it on demand, and
// loads the next one after the shown ad is dismissed or fails to show.
class RewardedAdManager private constructor(private val context: Context) {
    private var rewardedAd: RewardedAd? = null
    private val _isAdReady = MutableStateFlow(false)
    val isAdReady: StateFlow<Boolean> = _isAdReady.asStateFlow()
    private var adUnitId: String? = null
    private var initialized = false

    /**
     * A failed load clears any held ad and is not retried here. The next attempt comes from
     * preload or from the end of a show.
     */
    private fun load(rewardedAdUnitId: String) {
        RewardedAd.load(context, rewardedAdUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                _isAdReady.value = true
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                rewardedAd = null
                _isAdReady.value = false
            }
        })
    }

    // Begins loading the ad; blank ids are ignored. Waits for the SDK to
    // initialize before issuing the first request.
    fun preload(rewardedAdUnitId: String) {
        if (rewardedAdUnitId.isBlank()) return
        // Kept so the show callbacks can reload with the most recent id.
        adUnitId = rewardedAdUnitId
        if (initialized) {
            load(rewardedAdUnitId)
            return
        }
        // Set before the SDK callback fires, so a preload made while initialization is still
        // pending loads straight away.
        initialized = true
        MobileAds.initialize(context, RewardedAdInitCallback(this, rewardedAdUnitId))
    }

    // Shows the loaded ad. onRewardEarned fires only if the user earned a reward;
    // onClosedWithoutReward fires if no ad is loaded, the ad is closed without a
    // reward, or it failed to show.
    fun show(activity: Activity, onRewardEarned: () -> Unit, onClosedWithoutReward: () -> Unit) {
        val ad = rewardedAd
        if (ad == null) {
            onClosedWithoutReward.invoke()
            return
        }

        // Set by the reward listener. Dismissal reports no reward only if that listener has not
        // run by then.
        var earned = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
                _isAdReady.value = false
                if (!earned) onClosedWithoutReward.invoke()
                adUnitId?.let { load(it) }
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                rewardedAd = null
                _isAdReady.value = false
                onClosedWithoutReward.invoke()
                adUnitId?.let { load(it) }
            }
        }

        ad.show(activity) {
            earned = true
            onRewardEarned.invoke()
        }
    }

    companion object {
        @Volatile private var instance: RewardedAdManager? = null

        // The SDK's initialisation callback (RewardedAdInitCallback) issues the first request.
        @JvmStatic
        fun loadWhenInitialized(manager: RewardedAdManager, rewardedAdUnitId: String, status: InitializationStatus) = manager.load(rewardedAdUnitId)

        fun getInstance(context: Context): RewardedAdManager =
            instance ?: synchronized(this) {
                // Holds the application context so the singleton never retains an Activity. The
                // second null check stops two threads from each creating an instance.
                instance ?: RewardedAdManager(context.applicationContext).also { instance = it }
            }
    }
}
