package dev.ddt.dashboard.engine.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.ddt.dashboard.engine.MainActivity
import kotlin.math.abs
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ChangelogDialogTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun cardCornersEnterFromTheirHiddenSizes() {
        rule.mainClock.autoAdvance = false
        // The 80 ms pause, then about 600 ms of the entrance: the fade and the scale are done, while
        // the bottom-end corner, coming down from 300 dp, has swung past its shown 32 dp to 0.
        rule.mainClock.advanceTimeBy(700)
        val card = rule.onNodeWithText("The New", substring = true).getBoundsInRoot()
        val view = rule.activity.window.decorView
        val window = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(window)) }
        val density = rule.activity.resources.displayMetrics.density
        fun pixel(x: Dp, y: Dp) = window.getPixel((x.value * density).toInt(), (y.value * density).toInt())
        val inCorner = pixel(card.right - 3.dp, card.bottom - 3.dp)
        val onEdge = pixel(card.right - 3.dp, card.bottom - 60.dp)
        val difference = abs(Color.red(inCorner) - Color.red(onEdge)) + abs(Color.green(inCorner) - Color.green(onEdge)) + abs(Color.blue(inCorner) - Color.blue(onEdge))
        // A settled 32 dp corner leaves the point 3 dp in from both edges outside the card.
        assertTrue("corner ${Integer.toHexString(inCorner)}, edge ${Integer.toHexString(onEdge)}", difference < 30)
    }
}
