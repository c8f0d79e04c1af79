/*
 * Forwards two call arguments with stored b and c to one of four helpers chosen by a; branches
 * cast the arguments to Float or Offset.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import functions.ArgFunction2
import java.io.Serializable
import kotlin.jvm.internal.C_2
import kotlin.jvm.internal.E

/** Function object shared by several lambdas; [a] selects the body that runs. */
class x(
    @JvmField val b: Serializable,
    @JvmField val c: Any?,
    @JvmField val a: Int
) : ArgFunction2 {
    /**
     * Builds the selector-3 form, storing result in b and delegate in c, the slots the else branch
     * reads.
     */
    constructor(delegate: AnchoredDragScope, result: C_2) : this(
        result,
        delegate,
        3
    )

    override operator fun invoke(x: Any?, y: Any?): Any? = when (a) {
        0 -> `ScrollExtensionsKt$animateScrollBy$2`.d(
            b as C_2,
            c as ScrollScope,
            x as Float,
            y as Float
        )
        // Selectors 1 and 2 cast b to E and take Offset arguments.
        1 -> `ScrollExtensionsKt$animateScrollBy$4`.d(b as E, c as Scroll2DScope, x as Offset, y as Offset)
        2 -> `Scrollable2DKt$semanticsScrollBy$2`.d(b as E, c as NestedScrollScope, x as Offset, y as Offset)
        else -> AnchoredDraggableKt.f(
            c as AnchoredDragScope,
            b as C_2,
            x as Float,
            y as Float
        )
    }
}
