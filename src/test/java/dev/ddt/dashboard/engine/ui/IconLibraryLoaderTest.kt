/*
 * Starts IconLibraryLoader on an IO scope and waits until isLoading turns false. It then checks
 * the categories built from the app's resources: the three titles, the first icon's display name,
 * its base, background and foreground drawables, and the counters. Drawable ids are turned back
 * into resource entry names so the assertions name resources directly.
 */
package dev.ddt.dashboard.engine.ui

import android.content.Context
import org.robolectric.RuntimeEnvironment
import dev.ddt.dashboard.engine.await
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IconLibraryLoaderTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A null id stays null, so a missing layer shows up as a null name in the assertion.
     */
    private fun drawableName(id: Int?) = id?.let { context.resources.getResourceEntryName(it) }

    @Test
    fun loadsCategoriesWithLayersAndProgress() {
        IconLibraryLoader.start(context, CoroutineScope(Dispatchers.IO))
        IconLibraryLoader.isLoading.await { !it }
        val categories = IconLibraryLoader.categories.value
        assertEquals(listOf("Communication", "Media", "Tools"), categories.map { it.title })
        val mail = categories.first().icons.first()
        assertEquals("App Mail", mail.name)
        assertEquals("app_mail", drawableName(mail.resId))
        assertEquals("app_mail_background", drawableName(mail.bgResId))
        assertEquals("app_mail_foreground", drawableName(mail.fgResId))
        // Six icons in all, and loadedCount has reached totalCount once loading ends.
        assertEquals(6, IconLibraryLoader.totalCount.value)
        assertEquals(6, IconLibraryLoader.loadedCount.value)
    }
}
