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
import androidx.graphics.shapes.Cubic
import androidx.graphics.shapes.RoundedPolygon

class RoundedPolygonShape(
    private val polygon: RoundedPolygon,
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
        polygon.cubics.forEachIndexed { _, cubic: Cubic ->
            if (first) {
                // Move to the first anchor (p0)
                path.moveTo(cubic.anchor0X, cubic.anchor0Y)
                first = false
            }
            // Draw to the next anchor (p3) through both control points
            val toX = cubic.anchor1X
            val toY = cubic.anchor1Y
            path.cubicTo(cubic.control0X, cubic.control0Y, cubic.control1X, cubic.control1Y, toX, toY)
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
