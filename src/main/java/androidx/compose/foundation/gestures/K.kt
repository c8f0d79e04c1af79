/*
 * Forwards each call to one of two helpers picked by a, with d, b, c and the argument cast to
 * AnimationScope.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import functions.ArgFunction1
import java.io.Serializable
import kotlin.jvm.internal.E
import kotlin.jvm.internal.F_2

/** Function object shared by several lambdas; [a] selects the body that runs. */
class K(
    @JvmField val d: Serializable,
    @JvmField val b: TransformScope,
    @JvmField val c: Long,
    @JvmField val a: Int
) : ArgFunction1 {
    override operator fun invoke(scope: Any?): Any? = when (a) {
        // Zero selects this body; every other value of a takes the else branch.
        0 -> `TransformableStateKt$animateBy$4`.d(d as F_2, b, c, scope as AnimationScope<*, *>)
        else -> `TransformableStateKt$animatePanBy$3`.d(d as E, b, c, scope as AnimationScope<*, *>)
    }
}
