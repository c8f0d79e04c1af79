/*
 * Builds a 24 by 24 black heart with two eyes and a smiling mouth cut out of it on the first read,
 * caches it, and returns the same ImageVector on later reads. All four parts share one NonZero
 * path: the mouth and eyes wind counter-clockwise and the heart outline winds clockwise, so the
 * face shows as holes.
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

val heart_smile: ImageVector
	get() {
		if (_heart_smile != null) {
			return _heart_smile!!
		}
		_heart_smile = ImageVector.Builder(
            name = "heart_smile",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
			path(
    			fill = SolidColor(Color(0xFF000000)),
    			stroke = null,
    			strokeLineWidth = 1.0f,
    			strokeLineCap = StrokeCap.Butt,
    			strokeLineJoin = StrokeJoin.Bevel,
    			strokeLineMiter = 1.0f,
    			pathFillType = PathFillType.NonZero
			) {
				// Mouth: a crescent whose upper edge runs along y 12 from x 16.38 to 7.63 and
				// whose lower edge bulges down to (12, 15.5).
				moveTo(14.8f, 14.53f)
				quadTo(16.03f, 13.55f, 16.38f, 12.0f)
				horizontalLineTo(14.3f)
				quadTo(14.0f, 12.68f, 13.38f, 13.09f)
				reflectiveQuadTo(12.0f, 13.5f)
				reflectiveQuadTo(10.63f, 13.09f)
				quadTo(10.0f, 12.68f, 9.7f, 12.0f)
				horizontalLineTo(7.63f)
				quadToRelative(0.35f, 1.55f, 1.58f, 2.53f)
				reflectiveQuadTo(12.0f, 15.5f)
				reflectiveQuadToRelative(2.8f, -0.97f)
				close()
				// Left eye: a circle of radius 1.25 around (9.25, 9.25), traced from its
				// lower-right point.
				moveTo(10.14f, 10.14f)
				quadTo(10.5f, 9.77f, 10.5f, 9.25f)
				reflectiveQuadTo(10.14f, 8.36f)
				reflectiveQuadTo(9.25f, 8.0f)
				reflectiveQuadTo(8.36f, 8.36f)
				quadTo(8.0f, 8.73f, 8.0f, 9.25f)
				quadToRelative(0.0f, 0.52f, 0.36f, 0.89f)
				reflectiveQuadTo(9.25f, 10.5f)
				reflectiveQuadToRelative(0.89f, -0.36f)
				close()
				// From the left eye's start at (10.14, 10.14), this lands at (15.64, 10.14), the
				// same point on the right eye, which is centred at (14.75, 9.25).
				moveToRelative(5.5f, 0.0f)
				quadTo(16.0f, 9.77f, 16.0f, 9.25f)
				reflectiveQuadTo(15.64f, 8.36f)
				reflectiveQuadTo(14.75f, 8.0f)
				reflectiveQuadTo(13.86f, 8.36f)
				quadTo(13.5f, 8.73f, 13.5f, 9.25f)
				quadToRelative(0.0f, 0.52f, 0.36f, 0.89f)
				reflectiveQuadToRelative(0.89f, 0.36f)
				quadToRelative(0.53f, 0.0f, 0.89f, -0.36f)
				close()
				// Heart outline, starting at the bottom tip (12, 21) and tracing the left lobe
				// first; because it encloses all three features, they appear as holes.
				moveTo(12.0f, 21.0f)
				lineTo(10.55f, 19.75f)
				quadTo(8.03f, 17.55f, 6.38f, 15.95f)
				quadTo(4.73f, 14.35f, 3.75f, 13.08f)
				quadTo(2.78f, 11.8f, 2.39f, 10.73f)
				reflectiveQuadTo(2.0f, 8.5f)
				quadTo(2.0f, 6.15f, 3.58f, 4.57f)
				reflectiveQuadTo(7.5f, 3.0f)
				quadTo(8.8f, 3.0f, 9.98f, 3.55f)
				reflectiveQuadTo(12.0f, 5.1f)
				quadToRelative(0.85f, -1.0f, 2.03f, -1.55f)
				reflectiveQuadTo(16.5f, 3.0f)
				quadToRelative(2.35f, 0.0f, 3.93f, 1.57f)
				reflectiveQuadTo(22.0f, 8.5f)
				quadToRelative(0.0f, 1.15f, -0.39f, 2.22f)
				reflectiveQuadToRelative(-1.36f, 2.35f)
				quadToRelative(-0.97f, 1.28f, -2.63f, 2.88f)
				quadToRelative(-1.65f, 1.6f, -4.17f, 3.8f)
				lineTo(12.0f, 21.0f)
				close()
			}
		}.build()
		return _heart_smile!!
	}

private var _heart_smile: ImageVector? = null
