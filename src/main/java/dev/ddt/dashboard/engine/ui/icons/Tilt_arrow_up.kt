/*
 * Builds a filled 24 by 24 vector icon: a trapezoid frame, wider at the bottom, with an upward
 * arrow inside it. The public property creates the image on its first read, caches it in the
 * private field and returns that same instance afterwards.
 */
package dev.ddt.dashboard.engine.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var _tilt_arrow_up: ImageVector? = null

val tilt_arrow_up: ImageVector
    get() {
        if (_tilt_arrow_up != null) {
            return _tilt_arrow_up!!
        }

        _tilt_arrow_up = Builder(
            name = "tilt_arrow_up",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // The outer trapezoid is traced bottom-left, top-left, top-right, then
                // bottom-right. Its top edge spans x 6 to 18 and its base spans x 2 to 22.
                moveTo(2.0f, 21.0f)
                lineTo(6.0f, 3.0f)
                horizontalLineTo(18.0f)
                lineToRelative(4.0f, 18.0f)
                horizontalLineTo(2.0f)
                close()
                // The inner trapezoid is traced the opposite way round. Under NonZero fill the two
                // windings cancel inside it, so only a band 2 units deep at top and bottom is
                // painted between the outlines.
                moveTo(4.5f, 19.0f)
                horizontalLineToRelative(15.0f)
                lineTo(16.4f, 5.0f)
                horizontalLineTo(7.6f)
                lineTo(4.5f, 19.0f)
                close()
                // The arrow has a shaft 2 units wide (x 11 to 13) running from y 16 up to 11.83.
                // Its head tip is at (12, 8) and its wings reach out to x 8 and x 16 at y = 12. It
                // sits inside the cancelled area, so it fills as a separate shape.
                moveTo(11.0f, 11.83f)
                verticalLineTo(16.0f)
                horizontalLineToRelative(2.0f)
                verticalLineTo(11.83f)
                lineToRelative(1.6f, 1.57f)
                lineTo(16.0f, 12.0f)
                lineTo(12.0f, 8.0f)
                lineTo(8.0f, 12.0f)
                lineToRelative(1.4f, 1.42f)
                lineTo(11.0f, 11.83f)
                close()
                moveTo(19.5f, 19.0f)
                horizontalLineTo(4.5f)
                horizontalLineToRelative(15.0f)
                close()
            }
        }.build()

        // The value is non-null because the build above has just assigned it.
        return _tilt_arrow_up!!
    }
