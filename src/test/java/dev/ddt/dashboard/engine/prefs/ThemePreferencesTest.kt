/*
 * Tests ThemePreferences, giving each instance its own temporary files directory and presetting
 * ThemeConfigLoader's cache to a config that sets only default_theme. The helper builds each
 * instance through its private constructor on a ContextWrapper, so the DataStore file lands in
 * that directory. @After clears the preset so later tests load the real config. The tests cover
 * how default_theme maps to a theme mode, the combined write made by setAmoled, and reading a
 * corrupt store file.
 */
package dev.ddt.dashboard.engine.prefs

import android.content.ContextWrapper
import org.robolectric.RuntimeEnvironment
import dev.ddt.dashboard.engine.await
import dev.ddt.dashboard.engine.newInstance
import dev.ddt.dashboard.engine.setStatic
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemePreferencesTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Preferences over their own folder, under a config whose default_theme is [defaultTheme]. */
    private fun prefs(defaultTheme: Int, dir: File = Files.createTempDirectory("prefs").toFile()): ThemePreferences {
        // The preset must be in place before construction, so the instance sees this
        // default_theme.
        setStatic(ThemeConfigLoader::class.java, "config", ThemeConfig(ui_ux_config = UiUxConfig(default_theme = defaultTheme)))
        val context = object : ContextWrapper(app) {
            // Returning the wrapper itself keeps getApplicationContext from reaching the real
            // application, whose files directory every instance would share.
            override fun getApplicationContext() = this
            override fun getFilesDir() = dir
        }
        return newInstance(ThemePreferences::class.java, context)
    }

    @After
    fun restoreConfig() = setStatic(ThemeConfigLoader::class.java, "config", null)

    @Test
    fun defaultThemeMapsToMode() {
        // default_theme 1 yields DARK and 2 yields LIGHT.
        prefs(defaultTheme = 1).themeMode.await { it == AppThemeMode.DARK }
        prefs(defaultTheme = 2).themeMode.await { it == AppThemeMode.LIGHT }
    }

    @Test
    fun amoledTurnsLightToDarkInOneUpdate() {
        val dir = Files.createTempDirectory("prefs").toFile()
        val prefs = prefs(defaultTheme = 2, dir = dir)
        prefs.themeMode.await { it == AppThemeMode.LIGHT }
        // Starting from LIGHT, enabling AMOLED must also switch themeMode to DARK within the same
        // stored record.
        prefs.setAmoled(true)
        // DataStore emits the new value before it renames the written file into place, so the
        // file is read until it holds the AMOLED write.
        val file = File(dir, "datastore/user_prefs.json")
        // Polls the raw file every 10 ms and decodes it with UserPreferences' serializer. await
        // stops at the first record with amoled set, within 10 s.
        val stored = flow {
            while (true) {
                if (file.exists()) emit(Json.decodeFromString(UserPreferences.serializer(), file.readText()))
                delay(10)
            }
        }.await { it.amoled }
        assertEquals(AppThemeMode.DARK, stored.themeMode)
    }

    @Test
    fun corruptFileReadsAsDefaults() {
        val dir = Files.createTempDirectory("prefs").toFile()
        File(dir, "datastore").mkdirs()
        // Unparsable JSON must read as defaults (DARK from default_theme 1), and a later write
        // must still go through.
        File(dir, "datastore/user_prefs.json").writeText("{not json")
        val prefs = prefs(defaultTheme = 1, dir = dir)
        prefs.themeMode.await { it == AppThemeMode.DARK }
        prefs.setAdaptiveShape(3)
        prefs.adaptiveShape.await { it == 3 }
    }
}
