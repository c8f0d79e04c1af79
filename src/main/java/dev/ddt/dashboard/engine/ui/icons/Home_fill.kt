/*
 * Builds a filled 24 by 24 unit house outline with a doorway notch in its bottom edge on first
 * read, stores it in _home_fill, and returns that same ImageVector on every later read.
 */
package dev.ddt.dashboard.engine.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val home_fill: ImageVector
    get() {
        _home_fill?.let { return it }

        _home_fill = ImageVector.Builder(
            name = "home",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero
            ) {
                // A single closed contour: the wall runs from (4, 21) up to (4, 9), the roof peaks
                // at (12, 3), the right wall comes down to (20, 21), then the doorway goes up to
                // (14, 14), across to (10, 14) and 7 units back down to (10, 21).
                moveTo(x = 4f, y = 21f)
                verticalLineTo(9f)
                lineTo(x = 12f, y = 3f)
                lineToRelative(dx = 8f, dy = 6f)
                verticalLineTo(21f)
                horizontalLineTo(14f)
                verticalLineTo(14f)
                horizontalLineTo(10f)
                verticalLineToRelative(7f)
                horizontalLineTo(4f)
                close()
            }
        }.build()

        return _home_fill!!
    }

private var _home_fill: ImageVector? = null
