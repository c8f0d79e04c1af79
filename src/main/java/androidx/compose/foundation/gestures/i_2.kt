/*
 * Forwards each call to one of three helpers chosen by a, passing four stored objects whose casts
 * and order differ per branch, so fields and selector must be set together.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import coroutines.JobHandle
import functions.ArgFunction1
import kotlin.jvm.internal.C_2

/** Function object shared by several lambdas; [a] selects the body that runs. */
class i_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val a: Int
) : ArgFunction1 {
    /**
     * Builds the selector-2 form; availableOffset is stored in d and adjustSpring in e, which is
     * the order the else branch reads them back.
     */
    constructor(
        owner: C_2,
        contentOffset: MouseWheelScrollingLogic,
        adjustSpring: NestedScrollScope,
        availableOffset: ArgFunction1,
    ) : this(owner, contentOffset, availableOffset, adjustSpring, 2)

    override operator fun invoke(scope: Any?): Any? = when (a) {
        // Zero passes the argument as a Float; the other branches expect an AnimationScope.
        0 -> `ContentInViewNode$launchAnimation$2$1`.e(
            b as ContentInViewNode,
            c as UpdatableAnimationState,
            d as JobHandle,
            e as NestedScrollScope,
            scope as Float
        )
        1 -> `DefaultFlingBehavior$performFling$2`.d(
            b as C_2,
            c as ScrollScope,
            d as C_2,
            e as DefaultFlingBehavior,
            scope as AnimationScope<*, *>
        )
        else -> MouseWheelScrollingLogic.a(
            b as C_2,
            c as MouseWheelScrollingLogic,
            e as NestedScrollScope,
            d as ArgFunction1,
            scope as AnimationScope<*, *>
        )
    }
}
