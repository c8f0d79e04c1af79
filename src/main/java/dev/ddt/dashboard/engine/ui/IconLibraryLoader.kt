/*
 * Loads the icon library in the background once and exposes the result as read-only state flows.
 * The first start launches the load on the caller's scope, and each progress report replaces the
 * categories and both counts. The finished list is published last, before the loading flag goes
 * false.
 */
package dev.ddt.dashboard.engine.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object IconLibraryLoader {
    private var started = false

    private val _categories = MutableStateFlow<List<IconCategory>>(emptyList())
    private val _loadedCount = MutableStateFlow(0)
    private val _totalCount = MutableStateFlow(0)
    /**
     * Starts true, so observers see loading before start runs.
     */
    private val _isLoading = MutableStateFlow(true)

    val categories: StateFlow<List<IconCategory>> = _categories.asStateFlow()
    val loadedCount: StateFlow<Int> = _loadedCount.asStateFlow()
    val totalCount: StateFlow<Int> = _totalCount.asStateFlow()
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    fun start(
        context: Context,
        scope: CoroutineScope
    ) {
        // Later calls return at once, even with another context or scope, so only the first scope
        // runs the load.
        if (started) return
        started = true

        scope.launch {
            val applicationContext = context.applicationContext
            // Progress updates publish the partially loaded library as it grows.
            val loadedCategories = loadIconsFromXml(applicationContext) { loaded, total, categories ->
                publishLoadResult(loaded, total, categories)
            }
            _categories.value = loadedCategories
            _isLoading.value = false
        }
    }

    private fun publishLoadResult(
        loaded: Int,
        total: Int,
        categories: List<IconCategory>
    ) {
        _loadedCount.value = loaded
        _totalCount.value = total
        _categories.value = categories
    }
}
