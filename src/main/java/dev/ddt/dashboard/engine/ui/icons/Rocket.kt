/*
 * Builds, on first read only, a filled 24 by 24 unit image from four closed contours in one path,
 * cached in _rocket so later reads skip the builder. The contours are a left fin, a tall pointed
 * body from (9.23, 20) up to its tip at (12, 2.6) and down to (14.78, 20), a circle of radius 2
 * around (12, 11) and a right fin. Only the black NonZero fill paints.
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

val rocket: ImageVector
    get() {
        _rocket?.let { return it }

        _rocket = ImageVector.Builder(
            name = "rocket",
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
                moveTo(x = 4f, y = 22f)
                verticalLineTo(16.08f)
                quadToRelative(dx1 = 0f, dy1 = -0.5f, dx2 = 0.24f, dy2 = -0.95f)
                quadTo(x1 = 4.48f, y1 = 14.68f, x2 = 4.9f, y2 = 14.4f)
                lineTo(x = 6f, y = 13.68f)
                // The next reflective quad mirrors the control point (6.18, 15.78) about the
                // current point (6.55, 17.26) to get (6.92, 18.74). It ends at (7.72, 20.53), and
                // the straight line then returns to (4, 22).
                quadToRelative(dx1 = 0.18f, dy1 = 2.1f, dx2 = 0.55f, dy2 = 3.58f)
                reflectiveQuadToRelative(dx1 = 1.17f, dy1 = 3.27f)
                lineTo(x = 4f, y = 22f)
                close()
                moveTo(x = 9.23f, y = 20f)
                quadTo(x1 = 8.35f, y1 = 18.35f, x2 = 7.93f, y2 = 16.5f)
                reflectiveQuadTo(x1 = 7.5f, y1 = 12.68f)
                quadTo(x1 = 7.5f, y1 = 9.55f, x2 = 8.74f, y2 = 6.79f)
                reflectiveQuadTo(x1 = 12f, y1 = 2.6f)
                quadToRelative(dx1 = 2.03f, dy1 = 1.43f, dx2 = 3.26f, dy2 = 4.19f)
                reflectiveQuadToRelative(dx1 = 1.24f, dy1 = 5.89f)
                quadToRelative(dx1 = 0f, dy1 = 1.95f, dx2 = -0.43f, dy2 = 3.79f)
                reflectiveQuadTo(x1 = 14.78f, y1 = 20f)
                horizontalLineTo(x = 9.23f)
                close()
                // After close the current point is back at the body's start (9.23, 20), so this
                // relative move lands at (13.42, 12.41) on the circle's edge. The circle is traced
                // against the body's direction, so NonZero filling leaves it empty.
                moveToRelative(dx = 4.19f, dy = -7.59f)
                quadTo(x1 = 14f, y1 = 11.83f, x2 = 14f, y2 = 11f)
                quadTo(x1 = 14f, y1 = 10.17f, x2 = 13.41f, y2 = 9.59f)
                reflectiveQuadTo(x1 = 12f, y1 = 9f)
                reflectiveQuadTo(x1 = 10.59f, y1 = 9.59f)
                reflectiveQuadTo(x1 = 10f, y1 = 11f)
                reflectiveQuadToRelative(dx1 = 0.59f, dy1 = 1.41f)
                reflectiveQuadTo(x1 = 12f, y1 = 13f)
                reflectiveQuadToRelative(dx1 = 1.41f, dy1 = -0.59f)
                close()
                // Mirror of the left fin across x = 12: the x values 4, 7.72 and 6 become 20,
                // 16.28 and 18, and the y values stay the same.
                moveTo(x = 20f, y = 22f)
                lineTo(x = 16.28f, y = 20.53f)
                quadToRelative(dx1 = 0.8f, dy1 = -1.8f, dx2 = 1.17f, dy2 = -3.27f)
                quadTo(x1 = 17.83f, y1 = 15.78f, x2 = 18f, y2 = 13.68f)
                lineToRelative(dx = 1.1f, dy = 0.72f)
                quadToRelative(dx1 = 0.43f, dy1 = 0.28f, dx2 = 0.66f, dy2 = 0.73f)
                reflectiveQuadTo(x1 = 20f, y1 = 16.08f)
                verticalLineTo(22.0f)
                close()
            }
        }.build()

        return _rocket!!
    }

private var _rocket: ImageVector? = null
