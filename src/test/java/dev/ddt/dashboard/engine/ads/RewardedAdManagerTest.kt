/*
 * Builds RewardedAdManager through its private Context constructor on the Robolectric application.
 * A blank ad-unit id must leave isAdReady false, while a non-blank one turns it true once the main
 * looper has run. show with no loaded ad must call only its second callback, once, before
 * returning.
 */
package dev.ddt.dashboard.engine.ads

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import dev.ddt.dashboard.engine.newInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardedAdManagerTest {
    private val manager = newInstance(RewardedAdManager::class.java, RuntimeEnvironment.getApplication())

    @Test
    fun readyAfterPreloadButNotForBlankId() {
        manager.preload(" ")
        // Loading finishes through work posted to the main looper, so the looper is drained before
        // readiness is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isAdReady.value)
        manager.preload("ca-app-pub-sample/1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isAdReady.value)
    }

    @Test
    fun showWithoutAdCallsNoRewardAtOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var rewarded = 0
        var closed = 0
        manager.show(activity, { rewarded++ }, { closed++ })
        assertEquals(0, rewarded)
        assertEquals(1, closed)
    }
}
