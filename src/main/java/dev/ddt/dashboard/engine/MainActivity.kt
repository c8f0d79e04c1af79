/*
 * Hosts the dashboard's single activity. It reads gyroscope rates and smooths them every frame
 * into a pitch and roll pair sent to TelemetryRelay. It also starts authentication and icon
 * loading, then renders the dashboard scaffold with a changelog dialog that appears once per
 * changelog version. It detects whether a launcher opened it as an icon picker or a wallpaper
 * picker and passes those modes to the scaffold. handleIconSelected returns a chosen icon to the
 * caller and closes the activity. Sensor handles live in activity fields, while UI state lives in
 * remembered Compose state inside setContent.
 */
package dev.ddt.dashboard.engine

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import dev.ddt.dashboard.engine.firebase.TokenLedger
import dev.ddt.dashboard.engine.firebase.ZeroTrustEngine
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import dev.ddt.dashboard.engine.ui.ChangelogDialog
import dev.ddt.dashboard.engine.ui.DashboardScaffold
import dev.ddt.dashboard.engine.ui.IconLibraryLoader
import dev.ddt.dashboard.engine.ui.loadIconsFromXml
import dev.ddt.dashboard.engine.ui.theme.DashboardTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : ComponentActivity() {

    /**
     * Assigned in onCreate before setContent runs, so the sensor effect below can use it.
     */
    private lateinit var sensorManager: SensorManager
    /**
     * Null when the device has no gyroscope. In that case no listener is registered, the raw rates
     * stay 0, and pitch and roll decay toward 0.
     */
    private var gyroSensor: Sensor? = null

    /**
     * Builds the icon-pick result: a resource reference and, when the drawable loads, a bitmap
     * rendering of it. The activity then ends with RESULT_OK.
     */
    private fun handleIconSelected(resId: Int) {
        val resultIntent = Intent()
        resultIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, resId))
        val drawable = ContextCompat.getDrawable(this, resId)
        if (drawable != null) {
            // coerceAtLeast(1) is needed because drawables without an intrinsic size report -1,
            // and createBitmap rejects dimensions that are not positive.
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth.coerceAtLeast(1),
                drawable.intrinsicHeight.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Stretching the bounds to the whole canvas makes the drawable fill the bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            resultIntent.putExtra("icon", bitmap)
        }
        // The result is sent even when the drawable failed to load; it then carries only the
        // resource extra.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // Gyroscope and telemetry setup
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        TelemetryRelay.isHomeTabVisible.value = true

        // Launcher icon-pack picker intents
        val iconPickerActions = listOf(
            Intent.ACTION_PICK,
            "com.novalauncher.THEME",
            "org.adw.launcher.icons.ACTION_PICK_ICON",
            "ch.deletescape.lawnchair.ICONPACK",
            "net.oneplus.launcher.icons.ACTION_PICK_ICON"
        )
        // A null intent or action makes contains return false, so only a matching action or the
        // custom category enables picker mode.
        val isIconPicker = iconPickerActions.contains(intent?.action) ||
                (intent?.hasCategory("com.novalauncher.category.CUSTOM_ICON_PICKER") == true)

        // Falls back to false when the extra is absent or the intent is null.
        val isWallpaperPicker = intent?.getBooleanExtra("IS_WALLPAPER_PICKER", false) ?: false

        val ledger = TokenLedger(this)
        val isPremiumApp = ThemePreferences.getInstance(this)
            .staticConfig.monetization_config.iap.premium_enabled

        // Runs in lifecycleScope and is not awaited, so the UI composes right away and the work is
        // cancelled if the activity is destroyed.
        lifecycleScope.launch {
            ZeroTrustEngine.initializeAndAuthenticate(this@MainActivity, isPremiumApp, ledger)
        }

        IconLibraryLoader.start(this, lifecycleScope)

        setContent {
            val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
            val themePrefs = ThemePreferences.getInstance(this)
            val changelogData = themePrefs.staticConfig.changelog

            // A plain local that is recomputed from the config on each recomposition; it stays
            // empty when the config has no changelog entries.
            var latestChangelogVersion = ""
            val uiChangelogItems = remember { mutableStateListOf<String>() }
            if (changelogData.isNotEmpty()) {
                val latest = changelogData.first()
                latestChangelogVersion = latest.version
                // The list is remembered across recompositions, so the isEmpty guard stops the
                // items from being appended again each time.
                if (uiChangelogItems.isEmpty()) uiChangelogItems.addAll(latest.items)
            }

            val lastSeenVersion = prefs.getString("last_changelog_version", "")
            // Example: stored "1.2" and latest "1.3" shows the dialog; stored "1.3" and latest
            // "1.3" does not. An empty latest version never shows it.
            val showChangelogInitially = latestChangelogVersion.isNotEmpty() && lastSeenVersion != latestChangelogVersion
            // Starts false and is set to true inside the effect, so AnimatedVisibility fades the
            // dialog in instead of showing it at once.
            var showChangelog by remember { mutableStateOf(false) }

            // Keyed on showChangelogInitially, so the icon XML load on the IO dispatcher runs
            // again if that key changes.
            LaunchedEffect(showChangelogInitially) {
                if (showChangelogInitially) showChangelog = true

                withContext(Dispatchers.IO) {
                    loadIconsFromXml(this@MainActivity)
                }
            }

            val currentRawGyroX = remember { mutableStateOf(0f) }
            val currentRawGyroY = remember { mutableStateOf(0f) }
            val currentSimulatedPitch = remember { mutableStateOf(0f) }
            val currentSimulatedRoll = remember { mutableStateOf(0f) }

            DisposableEffect(Unit) {
                val listener = object : SensorEventListener {
                    override fun onSensorChanged(event: SensorEvent?) {
                        if (event != null) {
                            // Gyroscope values[0] and values[1] are angular speeds around the
                            // device x and y axes, in radians per second.
                            currentRawGyroX.value = event.values[0]
                            currentRawGyroY.value = event.values[1]
                        }
                    }
                    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
                }
                // Registers at SENSOR_DELAY_GAME rate; onDispose unregisters the listener when
                // this composition leaves.
                gyroSensor?.let { sensorManager.registerListener(listener, it, SensorManager.SENSOR_DELAY_GAME) }
                onDispose { sensorManager.unregisterListener(listener) }
            }

            // Each frame, integrate gyro readings into damped pitch/roll and ease the relay toward them
            LaunchedEffect(Unit) {
                // The loop has no exit of its own; it stops only when the LaunchedEffect is
                // cancelled.
                while (true) {
                    withFrameNanos {
                        // Example: pitch 0 and rate 2 give (0 + 0.1) * 0.92 = 0.092. With a rate
                        // of 0, the value shrinks by 0.92 each frame. Results are clamped to [-1,
                        // 1].
                        currentSimulatedPitch.value = ((currentSimulatedPitch.value + currentRawGyroX.value * 0.05f) * 0.92f).coerceIn(-1f, 1f)
                        currentSimulatedRoll.value = ((currentSimulatedRoll.value + currentRawGyroY.value * 0.05f) * 0.92f).coerceIn(-1f, 1f)
                        // The relay moves 8% of the remaining gap each frame. Example: relay 0 and
                        // target 0.092 give 0.00736.
                        TelemetryRelay.update(
                            TelemetryRelay.pitch + (currentSimulatedPitch.value - TelemetryRelay.pitch) * 0.08f,
                            TelemetryRelay.roll + (currentSimulatedRoll.value - TelemetryRelay.roll) * 0.08f
                        )
                    }
                }
            }

            DashboardTheme {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .then(if (showChangelog) Modifier.blur(12.dp) else Modifier),
                        contentAlignment = Alignment.TopStart
                    ) {
                        DashboardScaffold(
                            isIconPickerMode = isIconPicker,
                            isWallpaperPickerMode = isWallpaperPicker,
                            isDialogBlurActive = showChangelog,
                            onIconResourceSelected = ::handleIconSelected
                        )
                    }

                    // The 500 ms fade applies to both showing and dismissing the dialog.
                    AnimatedVisibility(
                        visible = showChangelog,
                        enter = fadeIn(animationSpec = tween(durationMillis = 500)),
                        exit = fadeOut(animationSpec = tween(durationMillis = 500))
                    ) {
                        // Dismissing hides the dialog and stores the shown version with apply(),
                        // an asynchronous write. The dialog stays hidden until the config's first
                        // changelog entry has a different version.
                        ChangelogDialog(
                            appName = themePrefs.staticConfig.app_name,
                            versionName = themePrefs.staticConfig.version_name,
                            latestChangelogVersion,
                            uiChangelogItems,
                            onDismiss = {
                                showChangelog = false
                                prefs.edit().putString("last_changelog_version", latestChangelogVersion).apply()
                            }
                        )
                    }
                }
            }
        }
    }
}
