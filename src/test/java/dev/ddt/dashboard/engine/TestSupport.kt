package dev.ddt.dashboard.engine

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** Sets a private static field, such as a Kotlin object's cached value or a singleton instance. */
fun setStatic(type: Class<*>, name: String, value: Any?) {
    type.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
}

/** A new instance of a class whose constructor is private and takes a Context. */
fun <T> newInstance(type: Class<T>, context: Context): T =
    type.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(context)

/** Waits up to 10 s for the flow to emit a value that matches. */
fun <T> Flow<T>.await(matches: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { first(matches) } }

// A dashboard under test runs its frame clock by hand (autoAdvance off): the gyro loop in
// MainActivity asks for a frame every frame, so the clock would never be idle.

fun AndroidComposeTestRule<*, *>.settle(millis: Long = 2000) {
    mainClock.advanceTimeBy(millis)
    waitForIdle()
}

fun AndroidComposeTestRule<*, *>.click(text: String) {
    onNodeWithText(text).performClick()
    settle()
}

fun AndroidComposeTestRule<*, *>.acknowledgeChangelog() = click("Awesome! ✦")

/** Drags the page up by about half a screen, slowly enough not to fling. */
fun AndroidComposeTestRule<*, *>.scrollDown() {
    onAllNodes(isRoot())[0].performTouchInput { swipeUp(startY = centerY + 250f, endY = centerY - 250f, durationMillis = 1500) }
    settle()
}

/** A rule that launches MainActivity with [intent], as a launcher or another app would. */
fun dashboardRule(intent: Intent) = AndroidComposeTestRule(
    ActivityScenarioRule<MainActivity>(intent.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
) { scenarioRule ->
    var activity: MainActivity? = null
    scenarioRule.scenario.onActivity { activity = it }
    activity!!
}
