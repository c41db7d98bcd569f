/*
 * Defines a filled drop-down arrow icon as a 24 by 24 vector built on first access. The getter
 * returns the file-level cached vector if there is one. Otherwise it builds the vector from one
 * black-filled path, stores it and returns it, so later reads get the same instance.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.material.icons.Icons
import androidx.compose.ui.unit.Dp

public val Icons.Filled.ArrowDropDown: ImageVector
    get() {
        if (_arrowDropDown != null) {
            return _arrowDropDown!!
        }
        _arrowDropDown = ImageVector.Builder(name = "Filled.ArrowDropDown", defaultWidth =
                Dp(24.0f), defaultHeight = Dp(24.0f), viewportWidth = 24.0f, viewportHeight =
                24.0f).addPath(
            pathData = PathBuilder().apply {
                // Traces a downward triangle from (7,10) to (12,15), then to (17,10), and closes
                // back to (7,10).
                moveTo(7.0f, 10.0f)
                lineToRelative(5.0f, 5.0f)
                lineToRelative(5.0f, -5.0f)
                close()
            }.getNodes(),
            pathFillType = DefaultFillType, name = "", fill = SolidColor(Color.Black),
            fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f
        ).build()
        return _arrowDropDown!!
    }

/**
 * Holds the built vector and stays null until the getter first runs.
 */
private var _arrowDropDown: ImageVector? = null
