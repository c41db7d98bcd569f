/*
 * Builds one address row by inflating a layout into itself. It draws the index as a circular badge
 * outlined in the given colour and fills in the name. The optional address text goes to the
 * distance view through setTextOrHide.
 */
package app.order.address

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core2.ViewIds
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setTextOrHide
import vn.mibetec.R

/**
 * color is used both for the badge outline and for the index text, and it defaults to
 * text_secondary.
 */
class AddressView(
    context: Context,
    color: Int = context.getColorCompat(R.color.text_secondary),
    index: String,
    name: String,
    address: CharSequence? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the layout's views become children of this view, and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.order_list_regular_address_view, this, true)
        // Adds 4dp of vertical padding around the row.
        setPadding(0, dpToPxInt(4), 0, dpToPxInt(4))

        // Address Index
        findViewById<TextView>(ViewIds.indexView).apply {
            // Each row gets its own drawable: an oval with a 1dp stroke in color, filled with
            // background_front.
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(this@AddressView.dpToPxInt(1), color)
                setColor(context.getColorCompat(R.color.background_front))
            }
        }
        findViewById<TextView>(ViewIds.indexView).setTextColor(color)
        findViewById<TextView>(ViewIds.indexView).text = index

        // Address data
        findViewById<TextView>(ViewIds.nameView).text = name

        // Distance
        findViewById<TextView>(ViewIds.distanceView).setTextOrHide(address)

    }
}
