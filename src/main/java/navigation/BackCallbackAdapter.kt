package navigation

import E0.b_2
import E0.e_2
import c.a_2
import v3.d_2

/**
 * Navigation-event callback that forwards every event to its [BackCallbackHost].
 * Registration with a dispatcher is done by [BackDispatcherBridge].
 */
internal class BackCallbackAdapter(
    val owner: BackCallbackHost,
    callback: d_2
) : e_2() {
    init {
        this.a = callback
        this.b = false
    }

    /**
     * Each event method only forwards to owner; progress events are wrapped in a_2, and the start
     * event itself is dropped.
     */
    override fun d(event: b_2) = owner.onBackStarted()
    override fun c(event: b_2) = owner.onBackProgressed(a_2(event))
    override fun b() = owner.onBackCancelled()
    override fun a() = owner.onBackCompleted()
}
