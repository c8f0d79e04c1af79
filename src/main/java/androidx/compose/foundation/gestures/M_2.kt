/*
 * Forwards each call, with its stored Float and two untyped objects, to one of three helpers
 * chosen by a; each branch casts c, d and the argument to different types.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScopeKt
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import functions.ArgFunction1
import kotlin.jvm.internal.C_2

/** Function object shared by several lambdas; [a] selects the body that runs. */
class M_2(
    @JvmField val b: Float,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val a: Int
) : ArgFunction1 {
    /**
     * Builds the a = 0 form, placing targetValue in b, state in c and the consumer in d to match
     * that branch's casts.
     */
    constructor(state: UpdatableAnimationState, targetValue: Float, lastValueConsumer: ArgFunction1) : this(
        targetValue,
        state,
        lastValueConsumer,
        0
    )

    override operator fun invoke(scope: Any?): Any? = when (a) {
        0 -> UpdatableAnimationState.b(
            c as UpdatableAnimationState,
            b,
            d as ArgFunction1,
            scope as Long
        )
        // Selector 1 expects a C_2 and a LazyLayoutScrollScope; every value other than 0 and 1
        // reaches the else branch.
        1 -> LazyLayoutScrollScopeKt.b(
            b,
            c as C_2,
            d as LazyLayoutScrollScope,
            scope as AnimationScope<*, *>
        )
        else -> AndroidCursorHandle_androidKt.a(
            b,
            c as ImageBitmap,
            d as ColorFilter,
            scope as ContentDrawScope
        )
    }
}
