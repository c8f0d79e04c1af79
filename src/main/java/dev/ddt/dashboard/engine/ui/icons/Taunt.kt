/*
 * Builds a filled 24 by 24 vector icon from three closed shapes: a slanted bar on the left, a body
 * whose right arm rises to the upper right, and a round head at the upper left. The public
 * property builds the image on its first read, caches it in the private field and returns that
 * instance on every later read.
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

/**
 * This stays null until the first read, and only the getter below assigns it.
 */
private var _taunt: ImageVector? = null

val taunt: ImageVector
    get() {
        if (_taunt != null) {
            return _taunt!!
        }

        _taunt = Builder(
            name = "taunt",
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
                // This is the slanted bar. Its rounded lower-left end curves around (3, 12.35),
                // then a straight edge runs up to (12.5, 8.5). The relative lines reach (13.4,
                // 10.27) and then come back to about (5.45, 14.47) to close the band.
                moveTo(5.45f, 14.48f)
                quadTo(4.85f, 14.8f, 4.18f, 14.61f)
                reflectiveQuadTo(3.15f, 13.85f)
                quadTo(2.73f, 13.13f, 3.0f, 12.35f)
                reflectiveQuadTo(4.08f, 11.3f)
                lineTo(12.5f, 8.5f)
                lineToRelative(0.9f, 1.77f)
                lineToRelative(-7.95f, 4.2f)
                close()
                // This is the body. It has a vertical edge at x = 6 rising from the bottom at y =
                // 21, a diagonal arm reaching (20, 7), and a base 8 units wide from x = 6 to x =
                // 14.
                moveTo(6.0f, 21.0f)
                verticalLineTo(15.33f)
                lineToRelative(8.73f, -4.6f)
                lineTo(14.3f, 9.85f)
                lineTo(20.0f, 7.0f)
                lineToRelative(0.9f, 1.8f)
                lineTo(14.0f, 14.0f)
                verticalLineToRelative(7.0f)
                horizontalLineTo(6.0f)
                close()
                // This is the head. Eight reflective quads pass through (4, 6.5), (7.5, 3), (11,
                // 6.5) and (7.5, 10) to approximate a circle of radius 2.5 centred at (7.5, 6.5).
                moveTo(5.03f, 8.98f)
                quadTo(4.0f, 7.95f, 4.0f, 6.5f)
                reflectiveQuadTo(5.03f, 4.02f)
                reflectiveQuadTo(7.5f, 3.0f)
                reflectiveQuadTo(9.98f, 4.02f)
                reflectiveQuadTo(11.0f, 6.5f)
                reflectiveQuadTo(9.98f, 8.98f)
                reflectiveQuadTo(7.5f, 10.0f)
                reflectiveQuadTo(5.03f, 8.98f)
                close()

            }
        }.build()

        // The value is non-null because the build above has just assigned it.
        return _taunt!!
    }
