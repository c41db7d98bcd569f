/*
 * Presents the bicycle question as a two-option Yes/No choice backed by field.hasBicycle. While
 * the fragment is started, the options are re-rendered whenever the field notifies its listeners.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.view.View
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.BicycleField
import vn.mibetec.R

class HasBicycleFieldFragment : SingleChoiceFieldFragment<BicycleField>(), BicycleField.Listener {
    private val viewCache = mutableMapOf<Int, View>()

    override fun getParam(): RegistrationParam = RegistrationParam.HAS_BICYCLE

    override fun getOptionCount(): Int = 2

    override fun createOption(index: Int): ChoiceItem {
        return when (index) {
            // Index 0 is Yes and 1 is No, so exactly one option is checked: a hasBicycle of true
            // checks Yes and unchecks No.
            0 -> ChoiceItem(text = resources.getString(R.string.yes), isChecked = field.hasBicycle)
            1 -> ChoiceItem(text = resources.getString(R.string.no), isChecked = !field.hasBicycle)
            else -> throw IllegalArgumentException("only two items exist")
        }
    }

    override fun onOptionSelected(index: Int) {
        field.hasBicycle = (index == 0)
    }

    override fun onStart() {
        super.onStart()
        // The listener is kept only between onStart and onStop, so a stopped fragment does not
        // refresh its views. Removal happens before super.onStop.
        field.addListener(this)
    }

    override fun onStop() {
        field.removeListener(this)
        super.onStop()
    }

    override fun invoke() {
        refreshOptions()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Missing ids return null without being cached, and the cache is cleared when the view is
     * destroyed so a recreated view never gets old references.
     */
    override fun findViewCached(id: Int): View? = viewCache.getOrPut(id) {
        view?.findViewById(id) ?: return null
    }

    companion object
}
