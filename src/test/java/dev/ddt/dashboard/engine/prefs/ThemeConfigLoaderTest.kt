/*
 * Checks ThemeConfigLoader.get, which keeps its decoded ThemeConfig in a static config field. Each
 * test clears that field by reflection first, so the asset is really read. The shipped JSON is
 * checked field by field, and an unreadable asset set must yield the default ThemeConfig.
 */
package dev.ddt.dashboard.engine.prefs

import android.content.ContextWrapper
import android.content.res.AssetManager
import org.robolectric.RuntimeEnvironment
import dev.ddt.dashboard.engine.setStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeConfigLoaderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun shippedConfigDecodes() {
        setStatic(ThemeConfigLoader::class.java, "config", null)
        val config = ThemeConfigLoader.get(app)
        assertEquals("1.0", config.changelog.first().version)
        assertEquals(2, config.home_promo_links.size)
        // json_url must point at the loopback address; any port is accepted.
        assertTrue(config.ui_ux_config.json_url.startsWith("http://127.0.0.1:"))
        assertTrue(config.monetization_config.ads.enabled)
        assertEquals(3, config.monetization_config.iap.donation_skus.size)
        assertEquals("#000000", config.colors.amoled!!.background)
    }

    @Test
    fun unreadableConfigGivesDefaultsAndIsKept() {
        setStatic(ThemeConfigLoader::class.java, "config", null)
        val noAssets = object : ContextWrapper(app) {
            // An AssetManager with no asset paths holds no files, so reading the config fails and
            // the loader falls back to defaults.
            override fun getAssets() = AssetManager()
        }
        assertEquals(ThemeConfig(), ThemeConfigLoader.get(noAssets))
        // The failure is cached: the real file is not read afterwards.
        assertEquals(ThemeConfig(), ThemeConfigLoader.get(app))
        // Clearing the cache again keeps the cached defaults from reaching later tests in the same
        // process.
        setStatic(ThemeConfigLoader::class.java, "config", null)
    }
}
