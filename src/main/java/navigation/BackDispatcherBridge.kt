package navigation

import E0.c_2
import c.B
import c.D_2
import c.H_2
import c.I_2

/**
 * Registers and unregisters back callbacks with the navigation-event dispatcher
 * ([navigationDispatcher]) when one is given, otherwise with the legacy [H_2]
 * ([legacyDispatcher]). At least one of them must be non-null.
 */
internal class BackDispatcherBridge(
    val navigationDispatcher: c_2?,
    val legacyDispatcher: H_2?
) {
    /**
     * Checking at construction means the "Unreachable" branches below are never taken.
     */
    init {
        require(navigationDispatcher != null || legacyDispatcher != null) {
            "At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null."
        }
    }

    fun addCallback(adapter: BackCallbackHost) {
        when {
            // The navigation dispatcher wins when both are given; removeCallback uses the same
            // order, so a callback is removed from the dispatcher it was added to.
            navigationDispatcher != null ->
                c_2.a(navigationDispatcher, adapter.navigationEventCallback as BackCallbackAdapter)
            legacyDispatcher != null -> {
                // Wrap the legacy callback and register the wrapper with the legacy
                // dispatcher's underlying event dispatcher.
                val legacyCallback = adapter.onBackPressedCallback as I_2
                val enabled = D_2(null, legacyCallback)
                val cancellable = B(legacyCallback, enabled)
                legacyCallback.a.add(cancellable)
                c_2.a(legacyDispatcher.b().c, cancellable)
            }
            else -> error("Unreachable")
        }
    }

    fun removeCallback(adapter: BackCallbackHost) {
        when {
            // Removal calls e() on the callback itself rather than going through a dispatcher.
            navigationDispatcher != null -> (adapter.navigationEventCallback as BackCallbackAdapter).e()
            legacyDispatcher != null -> (adapter.onBackPressedCallback as I_2).e()
            else -> error("Unreachable")
        }
    }
}
