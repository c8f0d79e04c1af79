package dev.ddt.dashboard.engine.ui

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The ids of the favourite wallpapers, as Compose state, kept in shared preferences so they last
 * across starts.
 */
class FavoritesManager(context: Context) {
    private val prefs = context.getSharedPreferences("wallpaper_favorites", Context.MODE_PRIVATE)

    var favorites: Set<String> by mutableStateOf(prefs.getStringSet(KEY, null).orEmpty().toSet())
        private set

    fun toggle(id: String) {
        favorites = if (id in favorites) favorites - id else favorites + id
        prefs.edit().putStringSet(KEY, favorites).apply()
    }

    private companion object {
        const val KEY = "favorite_ids"
    }
}
