package goods

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import ru.mibetec.base.utils.setTextOrHide

/**
 * One line of an address's goods list: the ware code, the description and the count with prices.
 */
class GoodsItemView(context: Context) : LinearLayout(context) {
    private val codeView = TextView(context)
    private val descriptionView = TextView(context)
    private val countView = TextView(context)

    init {
        orientation = VERTICAL
        addView(codeView)
        addView(descriptionView)
        addView(countView)
    }

    fun bind(wareCode: String?, description: String?, count: String) {
        codeView.setTextOrHide(wareCode)
        descriptionView.setTextOrHide(description)
        countView.text = count
    }
}
