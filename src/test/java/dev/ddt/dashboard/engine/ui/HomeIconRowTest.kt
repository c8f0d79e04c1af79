/*
 * Checks the home screen's row of four icons by drawing the window to a bitmap and sampling one
 * pixel per icon. A tap on an icon must change only that icon's sampled colour, and a long press
 * must change all four. Positions are computed from layout figures for a 411 dp wide window.
 * Sampling repeats, with the clock advanced between samples, until the colours stop changing,
 * because the images load asynchronously.
 */
package dev.ddt.dashboard.engine.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import dev.ddt.dashboard.engine.MainActivity
import dev.ddt.dashboard.engine.acknowledgeChangelog
import dev.ddt.dashboard.engine.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class HomeIconRowTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    // The row lays four 72 dp icons (scaled by width / 430) evenly over the width, its bottom 48 dp
    // above the 250 dp banner's.
    private val iconDp = 72f * 411f / 430f
    /**
     * For the 411 dp window, iconDp is about 68.8 and gap is (411 − 275.3) / 5 ≈ 27.1. So slot 0
     * centres at x ≈ 61.6, each further slot lies 96 dp to the right, and y = 250 − 48 − 34.4 ≈
     * 167.6.
     */
    private fun slotCenter(slot: Int): Offset {
        val gap = (411f - 4 * iconDp) / 5
        return Offset(gap + iconDp / 2 + slot * (gap + iconDp), 250f - 48f - iconDp / 2)
    }

    /** The colour near the left edge of a slot's icon, where its background layer shows. */
    private fun slotColors(): List<Int> {
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Drawing runs on the UI thread. The bitmap is in window pixels, so dp positions are
        // multiplied by density before sampling.
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        val density = view.resources.displayMetrics.density
        return (0..3).map { slot ->
            val point = slotCenter(slot) - Offset(iconDp * 0.4f, 0f)
            bitmap.getPixel((point.x * density).toInt(), (point.y * density).toInt())
        }
    }

    /** Runs the clock and the image loads until the slot colours stop changing. */
    private fun settledColors(): List<Int> {
        var last = emptyList<Int>()
        repeat(20) {
            rule.settle(500)
            Thread.sleep(100)
            val now = slotColors()
            // A reading is accepted only when two samples in a row agree and all four slots
            // differ, so a half-loaded row where slots share a colour is not taken as settled.
            // After 20 rounds, the last reading is returned as is.
            if (now == last && now.distinct().size == 4) return now
            last = now
        }
        return last
    }

    @Test
    fun tapFlipsOneIconAndLongPressFlipsAll() {
        rule.mainClock.autoAdvance = false
        rule.settle()
        rule.acknowledgeChangelog()
        val before = settledColors()
        assertEquals(4, before.distinct().size)
        val density = rule.activity.resources.displayMetrics.density
        val root = rule.onAllNodes(isRoot())[0]
        // Slot positions are in dp, so they are scaled by density into the pixel space that
        // performTouchInput uses.
        root.performTouchInput { click(slotCenter(0) * density) }
        val afterTap = settledColors()
        assertNotEquals(before[0], afterTap[0])
        // Slots 1 to 3 must be unchanged by the tap on slot 0.
        assertEquals(before.drop(1), afterTap.drop(1))
        // A long press on any slot, here slot 2, must change every icon compared with its state
        // after the tap.
        root.performTouchInput { longClick(slotCenter(2) * density) }
        val afterLongPress = settledColors()
        (0..3).forEach { assertNotEquals(afterTap[it], afterLongPress[it]) }
    }
}
