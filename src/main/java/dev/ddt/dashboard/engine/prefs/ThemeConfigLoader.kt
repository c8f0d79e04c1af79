/*
 * Reads and decodes the theme config asset once and caches it for every later call; any read or
 * parse failure yields a default ThemeConfig, which also stays cached.
 */
package dev.ddt.dashboard.engine.prefs

import android.content.Context
import kotlinx.serialization.json.Json

/**
 * Loads the theme configuration from assets/theme_config.json.
 */
object ThemeConfigLoader {

    @Volatile private var config: ThemeConfig? = null

    fun get(context: Context): ThemeConfig {
        // Lock-free fast path once a config is cached; @Volatile makes another thread's write
        // visible here.
        config?.let { return it }
        synchronized(this) {
            // Rechecked under the lock so racing threads decode the file only once.
            if (config == null) {
                config = try {
                    val text = context.assets
                        .open("theme_config.json")
                        .bufferedReader()
                        .use { it.readText() }

                    val json = Json {
                        ignoreUnknownKeys = true   // ignore fields not in our data classes
                        isLenient = true
                        coerceInputValues = true   // handle unknown enums / nulls -> defaults
                    }
                    json.decodeFromString<ThemeConfig>(text)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ThemeConfig() // safe default
                }
            }
            return config!!
        }
    }
}
