package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import functions.ArgFunction1
import kotlin.jvm.internal.C_2

/** Function object shared by several lambdas; [a] selects the body that runs. */
class L(
    @JvmField val b: C_2,
    @JvmField val c: TransformScope,
    @JvmField val d: Long,
    @JvmField val a: Int
) : ArgFunction1 {
    /**
     * Selector 0 runs the rotate body; every other value, not just 1, runs zoom. Both take the
     * same arguments.
     */
    override operator fun invoke(scope: Any?): Any? = when (a) {
        0 -> `TransformableStateKt$animateRotateBy$3`.d(b, c, d, scope as AnimationScope<*, *>)
        else -> `TransformableStateKt$animateZoomBy$4`.d(b, c, d, scope as AnimationScope<*, *>)
    }
}
