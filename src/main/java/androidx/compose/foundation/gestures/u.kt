/*
 * Forwards the call argument plus five stored objects to one of two helpers chosen by a; the casts
 * on b through f differ between branches.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import functions.ArgFunction1
import functions.NoArgAction
import kotlin.jvm.internal.B
import kotlin.jvm.internal.C_2
import kotlin.jvm.internal.F_2

/** Function object shared by several lambdas; [a] selects the body that runs. */
class u(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val a: Int
) : ArgFunction1 {
    override operator fun invoke(delta: Any?): Any? = when (a) {
        // Zero casts delta to Float and fails unless it is one; every nonzero a reaches the else
        // branch, which passes delta uncast.
        0 -> `MouseWheelScrollingLogic$dispatchMouseWheelScroll$3`.d(
            b as MouseWheelScrollingLogic,
            c as F_2,
            d as C_2,
            e as ScrollingLogic,
            f as B,
            delta as Float
        )
        else -> AnchoredDraggableState.Companion.h(
            b as ArgFunction1,
            c as NoArgAction,
            d as AnimationSpec<*>,
            e as DecayAnimationSpec<*>,
            f as ArgFunction1,
            delta
        )
    }
}
