/*
 * Tests the Icons tab. The areas covered are search and voice search filtering the category list,
 * the pinch-to-zoom hint and tile resizing, the icon showcase and back navigation, the two-pane
 * layout on a wide window, and the picker flow that returns a chosen icon to a launcher. Tiles are
 * found as clickable children of the node that has a vertical scroll range, which is the open
 * grid. shows tests presence by counting nodes, so it never throws. Each IconsTabTest starts with
 * a manual clock, the changelog dismissed and the Icons page open. IconPickerTest instead launches
 * through dashboardRule with the icon-pick action.
 */
package dev.ddt.dashboard.engine.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.speech.RecognizerIntent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import dev.ddt.dashboard.engine.MainActivity
import dev.ddt.dashboard.engine.acknowledgeChangelog
import dev.ddt.dashboard.engine.await
import dev.ddt.dashboard.engine.click
import dev.ddt.dashboard.engine.dashboardRule
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import dev.ddt.dashboard.engine.settle
import androidx.compose.ui.geometry.Offset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The icon tiles of the open category: the clickable children of its grid. */
private fun AndroidComposeTestRule<*, *>.iconTiles() =
    onAllNodes(hasClickAction() and hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)))

/**
 * Counting fetched nodes lets a test assert absence as well as presence without the throw that a
 * single-node finder gives.
 */
private fun AndroidComposeTestRule<*, *>.shows(text: String) =
    onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class IconsTabTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun openIcons() {
        // Settling before the dismissal lets the changelog dialog appear first, so every test
        // begins on the Icons page's category list.
        rule.mainClock.autoAdvance = false
        rule.settle()
        rule.acknowledgeChangelog()
        rule.click("Icons")
    }

    @Test
    fun searchFiltersByIconNameAndClears() {
        assertTrue(rule.shows("Communication") && rule.shows("Media") && rule.shows("Tools"))
        // The query cam matches only icon names under Media, so the other two categories leave the
        // list.
        rule.onNode(hasSetTextAction()).performTextInput("cam")
        rule.settle()
        assertTrue(rule.shows("Media"))
        assertTrue(!rule.shows("Communication") && !rule.shows("Tools"))
        // The Clear button empties the query and brings every category back.
        rule.onNodeWithContentDescription("Clear").performClick()
        rule.settle()
        assertTrue(rule.shows("Communication") && rule.shows("Tools"))
    }

    @Test
    fun voiceResultBecomesTheQuery() {
        val recognizer = ComponentName("org.example.voice", "org.example.voice.Recognizer")
        shadowOf(rule.activity.packageManager).apply {
            addActivityIfNotPresent(recognizer)
            addIntentFilterForActivity(recognizer, IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
            })
        }
        rule.onNodeWithContentDescription("Voice search").performClick()
        rule.settle()
        // The request is read back and answered through receiveResult, which delivers the result
        // to the activity as if the recognizer had returned it.
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        // The first result, clock, must appear as the query text and leave Tools listed but not
        // Media.
        shadowOf(rule.activity).receiveResult(
            request.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("clock", "lock")),
        )
        rule.settle()
        rule.onNodeWithText("clock").assertExists()
        assertTrue(rule.shows("Tools") && !rule.shows("Media"))
    }

    @Test
    fun pinchHintShowsOnceAndPinchResizes() {
        val prefs = ThemePreferences.getInstance(rule.activity)
        // The seen flag is reset and confirmed before opening a category, so the hint's appearance
        // depends only on this test.
        prefs.setHasSeenPinchZoom(false)
        prefs.hasSeenPinchZoom.await { !it }
        rule.click("Communication")
        assertTrue(rule.shows("Pinch to zoom"))
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performTouchInput {
            // Two fingers spread horizontally from 20 to 120 px on each side of the grid's centre.
            // After 100 ms of clock, the size label reads 120 dp.
            pinch(center - Offset(20f, 0f), center - Offset(120f, 0f), center + Offset(20f, 0f), center + Offset(120f, 0f))
        }
        rule.mainClock.advanceTimeBy(100)
        assertTrue(rule.shows("120 dp"))
        // The pinch itself must set the seen flag. Another 4 s of clock lets the hint leave, and
        // it must not return on another category.
        prefs.hasSeenPinchZoom.await { it }
        rule.settle(4000)
        assertTrue(!rule.shows("Pinch to zoom"))
        rule.onNodeWithContentDescription("Back").performClick()
        rule.settle()
        rule.click("Media")
        assertTrue(!rule.shows("Pinch to zoom"))
    }

    @Test
    fun iconOpensShowcaseAndBackClosesShowcaseThenPane() {
        rule.click("Communication")
        // Tile 0 of Communication is App Mail, and opening it shows the showcase with that content
        // description.
        rule.iconTiles()[0].performClick()
        rule.settle()
        rule.onNodeWithContentDescription("App Mail").assertExists()
        // The showcase is full screen: the bottom bar hides.
        assertTrue(!rule.shows("Wallpapers"))
        // The first back press closes only the showcase and leaves the grid. The second closes the
        // grid and returns to the category list.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.settle()
        assertTrue(rule.shows("Wallpapers"))
        rule.iconTiles()[0].assertExists()
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.settle()
        assertTrue(rule.shows("Media"))
    }

    @Test
    @Config(qualifiers = "w1000dp-h700dp")
    fun anotherCategoryBesideAnOpenShowcaseOpensItsGrid() {
        // Two panes: Communication's grid opens beside the list at once. Its tiles, unlike the
        // list's rows, have no text.
        val gridTiles = { rule.iconTiles().filter(SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)) }
        // Filtering out nodes with text drops the list's rows, so index 1 is the grid's second
        // tile, App Phone.
        gridTiles()[1].performClick()
        rule.settle()
        rule.onNodeWithContentDescription("App Phone").assertExists()
        // Choosing Media while a showcase is open must open Media's two-tile grid, not a Media
        // showcase.
        rule.click("Media")
        rule.onNodeWithContentDescription("App Music").assertDoesNotExist()
        gridTiles().assertCountEquals(2)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class IconPickerTest {
    /**
     * Launched with the icon-pick action, a tile tap must end the activity with a result instead
     * of opening the showcase.
     */
    @get:Rule
    val rule = dashboardRule(Intent("org.adw.launcher.icons.ACTION_PICK_ICON"))

    @Test
    fun tappedIconIsReturnedToTheLauncher() {
        rule.mainClock.autoAdvance = false
        rule.settle()
        rule.acknowledgeChangelog()
        rule.click("Icons")
        rule.click("Communication")
        // The activity is captured before the click because it finishes when the icon is picked.
        val activity = rule.activity
        rule.iconTiles()[0].performClick()
        rule.settle()
        val shadow = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        // The result carries both a resource reference to the chosen drawable and a rendered
        // bitmap under the icon extra.
        val resource = shadow.resultIntent.getParcelableExtra(
            Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource::class.java
        )!!
        assertEquals("dev.ddt.dashboard.engine:drawable/app_mail", resource.resourceName)
        assertTrue(shadow.resultIntent.getParcelableExtra("icon", Bitmap::class.java)!!.width > 0)
    }
}
