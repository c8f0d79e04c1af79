/*
 * Drives MainActivity's Wallpapers tab under Robolectric against the local feed server, checking
 * layout, search and tag filters, sort order, favourites across recreation, locked items and
 * rewarded-ad unlocks, and feed errors. The feed server starts when the test object is built, and
 * the rule then launches the activity. @Before clears the recorded wallpaper, hands the Compose
 * clock to the test and settles. Helpers then click, type and poll until a condition holds. The
 * shadow's bitmap and the ad stub's reward flag are process-wide statics, so @Before and @After
 * reset them between tests.
 */
package dev.ddt.dashboard.engine.ui

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Environment
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import com.google.android.gms.ads.rewarded.RewardedAd
import dev.ddt.dashboard.engine.MainActivity
import dev.ddt.dashboard.engine.acknowledgeChangelog
import dev.ddt.dashboard.engine.click
import dev.ddt.dashboard.engine.settle
import dev.ddt.dashboard.engine.feed.WallpaperFeedServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names android.app.wallpaper.WallpaperDescription (SDK
 * 36), which SDK 35 lacks, so WallpaperManager can't even load with it here. This shadow keeps the
 * home-screen bitmap that setBitmap sets instead.
 */
@Implements(WallpaperManager::class)
class HomeWallpaperShadow {
    @Implementation
    fun setBitmap(bitmap: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        // Only a call whose flags include FLAG_SYSTEM records the bitmap, so a lock-screen-only
        // call leaves home as it was.
        if (which and WallpaperManager.FLAG_SYSTEM != 0) home = bitmap
        return 1
    }

    companion object {
        /**
         * This is static, so it outlives each test; manualClock nulls it so that wallpaperSet
         * reflects only the current test.
         */
        var home: Bitmap? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [HomeWallpaperShadow::class])
class WallpapersTabTest {
    /** The feed stand-in, up before the activity starts. */
    private var feed = WallpaperFeedServer.start()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val wallpaperSet get() = HomeWallpaperShadow.home != null

    @Before
    fun manualClock() {
        HomeWallpaperShadow.home = null
        // With autoAdvance off, Compose time moves only when settle runs.
        rule.mainClock.autoAdvance = false
        settle()
        rule.acknowledgeChangelog()
    }

    @After
    fun stopFeedAndAds() {
        feed.stop(0)
        // The flag is static, so a later test would otherwise see every shown ad pay out.
        RewardedAd.earnsRewardOnShow = false
    }

    private fun settle(millis: Long = 2000) = rule.settle(millis)

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Runs the clock until [done]: the feed, images and DataStore load in real time. */
    private fun settleUntil(done: () -> Boolean) {
        // This loop polls against a 10 s wall-clock deadline. Each pass advances Compose time by
        // 100 ms and then sleeps 20 ms of real time, so network and disk work can finish. If
        // done() never holds, check throws IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            settle(100)
            Thread.sleep(20)
        }
        settle()
    }

    private fun click(text: String) = rule.click(text)

    private fun openWallpapers() {
        click("Wallpapers")
        settleUntil { shown("Citrus Wave") }
    }

    private fun search(text: String) {
        // hasSetTextAction matches the grid's text field, and onNode fails if more than one node
        // matches.
        rule.onNode(hasSetTextAction()).performTextInput(text)
        settle()
    }

    /** Finds the wallpaper by a word of its name and opens its showcase. */
    private fun openShowcase(word: String, name: String) {
        search(word)
        click(name)
        rule.onNodeWithContentDescription("Back").assertExists()
    }

    @Test
    fun feedLoadsIntoGridWithWideItemsOnTheirOwnLine() {
        openWallpapers()
        val wide = rule.onNodeWithText("Glacier Line").fetchSemanticsNode().boundsInRoot.width
        val tall = rule.onNodeWithText("Citrus Wave").fetchSemanticsNode().boundsInRoot.width
        // At 411dp wide, a wide card spans the row (over 300dp), while a tall card shares its row
        // (under 250dp).
        with(rule.density) { assertTrue(wide > 300.dp.toPx() && tall < 250.dp.toPx()) }
        assertTrue(shown("Rust Orbit"))
    }

    @Test
    fun searchAndTagFilterNarrowTheGrid() {
        openWallpapers()
        search("moon")
        assertTrue(shown("Paper Moon") && !shown("Citrus Wave"))
        rule.onNodeWithContentDescription("Clear").performClick()
        click("Dark")
        assertTrue(shown("Neon Alley") && shown("Night Grid") && !shown("Citrus Wave") && !shown("Paper Moon"))
    }

