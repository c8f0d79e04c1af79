/*
 * Drives MainActivity through Robolectric and the Compose test rule on a 411 by 891 dp window. It
 * checks the bottom-bar pages, the one-time changelog dialog, the intents sent for share, rate,
 * promo and launcher rows, gyroscope telemetry, settings writes into ThemePreferences, the
 * image-cache clear and the premium sync at start-up. The @Before stops the frame clock from
 * running on its own and settles once, so every later step moves time explicitly through the
 * settle and click helpers. Outgoing intents are read back from the activity shadow's queue in
 * start order, right after the click that fires them.
 */
package dev.ddt.dashboard.engine

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import coil.imageLoader
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.firestore
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val playLink = "https://play.google.com/store/apps/details?id=dev.ddt.dashboard.engine"
    /**
     * A getter, so every access resolves against the activity that is current at that moment
     * rather than one captured when the test object was built.
     */
    private val prefs get() = ThemePreferences.getInstance(rule.activity)

    @Before
    fun manualClock() {
        // waitForIdle can only return while the clock is manual. The settle that follows advances
        // 2000 ms so the first composition and its entrance animations finish before any test
        // step.
        rule.mainClock.autoAdvance = false
        rule.settle()
    }

    /**
     * Takes the next intent that startActivity queued and not yet read, in the order the activity
     * started them.
     */
    private fun nextStarted(): Intent = shadowOf(rule.activity).nextStartedActivity

    @Test
    fun startShowsScaffoldAndTapsChangePage() {
        // The changelog dialog is up at start and must be dismissed before clicks reach the
        // scaffold beneath it.
        rule.acknowledgeChangelog()
        rule.onNodeWithText("SHARE").assertIsDisplayed()
        rule.click("Request")
        rule.onNodeWithText("Launching soon!").assertIsDisplayed()
        rule.click("Settings")
        rule.onNodeWithText("App Theme").assertIsDisplayed()
    }

    @Test
    fun changelogShowsOnceUntilAcknowledged() {
        rule.onNodeWithText("v1.0 - 1.0").assertIsDisplayed()
        rule.acknowledgeChangelog()
        // Acknowledging stores the shown version under last_changelog_version in app_prefs. The
        // recreated activity below then shows no dialog.
        assertEquals("1.0", rule.activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("last_changelog_version", null))
        rule.activityRule.scenario.recreate()
        rule.settle()
        // Counting fetched nodes asserts absence without the throw that a single-node finder gives
        // when nothing matches.
        assertTrue(rule.onAllNodes(androidx.compose.ui.test.hasText("Awesome! ✦")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun shareSendsPlayLinkThroughChooser() {
        rule.acknowledgeChangelog()
        rule.click("SHARE")
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real SEND intent under EXTRA_INTENT, which is unwrapped to check
        // its text.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(playLink))
    }

    @Test
    fun rateFallsBackToWebWithoutStore() {
        rule.acknowledgeChangelog()
        // With checkActivities on, startActivity fails for intents that no registered activity
        // resolves. Only the https VIEW filter registered below can handle the rate action here.
        shadowOf(rule.activity.application).checkActivities(true)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(rule.activity.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        rule.click("RATE")
        // With no store handler, the rate action falls back to the same web link that sharing
        // sends.
        assertEquals(Uri.parse(playLink), nextStarted().data)
    }

    @Test
    fun donateOpensDonationSheet() {
        rule.acknowledgeChangelog()
        rule.click("DONATE")
        rule.onNodeWithText("Support the Developer").assertExists()
    }

    @Test
    fun promoPillOpensItsLink() {
        rule.acknowledgeChangelog()
        rule.click("More Icon Packs")
        rule.click("View on Play Store")
        val view = nextStarted()
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The expected URL is taken from the first home_promo_links entry of the static config, so
        // the test follows the config instead of a fixed string.
        assertEquals(prefs.staticConfig.home_promo_links.first().url, view.dataString)
    }

    @Test
    fun gyroscopeMovesTelemetry() {
        val sensors = rule.activity.getSystemService(SensorManager::class.java)!!
        // The sensor must exist before the activity registers its listener, which is why the
        // activity is recreated below.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        rule.activityRule.scenario.recreate()
        rule.settle()
        val gyroscope = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        // Rates of 2 on x and -2 on y. After 500 ms of settling, pitch must be positive and roll
        // negative, so x feeds pitch and y feeds roll with the same sign.
        val event = SensorEventBuilder.newBuilder(gyroscope, floatArrayOf(2f, -2f, 0f)).build()
        shadowOf(sensors).sendSensorEventToListeners(event)
        rule.settle(500)
        assertTrue(TelemetryRelay.pitch > 0f)
        assertTrue(TelemetryRelay.roll < 0f)
    }

    @Test
    fun settingsToggleAndShapePickerChangePreferences() {
        rule.acknowledgeChangelog()
        rule.click("Settings")
        // Reading the value first lets the toggle assertion hold whichever way the preference
        // starts.
        val amoled = prefs.isAmoled.value
        rule.click("AMOLED Black")
        // await polls the flow for up to 10 s, because the write lands asynchronously after the
        // click.
        prefs.isAmoled.await { it == !amoled }
        rule.click("Squircle")
        // Choosing Squircle stores shape index 1.
        prefs.adaptiveShape.await { it == 1 }
    }

    @Test
    fun clearImageCacheEmptiesCoilsMemoryCache() {
        val memoryCache = rule.activity.imageLoader.memoryCache!!
        // Waits in real time until Coil has put start-screen images in memory; otherwise clearing
        // the cache would prove nothing.
        rule.waitUntil(10_000) { memoryCache.size > 0 }
        rule.acknowledgeChangelog()
        rule.click("Settings")
        // Four half-screen drags bring the Clear Image Cache row into view on the 891 dp window.
        repeat(4) { rule.scrollDown() }
        rule.click("Clear Image Cache")
        assertEquals(0, memoryCache.size)
        // Clearing empties the memory cache at once, within the click's settle, and confirms the
        // result with a toast.
        assertEquals("App Cache Cleared Successfully!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun launcherRowsApplyOrOpenStore() {
        rule.acknowledgeChangelog()
        rule.click("Settings")
        rule.scrollDown()
        rule.click("Nova")
        val apply = nextStarted()
        // This row sends an apply intent that names this package as the icon theme.
        assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", apply.action)
        assertEquals("dev.ddt.dashboard.engine", apply.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"))
        rule.scrollDown()
        rule.click("Lawnchair")
        // This row instead opens the store's market URI for that launcher's package.
        assertEquals(Uri.parse("market://details?id=app.lawnchair.play"), nextStarted().data)
    }

    @Test
    fun premiumSyncRunsAtStart() {
        // Both checks poll real time for up to 10 s, because they depend on start-up work that
        // runs off the test's clock.
        rule.waitUntil(10_000) { FirebaseAuth.getInstance().f != null }
        val uid = FirebaseAuth.getInstance().f!!.m()
        rule.waitUntil(10_000) { Firebase.firestore.a().a(uid).data["legacy_premium"] == true }
    }
}
