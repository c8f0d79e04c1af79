/*
 * Forwards a pointer change and a Float to a horizontal or vertical drag helper, picked by a,
 * together with the stored b.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange
import functions.ArgFunction2
import kotlin.jvm.internal.C_2

/** Function object shared by several lambdas; [a] selects the body that runs. */
class o_2(
    @JvmField val a: Int,
    @JvmField val b: C_2
) : ArgFunction2 {
    override operator fun invoke(change: Any?, overSlopOffset: Any?): Any? = when (a) {
        // Only a == 0 reaches the horizontal helper; other values go vertical.
        0 -> `DragGestureDetectorKt$detectHorizontalDragGestures$5`.d(b, change as PointerInputChange, overSlopOffset as Float)
        else -> `DragGestureDetectorKt$detectVerticalDragGestures$5`.d(b, change as PointerInputChange, overSlopOffset as Float)
    }
}
