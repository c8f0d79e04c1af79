/*
 * Wraps a no-argument function so that invoking it returns the stored delegate's result, whatever
 * the kind.
 */
package app.image

import kotlin.jvm.internal.Lambda

class ForwardingThunk(
    @JvmField val kind: Int,
    @JvmField val delegate: () -> Any?,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> return delegate.invoke()
            else -> return delegate.invoke()
        }
    }
}
