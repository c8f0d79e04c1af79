/*
 * Keeps a token balance, a legacy premium flag and a set of ad-unlocked wallpaper ids in one
 * Preferences DataStore. Readers observe each value as a Flow that falls back to a default while
 * its key is absent. Writers change values inside edit blocks, so each read-modify-write runs as
 * one transaction on the same store.
 */
package dev.ddt.dashboard.engine.firebase

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per process for this file name, and every TokenLedger uses it
 * through the context.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "ddt_matrix_ledger"
)

class TokenLedger(private val context: Context) {
    
    companion object {
        val KEY_TOKENS = intPreferencesKey("user_bounty_tokens")
        val KEY_LEGACY_PREMIUM = booleanPreferencesKey("legacy_premium_status")
        /** Persisted wallpaper ids that were unlocked through ads. */
        val KEY_AD_UNLOCKED_WALLPAPER_IDS = stringSetPreferencesKey("ad_unlocked_wallpaper_ids")
    }

    // Emits 0 until tokens are first minted, then again on every later change to the store.
    val tokenBalance: Flow<Int> = context.dataStore.data.map { prefs ->
        prefs[KEY_TOKENS] ?: 0
    }

    val isLegacyPremium: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[KEY_LEGACY_PREMIUM] ?: false
    }

    val adUnlockedWallpaperIds: Flow<Set<String>> = context.dataStore.data.map { prefs ->
        prefs[KEY_AD_UNLOCKED_WALLPAPER_IDS] ?: emptySet()
    }

    suspend fun addAdUnlockedWallpaper(wallpaperId: String) {
        context.dataStore.edit { prefs ->
            val current = prefs[KEY_AD_UNLOCKED_WALLPAPER_IDS] ?: emptySet()
            // Set union means adding an id that is already stored leaves the set unchanged.
            prefs[KEY_AD_UNLOCKED_WALLPAPER_IDS] = current + wallpaperId
        }
    }

    /**
     * Deducts the token cost locally. Returns true if affordable.
     */
    suspend fun burnLocal(amount: Int): Boolean {
        // The flag is set inside the transaction, so it reflects the balance checked there; for
        // example, a balance of 5 with an amount of 8 keeps 5 and returns false.
        var success = false
        context.dataStore.edit { prefs ->
            val current = prefs[KEY_TOKENS] ?: 0
            if (current >= amount) {
                prefs[KEY_TOKENS] = current - amount
                success = true
            }
        }
        return success
    }

    /**
     * Credits tokens locally.
     */
    suspend fun mintLocal(amount: Int) {
        context.dataStore.edit { prefs ->
            val current = prefs[KEY_TOKENS] ?: 0
            // A missing key counts as 0, so a first mint of 10 stores 10.
            prefs[KEY_TOKENS] = current + amount
        }
    }

    /**
     * Stores the legacy premium status.
     */
    suspend fun syncLegacyPremium(status: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[KEY_LEGACY_PREMIUM] = status
        }
    }
}
