package decor

import androidx.annotation.StringRes
import app.registration.fields.FormBlock

/**
 * A form block that only shows something (a text, a header, a gap) and holds no value.
 */
open class DecorItem(@StringRes val textRes: Int = 0) : FormBlock()
