/*
 * Builds a 24 by 24 black vector icon on the first read of action_key and keeps it in a private
 * file-level field, so later reads get the same ImageVector. Its single NonZero path draws four
 * radius-4 circles in a two-by-two grid; the lower-right one is a ring with a short handle
 * pointing toward the bottom-right corner.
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

val action_key: ImageVector
	get() {
		// The builder below runs only while the backing field is still null; after that, the
		// stored vector is returned.
		if (_action_key != null) {
			return _action_key!!
		}
		_action_key = ImageVector.Builder(
            name = "action_key",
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
				// Outer rim of the lower-right circle, centred at (16.5, 16.5) and wound bottom,
				// left, top, right; after (19.92, 18.55) it leaves the rim for the handle,
				// reaching x 22.6 before it rejoins at (18.53, 19.95).
				moveTo(16.5f, 20.5f)
				quadToRelative(-1.65f, 0.0f, -2.82f, -1.18f)
				reflectiveQuadTo(12.5f, 16.5f)
				reflectiveQuadToRelative(1.18f, -2.83f)
				reflectiveQuadTo(16.5f, 12.5f)
				reflectiveQuadToRelative(2.83f, 1.17f)
				reflectiveQuadTo(20.5f, 16.5f)
				quadToRelative(0.0f, 0.57f, -0.15f, 1.09f)
				reflectiveQuadToRelative(-0.43f, 0.96f)
				lineTo(22.3f, 20.9f)
				quadToRelative(0.15f, 0.13f, 0.23f, 0.31f)
				reflectiveQuadTo(22.6f, 21.6f)
				reflectiveQuadToRelative(-0.07f, 0.38f)
				reflectiveQuadTo(22.3f, 22.3f)
				quadToRelative(-0.13f, 0.13f, -0.31f, 0.2f)
				reflectiveQuadTo(21.6f, 22.58f)
				reflectiveQuadTo(21.23f, 22.5f)
				reflectiveQuadTo(20.9f, 22.3f)
				lineTo(18.53f, 19.95f)
				quadToRelative(-0.45f, 0.28f, -0.96f, 0.41f)
				reflectiveQuadTo(16.5f, 20.5f)
				close()
				// Each close() puts the pen back at its subpath's start, so this move goes from
				// (16.5, 20.5) to (5.5, 20.5), the bottom of the solid lower-left circle.
				moveToRelative(-11.0f, 0.0f)
				quadToRelative(-1.65f, 0.0f, -2.83f, -1.18f)
				reflectiveQuadTo(1.5f, 16.5f)
				reflectiveQuadTo(2.68f, 13.68f)
				reflectiveQuadTo(5.5f, 12.5f)
				reflectiveQuadToRelative(2.83f, 1.17f)
				reflectiveQuadTo(9.5f, 16.5f)
				reflectiveQuadTo(8.33f, 19.33f)
				reflectiveQuadTo(5.5f, 20.5f)
				close()
				// From (5.5, 20.5) this lands at (16.5, 18.5); the radius-2 circle here winds
				// opposite to the outer rim, so NonZero leaves it empty as the ring's hole.
				moveToRelative(11.0f, -2.0f)
				quadToRelative(0.82f, 0.0f, 1.41f, -0.59f)
				reflectiveQuadTo(18.5f, 16.5f)
				reflectiveQuadTo(17.91f, 15.09f)
				reflectiveQuadTo(16.5f, 14.5f)
				reflectiveQuadToRelative(-1.41f, 0.59f)
				reflectiveQuadTo(14.5f, 16.5f)
				reflectiveQuadToRelative(0.59f, 1.41f)
				reflectiveQuadTo(16.5f, 18.5f)
				close()
				moveToRelative(-11.0f, -9.0f)
				quadTo(3.85f, 9.5f, 2.68f, 8.32f)
				reflectiveQuadTo(1.5f, 5.5f)
				reflectiveQuadTo(2.68f, 2.67f)
				reflectiveQuadTo(5.5f, 1.5f)
				reflectiveQuadTo(8.33f, 2.67f)
				reflectiveQuadTo(9.5f, 5.5f)
				reflectiveQuadTo(8.33f, 8.32f)
				reflectiveQuadTo(5.5f, 9.5f)
				close()
				moveToRelative(11.0f, 0.0f)
				quadToRelative(-1.65f, 0.0f, -2.82f, -1.18f)
				reflectiveQuadTo(12.5f, 5.5f)
				reflectiveQuadTo(13.68f, 2.67f)
				reflectiveQuadTo(16.5f, 1.5f)
				reflectiveQuadToRelative(2.83f, 1.17f)
				reflectiveQuadTo(20.5f, 5.5f)
				reflectiveQuadTo(19.33f, 8.32f)
				reflectiveQuadTo(16.5f, 9.5f)
				close()
			}
		}.build()
		return _action_key!!
	}

/**
 * Backing field for the getter; it stays null until the first read builds the vector.
 */
private var _action_key: ImageVector? = null
