package dev.ddt.dashboard.engine.ui

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import v0.d_2
import v0.q_2

class RoundedPolygonShape(
    private val polygon: q_2,
) : Shape {
    /**
     * Reused by every createOutline call and reset before each use, so no earlier transform
     * carries over.
     */
    private val matrix = Matrix()

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // Build path from rounded polygon cubics
        val path = Path()
        path.rewind()

        // Only the first cubic opens the path; each later cubic must start where the previous one
        // ended.
        var first = true
        polygon.d.forEachIndexed { _, cubic: d_2 ->
            if (first) {
                val a = cubic.a_3
                // Move to the first anchor (p0)
                path.moveTo(a[0], a[1])
                first = false
            }
            val a = cubic.a_3
            // Draw to the next anchor (p3), using c1=a[2],a[3], c2=a[4],a[5]
            val toX = cubic.a()
            val toY = cubic.b()
            path.cubicTo(a[2], a[3], a[4], a[5], toX, toY)
        }
        path.close()

        // Scale the path bounds to fill the Compose size
        val bounds = RectF()
        // Exact bounds follow the curve, not its control points, so control points outside the
        // curve do not shrink the fill.
        path.computeBounds(bounds, true)
        // Guard against degenerate bounds
        val sx = if (bounds.width() > 0) size.width / bounds.width() else 1f
        val sy = if (bounds.height() > 0) size.height / bounds.height() else 1f

        matrix.reset()
        // Move top-left to origin, then scale into the target box
        matrix.postTranslate(-bounds.left, -bounds.top)
        // Scaling after the shift maps bounds 2..6 into 100 px as 0..100.
        matrix.postScale(sx, sy)

        path.transform(matrix)

        return Outline.Generic(path.asComposePath())
    }
}
