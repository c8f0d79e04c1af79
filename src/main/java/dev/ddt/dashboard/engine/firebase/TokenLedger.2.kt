package dev.ddt.dashboard.engine.firebase

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "ddt_matrix_ledger"
)

class TokenLedger(private val context: Context) {
        private val KEY_SHARDS = intPreferencesKey("ddt_token_shards")
        private val KEY_LAST_AD_TIMESTAMP = longPreferencesKey("last_ad_timestamp")
        private val KEY_LEGACY_PREMIUM = booleanPreferencesKey("is_legacy_premium")

        val shardBalanceFlow: Flow<Int> =
                context.dataStore.data.map { preferences ->
                        preferences[KEY_SHARDS] ?: 5 // Grant 5 free shards on first boot
                }

        val isLegacyPremiumFlow: Flow<Boolean> =
                context.dataStore.data.map { preferences ->
                        preferences[KEY_LEGACY_PREMIUM] ?: false
                }

        val canClaimAdShards: Flow<Boolean> =
                context.dataStore.data.map { preferences ->
                        val lastClaim = preferences[KEY_LAST_AD_TIMESTAMP] ?: 0L
                        val twelveHoursInMs = 12L * 60L * 60L * 1000L
                        System.currentTimeMillis() - lastClaim >= twelveHoursInMs
                }

        suspend fun awardAdShards() {
                context.dataStore.edit { preferences ->
                        val current = preferences[KEY_SHARDS] ?: 0
                        preferences[KEY_SHARDS] = current + 5
                        preferences[KEY_LAST_AD_TIMESTAMP] = System.currentTimeMillis()
                }
        }

        suspend fun syncLegacyPremium(isPremium: Boolean) {
                context.dataStore.edit { preferences -> preferences[KEY_LEGACY_PREMIUM] = isPremium }
        }

        suspend fun consumeShard() {
                context.dataStore.edit { preferences ->
                        val current = preferences[KEY_SHARDS] ?: 0
                        if (current > 0) {
                                preferences[KEY_SHARDS] = current - 1
                        }
                }
        }
}
