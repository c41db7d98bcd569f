/*
 * Renders the rules-acceptance row: a checkbox bound to a RulesAcceptedField, plus EULA text that
 * calls a replaceable callback when tapped. Assigning item pushes isAccepted into the checkbox
 * while isUpdating is true, so the checkbox listener does not echo that change back. Later user
 * toggles go to item.setAccepted. item is lateinit, so it must be assigned before the user can
 * toggle the box.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.RulesAcceptedField
import app.core2.ViewIds
import ru.mibetec.base.utils.dpToPxInt
import vn.mibetec.R

class RegistrationRulesFieldView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Child views keyed by id, filled lazily by findViewCached.
     */
    private val views = mutableMapOf<Int, View?>()
    /**
     * Does nothing by default. It is read at click time, so it can be assigned after construction.
     */
    var onRulesClicked: () -> Unit = {}

    private lateinit var _item: RulesAcceptedField
    var item: RulesAcceptedField
        get() = _item
        set(value) {
            _item = value
            // Raised while the checkbox is set from the model, so the change listener skips
            // setAccepted for this programmatic update.
            isUpdating = true
            (findViewCached(ViewIds.registrationRulesCheckBox) as CheckBox).isChecked = value.isAccepted
            isUpdating = false
        }

    private var isUpdating = false

    init {
        orientation = HORIZONTAL
        // The parent's save and restore pass skips this view, so the checkbox state comes from
        // item rather than from restored instance state.
        isSaveFromParentEnabled = false
        setPadding(0, dpToPxInt(24), 0, 0)

        // With attachToRoot set to true, the inflated children belong to this layout, so
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.registration_rules_field_view, this, true)

        (findViewCached(ViewIds.registrationRulesCheckBox) as CheckBox).apply {
            setOnCheckedChangeListener { _, isChecked ->
                if (!isUpdating) {
                    item.setAccepted(isChecked)
                }
            }
            tag = RegistrationParam.RULES_ACCEPTED.paramName
        }

        val str = SpannableStringBuilder().apply {
            append(context.getString(R.string.auth_eula_part1))
            // The span covers only the second string. For example, if part1 has 10 characters and
            // part2 has 5, indices 10 to 15 are colored, and EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge uncolored.
            val from = length
            append(context.getString(R.string.auth_eula_part2))
            val to = length
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.info)),
                from,
                to,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        (findViewCached(ViewIds.registrationRulesEulaText) as TextView).apply {
            text = str
            // The whole text view is clickable, not just the colored part.
            setOnClickListener {
                onRulesClicked()
            }
        }
    }

    fun findViewCached(viewId: Int): View? {
        return views[viewId]
            ?: findViewById<View?>(viewId)
                ?.also {
                    views[viewId] = it
                }
    }

}
