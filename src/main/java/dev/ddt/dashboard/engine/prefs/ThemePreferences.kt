/*
 * Stores the user's theme choices and one-time hint flags as a JSON file through a DataStore, with
 * first-run defaults drawn from the static config from ThemeConfigLoader. Each setting is its own
 * StateFlow mapped from the same data stream and started eagerly on a shared IO scope. Each setter
 * launches an updateData call on that scope, so it returns before the file changes. Callers obtain
 * one process-wide instance through getInstance, since only one DataStore may be active per file.
 */
package dev.ddt.dashboard.engine.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class ThemePreferences private constructor(private val context: Context) {

    val staticConfig = ThemeConfigLoader.get(context)

    /**
     * SupervisorJob keeps one failed write from cancelling the scope, which also runs every
     * StateFlow collection.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val dataStore: DataStore<UserPreferences> = DataStoreFactory.create(
        serializer = object : Serializer<UserPreferences> {
            override val defaultValue: UserPreferences
                get() {
                    // Example: default_theme 1 gives DARK, 2 gives LIGHT, and any other value,
                    // such as 0, gives SYSTEM.
                    val defaultMode = when (staticConfig.ui_ux_config.default_theme) {
                        1 -> AppThemeMode.DARK
                        2 -> AppThemeMode.LIGHT
                        else -> AppThemeMode.SYSTEM
                    }
                    return UserPreferences(
                        themeMode = defaultMode,
                        materialYou = staticConfig.ui_ux_config.material_you_enabled_by_default,
                        amoled = staticConfig.ui_ux_config.amoled_theme_enabled_by_default,
                        iconCardEnabled = staticConfig.ui_ux_config.icons_grid_background,
                    )
                }

            // A missing file never reaches this method; DataStore supplies defaultValue instead.
            override suspend fun readFrom(input: InputStream): UserPreferences {
                return try {
                    val bytes = input.readBytes()
                    Json.decodeFromString(UserPreferences.serializer(), bytes.decodeToString())
                } catch (e: Exception) {
                    defaultValue
                }
            }

            override suspend fun writeTo(t: UserPreferences, output: OutputStream) {
                val bytes = Json.encodeToString(UserPreferences.serializer(), t)
                    .encodeToByteArray()
                output.write(bytes)
            }
        },
        scope = scope,
        produceFile = { context.dataStoreFile("user_prefs.json") },
    )

    /**
     * Until the first read emits, this reads SYSTEM even when the config names another default;
     * the Boolean flows below start from their config values instead.
     */
    val themeMode: StateFlow<AppThemeMode> = dataStore.data
        .map { it.themeMode }
        .stateIn(scope, SharingStarted.Eagerly, AppThemeMode.SYSTEM)

    val isMaterialYou: StateFlow<Boolean> = dataStore.data
        .map { it.materialYou }
        .stateIn(scope, SharingStarted.Eagerly, staticConfig.ui_ux_config.material_you_enabled_by_default)

    val isAmoled: StateFlow<Boolean> = dataStore.data
        .map { it.amoled }
        .stateIn(scope, SharingStarted.Eagerly, staticConfig.ui_ux_config.amoled_theme_enabled_by_default)

    val isIconCardEnabled: StateFlow<Boolean> = dataStore.data
        .map { it.iconCardEnabled }
        .stateIn(scope, SharingStarted.Eagerly, staticConfig.ui_ux_config.icons_grid_background)

    val adaptiveShape: StateFlow<Int> = dataStore.data
        .map { it.adaptiveShape }
        .stateIn(scope, SharingStarted.Eagerly, 0)

    val hasSwipedToNavigate: StateFlow<Boolean> = dataStore.data
        .map { it.hasSwipedToNavigate }
        .stateIn(scope, SharingStarted.Eagerly, false)

    val hasSeenPinchZoom: StateFlow<Boolean> = dataStore.data
        .map { it.hasSeenPinchZoom }
        .stateIn(scope, SharingStarted.Eagerly, false)

    fun setThemeMode(mode: AppThemeMode) {
        // The launch is fire-and-forget, so a reader of themeMode right after this call may still
        // see the old value.
        scope.launch {
            dataStore.updateData { it.copy(themeMode = mode) }
        }
    }

    fun setMaterialYou(enabled: Boolean) {
        scope.launch {
            dataStore.updateData { it.copy(materialYou = enabled) }
        }
    }

    fun setAmoled(enabled: Boolean) {
        scope.launch {
            // updateData runs this lambda as an atomic read-modify-write on the current value, so
            // setters launched together do not overwrite each other's fields.
            dataStore.updateData {
                // Enabling AMOLED switches a light theme to dark
                val mode = if (enabled && it.themeMode == AppThemeMode.LIGHT) {
                    AppThemeMode.DARK
                } else {
                    // Example: enabling AMOLED while DARK or SYSTEM keeps that mode, and disabling
                    // AMOLED never changes the mode.
                    it.themeMode
                }
                it.copy(amoled = enabled, themeMode = mode)
            }
        }
    }

    fun setIconCardEnabled(enabled: Boolean) {
        scope.launch {
            dataStore.updateData { it.copy(iconCardEnabled = enabled) }
        }
    }

    fun setAdaptiveShape(index: Int) {
        scope.launch {
            dataStore.updateData { it.copy(adaptiveShape = index) }
        }
    }
    fun setHasSwipedToNavigate(seen: Boolean) {
        scope.launch {
            dataStore.updateData { it.copy(hasSwipedToNavigate = seen) }
        }
    }

    fun setHasSeenPinchZoom(seen: Boolean) {
        scope.launch {
            dataStore.updateData { it.copy(hasSeenPinchZoom = seen) }
        }
    }

    companion object {
        /**
         * Volatile makes the assigned instance visible to threads that read it without taking the
         * lock.
         */
        @Volatile
        private var INSTANCE: ThemePreferences? = null

        fun getInstance(context: Context): ThemePreferences {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from building two instances; applicationContext keeps the singleton
                // from holding an Activity.
                INSTANCE ?: ThemePreferences(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