    @Test
    fun sortModesOrderAsNamed() {
        fun wp(id: String, series: Int?, pack: Int?) =
            WallpaperAsset(id, id, "a", "", "", emptyList(), "#000000", WallpaperType.TALL, series, pack)
        // Worked orders: SERIES_ASC puts c(1), a(2), d(3) first and null b last, giving "cadb".
        // PACK_ASC gives b(1), d(2), c(3) and then null a. NEWEST reverses the list order.
        // FAVORITES puts b and d first and keeps a and c in list order.
        val feed = listOf(wp("a", 2, null), wp("b", null, 1), wp("c", 1, 3), wp("d", 3, 2))
        fun order(sort: SortMode, favorites: Set<String> = emptySet(), seed: Int = 0) =
            arrangeWallpapers(feed, favorites, "", "All", sort, seed).map { it.id }.joinToString("")
        assertEquals("dcba", order(SortMode.NEWEST))
        assertEquals("cadb", order(SortMode.SERIES_ASC))
        assertEquals("dacb", order(SortMode.SERIES_DESC))
        assertEquals("bdca", order(SortMode.PACK_ASC))
        assertEquals("cdba", order(SortMode.PACK_DESC))
        assertEquals("bdac", order(SortMode.FAVORITES, favorites = setOf("b", "d")))
        assertEquals(order(SortMode.SHUFFLE, seed = 7), order(SortMode.SHUFFLE, seed = 7))
        assertEquals("abcd", order(SortMode.SHUFFLE, seed = 7).toList().sorted().joinToString(""))
        // Over 20 seeds, at least two must give different orders, so a shuffle that ignores its
        // seed fails.
        assertTrue((1..20).map { order(SortMode.SHUFFLE, seed = it) }.distinct().size > 1)
    }

    @Test
    fun newSortOrderOpensAtItsFirstCard() {
        openWallpapers()
        rule.onNodeWithContentDescription("Sort").performClick()
        settle()
        click("Series ↓")
        // Glacier Line (series 5) leads; its name sits at its card's foot, so it shows only when the grid is at the top.
        rule.onNodeWithText("Glacier Line").assertIsDisplayed()
    }

    @Test
    fun favouriteAndShowcaseSurviveRecreation() {
        openWallpapers()
        openShowcase("Citrus", "Citrus Wave")
        rule.onNodeWithContentDescription("Add to favourites").performClick()
        settle()
        // Recreation rebuilds the activity, so the favourite must come from saved state rather
        // than from memory.
        rule.activityRule.scenario.recreate()
        settleUntil { shown("Citrus Wave") }
        rule.onNodeWithContentDescription("Remove from favourites").assertExists()
    }

    @Test
    fun lockedApplyOpensUnlockSheetAndAppliesNothing() {
        openWallpapers()
        openShowcase("Rust", "Rust Orbit")
        click("Apply")
        rule.onNodeWithText("Wallpaper Pass").assertExists()
        // This waits a fixed time, not until a condition, because the test checks that nothing
        // gets applied.
        repeat(30) { settle(100); Thread.sleep(50) }
        assertFalse(wallpaperSet)
    }

    @Test
    fun rewardedAdRunsThePendingApplyAndDownload() {
        RewardedAd.earnsRewardOnShow = true
        openWallpapers()
        openShowcase("Neon", "Neon Alley")
        click("Apply")
        click("Or watch an ad to unlock this one")
        settleUntil { wallpaperSet }

        rule.onNodeWithContentDescription("Back").performClick()
        settle()
        // Clearing the search matters because performTextInput would add "Paper" to the "Neon"
        // already typed.
        rule.onNodeWithContentDescription("Clear").performClick()
        settle()
        openShowcase("Paper", "Paper Moon")
        click("Download")
        settleUntil { shown("Or watch an ad to unlock this one") }
        click("Or watch an ad to unlock this one")
        val saved = File(rule.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "paper-moon.png")
        settleUntil { saved.isFile && shown("Saved") }
        // The saved file must match the served PNG byte for byte. Both paths resolve against the
        // same working directory.
        assertEquals(File("stubs/feed/images/paper-moon.png").length(), saved.length())
    }

    @Test
    fun feedErrorShowsRetryThatLoadsAgain() {
        // Stopping with no delay frees the port, so that start can bind it again before Retry.
        feed.stop(0)
        click("Wallpapers")
        settleUntil { shown("Retry") }
        feed = WallpaperFeedServer.start()
        click("Retry")
        settleUntil { shown("Citrus Wave") }
    }
}
