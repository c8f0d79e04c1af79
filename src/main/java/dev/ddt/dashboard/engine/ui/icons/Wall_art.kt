/*
 * Builds a filled 24 by 24 vector icon: a rounded frame with a peaked hanger on top, holding two
 * rounded peaks and a small circle. The first read of the public property builds the image and
 * stores it in the private field, and later reads return that same instance. The holes come from
 * NonZero fill, because the cut-out outlines wind the opposite way to the outer one and so their
 * areas stay unpainted.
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

private var _wall_art: ImageVector? = null

val wall_art: ImageVector
    get() {
        if (_wall_art != null) {
            return _wall_art!!
        }

        _wall_art = Builder(
            name = "wall_art",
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
                // The outer outline runs clockwise from the bottom-left, with rounded corners of
                // radius 2 over x 2..22 and y 6..22. A peak rises from (8, 6) to a rounded apex at
                // (12, 2.4) and comes back down to (16, 6).
                moveTo(4.0f, 22.0f)
                quadTo(3.18f, 22.0f, 2.59f, 21.41f)
                reflectiveQuadTo(2.0f, 20.0f)
                verticalLineTo(8.0f)
                quadTo(2.0f, 7.18f, 2.59f, 6.59f)
                reflectiveQuadTo(4.0f, 6.0f)
                horizontalLineTo(8.0f)
                lineTo(11.3f, 2.7f)
                quadTo(11.6f, 2.4f, 12.0f, 2.4f)
                reflectiveQuadToRelative(0.7f, 0.3f)
                lineTo(16.0f, 6.0f)
                horizontalLineToRelative(4.0f)
                quadToRelative(0.83f, 0.0f, 1.41f, 0.59f)
                quadTo(22.0f, 7.18f, 22.0f, 8.0f)
                verticalLineTo(20.0f)
                quadToRelative(0.0f, 0.82f, -0.59f, 1.41f)
                reflectiveQuadTo(20.0f, 22.0f)
                horizontalLineTo(4.0f)
                close()
                // The inner rectangle covers x 4..20 and y 8..20 and is traced in the reverse
                // direction. This cuts it out and leaves a 2-unit border.
                moveTo(4.0f, 20.0f)
                horizontalLineTo(20.0f)
                verticalLineTo(8.0f)
                horizontalLineTo(4.0f)
                verticalLineTo(20.0f)
                close()
                // After close() the current point returns to this subpath's start at (4, 20). The
                // relative move therefore lands on (4 + 7.25, 20 - 3) = (11.25, 17).
                moveToRelative(7.25f, -3.0f)
                // Two peaks share a base at y = 18 running from x 7 to x 17. The smaller one tops
                // out near (9, 14.33) and the larger one near (14.25, 13.32).
                lineTo(9.4f, 14.53f)
                quadTo(9.25f, 14.33f, 9.0f, 14.33f)
                reflectiveQuadToRelative(-0.4f, 0.2f)
                lineToRelative(-2.0f, 2.67f)
                quadTo(6.4f, 17.45f, 6.55f, 17.73f)
                reflectiveQuadTo(7.0f, 18.0f)
                horizontalLineTo(17.0f)
                quadToRelative(0.3f, 0.0f, 0.45f, -0.27f)
                reflectiveQuadTo(17.4f, 17.2f)
                lineTo(14.65f, 13.52f)
                quadToRelative(-0.15f, -0.2f, -0.4f, -0.2f)
                reflectiveQuadToRelative(-0.4f, 0.2f)
                lineTo(11.25f, 17.0f)
                close()
                // Measured from the previous subpath's start (11.25, 17), this move reaches
                // (18.56, 12.56). Eight reflective quads then trace a circle of radius 1.5 centred
                // at (17.5, 11.5).
                moveToRelative(7.31f, -4.44f)
                quadTo(19.0f, 12.13f, 19.0f, 11.5f)
                reflectiveQuadTo(18.56f, 10.44f)
                reflectiveQuadTo(17.5f, 10.0f)
                reflectiveQuadToRelative(-1.06f, 0.44f)
                reflectiveQuadTo(16.0f, 11.5f)
                reflectiveQuadToRelative(0.44f, 1.06f)
                reflectiveQuadTo(17.5f, 13.0f)
                reflectiveQuadToRelative(1.06f, -0.44f)
                close()
                // This triangle sits under the top peak, with corners (10.1, 6) and (13.9, 6) and
                // apex (12, 4.1). It winds opposite to the outer outline, so it is cut out and the
                // peak shows as a thin outline.
                moveTo(10.1f, 6.0f)
                horizontalLineToRelative(3.8f)
                lineTo(12.0f, 4.1f)
                lineTo(10.1f, 6.0f)
                close()
                moveTo(4.0f, 20.0f)
                verticalLineTo(8.0f)
                verticalLineTo(20.0f)
                close()

            }
        }.build()

        // The value is non-null because the build above has just stored it.
        return _wall_art!!
    }
