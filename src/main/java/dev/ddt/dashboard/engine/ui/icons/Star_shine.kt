/*
 * Builds, on first read only, a filled 24 by 24 unit image cached in _star_shine, from one path
 * with several contours. Four short rounded diagonal bars sit near the corners, then an inner star
 * contour and an outer star contour leave only a star-shaped band filled. Relative moves after
 * each close start from the point that close returned to. Stroke is null, so only the black
 * NonZero fill is painted.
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

val star_shine: ImageVector
    get() {
        _star_shine?.let { return it }

        _star_shine = ImageVector.Builder(
            name = "star_shine",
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
                // The lower-right bar spans about x 18.7 to 22.3 and y 14.7 to 18.3. The quad from
                // (19.71, 14.7) uses control (20.12, 14.7) and ends at (20.42, 15), rounding the
                // end before the straight side to (22, 16.6).
                moveTo(x = 19.71f, y = 14.7f)
                quadToRelative(dx1 = 0.41f, dy1 = 0f, dx2 = 0.71f, dy2 = 0.3f)
                lineTo(x = 22f, y = 16.6f)
                quadToRelative(dx1 = 0.3f, dy1 = 0.3f, dx2 = 0.3f, dy2 = 0.7f)
                // The control point is (22.3, 16.9) reflected about (22.3, 17.3), which is (22.3,
                // 17.7), so the rounded end stays smooth.
                reflectiveQuadTo(x1 = 22f, y1 = 18f)
                reflectiveQuadToRelative(dx1 = -0.7f, dy1 = 0.3f)
                reflectiveQuadTo(x1 = 20.6f, y1 = 18f)
                lineTo(x = 19f, y = 16.43f)
                quadToRelative(dx1 = -0.3f, dy1 = -0.3f, dx2 = -0.3f, dy2 = -0.71f)
                reflectiveQuadTo(x1 = 19f, y1 = 15f)
                reflectiveQuadToRelative(dx1 = 0.71f, dy1 = -0.3f)
                close()
                // The upper-right bar is built the same way and spans about x 16.7 to 20.3 and y
                // 2.7 to 6.3.
                moveTo(x = 20.3f, y = 3.71f)
                quadToRelative(dx1 = 0f, dy1 = 0.41f, dx2 = -0.3f, dy2 = 0.71f)
                lineTo(x = 18.43f, y = 6f)
                quadToRelative(dx1 = -0.3f, dy1 = 0.3f, dx2 = -0.71f, dy2 = 0.3f)
                reflectiveQuadTo(x1 = 17f, y1 = 6f)
                reflectiveQuadTo(x1 = 16.7f, y1 = 5.29f)
                quadTo(x1 = 16.7f, y1 = 4.88f, x2 = 17f, y2 = 4.57f)
                lineTo(x = 18.6f, y = 3f)
                quadTo(x1 = 18.9f, y1 = 2.7f, x2 = 19.3f, y2 = 2.7f)
                reflectiveQuadTo(x1 = 20f, y1 = 3f)
                reflectiveQuadToRelative(dx1 = 0.3f, dy1 = 0.71f)
                close()
                // The upper-left bar spans about x 3.7 to 7.3 and y 2.7 to 6.3.
                moveTo(x = 4.71f, y = 2.7f)
                quadTo(x1 = 5.13f, y1 = 2.7f, x2 = 5.43f, y2 = 3f)
                lineTo(x = 7f, y = 4.6f)
                quadTo(x1 = 7.3f, y1 = 4.9f, x2 = 7.3f, y2 = 5.3f)
                reflectiveQuadTo(x1 = 7f, y1 = 6f)
                reflectiveQuadTo(x1 = 6.29f, y1 = 6.3f)
                reflectiveQuadTo(x1 = 5.58f, y1 = 6f)
                lineTo(x = 4f, y = 4.42f)
                quadTo(x1 = 3.7f, y1 = 4.13f, x2 = 3.7f, y2 = 3.71f)
                reflectiveQuadTo(x1 = 4f, y1 = 3f)
                reflectiveQuadTo(x1 = 4.71f, y1 = 2.7f)
                close()
                // The lower-left bar spans about x 1.7 to 5.3 and y 14.7 to 18.3.
                moveTo(x = 5.3f, y = 15.71f)
                quadToRelative(dx1 = 0f, dy1 = 0.41f, dx2 = -0.3f, dy2 = 0.71f)
                lineTo(x = 3.43f, y = 18f)
                quadToRelative(dx1 = -0.3f, dy1 = 0.3f, dx2 = -0.71f, dy2 = 0.3f)
                reflectiveQuadTo(x1 = 2f, y1 = 18f)
                reflectiveQuadTo(x1 = 1.7f, y1 = 17.29f)
                reflectiveQuadTo(x1 = 2f, y1 = 16.58f)
                lineTo(x = 3.6f, y = 15f)
                quadTo(x1 = 3.9f, y1 = 14.7f, x2 = 4.3f, y2 = 14.7f)
                reflectiveQuadTo(x1 = 5f, y1 = 15f)
                reflectiveQuadToRelative(dx1 = 0.3f, dy1 = 0.71f)
                close()
                // Relative to the closed bar's start (5.3, 15.71), this lands at (8.85, 16.82),
                // the inner star's lower-left point. The inner star runs right along its bottom
                // first while the outer star runs left, so they wind oppositely and the area
                // inside the inner star stays empty.
                moveToRelative(dx = 3.55f, dy = 1.11f)
                lineTo(x = 12f, y = 14.93f)
                lineToRelative(dx = 3.15f, dy = 1.93f)
                lineToRelative(dx = -0.82f, dy = -3.6f)
                lineToRelative(dx = 2.78f, dy = -2.4f)
                lineTo(x = 13.45f, y = 10.52f)
                lineTo(x = 12f, y = 7.13f)
                lineTo(x = 10.55f, y = 10.5f)
                lineTo(x = 6.9f, y = 10.83f)
                lineToRelative(dx = 2.78f, dy = 2.43f)
                lineTo(x = 8.85f, y = 16.83f)
                close()
                moveTo(x = 12f, y = 11.98f)
                close()
                // Relative to (12, 11.98), this starts the outer star at its lower notch (12,
                // 17.28), and the relative line reaches the lower-left tip at (7.85, 19.78).
                moveToRelative(dx = 0f, dy = 5.3f)
                lineToRelative(dx = -4.15f, dy = 2.5f)
                quadTo(x1 = 7.58f, y1 = 19.95f, x2 = 7.28f, y2 = 19.93f)
                reflectiveQuadTo(x1 = 6.75f, y1 = 19.73f)
                reflectiveQuadTo(x1 = 6.4f, y1 = 19.29f)
                quadTo(x1 = 6.28f, y1 = 19.02f, x2 = 6.35f, y2 = 18.7f)
                // The outline climbs to (7.45, 13.98) and crosses to the left tip at (3.78, 10.8).
                // After rounding that tip it runs to the upper-left notch (9.2, 8.63) and up to
                // the top tip near (12, 3.57).
                lineToRelative(dx = 1.1f, dy = -4.72f)
                lineTo(x = 3.78f, y = 10.8f)
                quadTo(x1 = 3.53f, y1 = 10.58f, x2 = 3.46f, y2 = 10.29f)
                reflectiveQuadTo(x1 = 3.5f, y1 = 9.73f)
                reflectiveQuadTo(x1 = 3.8f, y1 = 9.27f)
                reflectiveQuadTo(x1 = 4.35f, y1 = 9.05f)
                lineTo(x = 9.2f, y = 8.63f)
                lineTo(x = 11.08f, y = 4.17f)
                quadTo(x1 = 11.2f, y1 = 3.88f, x2 = 11.46f, y2 = 3.72f)
                reflectiveQuadTo(x1 = 12f, y1 = 3.57f)
                quadToRelative(dx1 = 0.28f, dy1 = 0f, dx2 = 0.54f, dy2 = 0.15f)
                quadToRelative(dx1 = 0.26f, dy1 = 0.15f, dx2 = 0.39f, dy2 = 0.45f)
                lineTo(x = 14.8f, y = 8.63f)
                // (14.8, 8.63) plus (4.85, 0.42) puts the right tip at (19.65, 9.05), and the
                // curves then round it to (20.23, 10.8).
                lineToRelative(dx = 4.85f, dy = 0.42f)
                quadTo(x1 = 20f, y1 = 9.1f, x2 = 20.2f, y2 = 9.27f)
                reflectiveQuadToRelative(dx1 = 0.3f, dy1 = 0.45f)
                reflectiveQuadToRelative(dx1 = 0.04f, dy1 = 0.56f)
                reflectiveQuadTo(x1 = 20.23f, y1 = 10.8f)
                lineToRelative(dx = -3.68f, dy = 3.18f)
                lineToRelative(dx = 1.1f, dy = 4.72f)
                quadToRelative(dx1 = 0.07f, dy1 = 0.32f, dx2 = -0.05f, dy2 = 0.59f)
                reflectiveQuadToRelative(dx1 = -0.35f, dy1 = 0.44f)
                quadToRelative(dx1 = -0.22f, dy1 = 0.17f, dx2 = -0.52f, dy2 = 0.2f)
                reflectiveQuadTo(x1 = 16.15f, y1 = 19.77f)
                // This ends at (12, 17.27), a hundredth short of the start (12, 17.28), and close
                // adds that last edge.
                lineTo(x = 12f, y = 17.27f)
                close()
            }
        }.build()

        return _star_shine!!
    }

private var _star_shine: ImageVector? = null
