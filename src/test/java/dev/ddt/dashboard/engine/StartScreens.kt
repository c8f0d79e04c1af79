package dev.ddt.dashboard.engine

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import dev.ddt.dashboard.engine.feed.WallpaperFeedServer
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches MainActivity as a launcher does, or with -Dstart=icon-picker
 * as a launcher's icon picker, or with -Dstart=wallpaper-picker with IS_WALLPAPER_PICKER; lets it
 * settle; and writes a PNG of the window per page to target/screens/. It runs only when named
 * (mvn test -Dtest=StartScreens); the app's own classes do the rest.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartScreens {
    private val mode = System.getProperty("start", "launcher")

    /** The wallpaper feed stand-in, up before the activity starts (a wallpaper picker loads it at once). */
    private val feed = WallpaperFeedServer.start()

    @get:Rule
    val rule = dashboardRule(startIntent(mode))

    @After
    fun stopFeed() = feed.stop(0)

    @Test
    fun writeScreens() {
        rule.mainClock.autoAdvance = false
        val out = File("target/screens").apply { mkdirs() }
        settle()
        shoot(File(out, "$mode-0-start.png"))
        rule.onAllNodesWithText("Awesome! ✦").fetchSemanticsNodes().takeIf { it.isNotEmpty() }?.let {
            rule.onAllNodesWithText("Awesome! ✦")[0].performClick()
        }
        listOf("Home", "Icons", "Wallpapers", "Request", "Settings").forEachIndexed { index, page ->
            rule.onAllNodesWithText(page)[0].performClick()
            settle()
            shoot(File(out, "$mode-${index + 1}-${page.lowercase()}.png"))
        }
    }

    /** Runs the frame clock and the main looper for a few seconds, so loads and animations end. */
    private fun settle() {
        repeat(30) {
            rule.mainClock.advanceTimeBy(100)
            Thread.sleep(30)
        }
        rule.waitForIdle()
    }

    private fun shoot(file: File) {
        rule.runOnUiThread {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private companion object {
        fun startIntent(mode: String): Intent = when (mode) {
            "icon-picker" -> Intent("org.adw.launcher.icons.ACTION_PICK_ICON")
            "wallpaper-picker" -> Intent(Intent.ACTION_MAIN).putExtra("IS_WALLPAPER_PICKER", true)
            else -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }
    }
}
