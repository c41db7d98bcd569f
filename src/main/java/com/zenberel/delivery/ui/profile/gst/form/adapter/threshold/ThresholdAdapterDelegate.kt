package com.zenberel.delivery.ui.profile.gst.form.adapter.threshold

import android.view.LayoutInflater
import app.ui.binding.TaxThresholdItemBinding
import java.math.BigDecimal
import nb.c_2
import ob.a_2
import ob.b_2
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.AdapterItem
import watcher.CurrencyTextWatcher

fun thresholdAdapterDelegate(
    onCheckedChange: (ThresholdItem, Boolean) -> Unit,
    onAmountChange: (ThresholdItem, BigDecimal) -> Unit,
    currencyFormatUtils: CurrencyFormatUtils
): c_2<List<AdapterItem>> = b_2(
    { layoutInflater, parent -> TaxThresholdItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is ThresholdItem },
    fun a_2<ThresholdItem, TaxThresholdItemBinding>.() {
        // Last amount typed into this holder, compared on bind so the user's own edit is not
        // written back.
        var lastEnteredAmount: BigDecimal = BigDecimal.ZERO
        // Both listeners are built once per holder so the same instances can be detached and
        // reattached on every bind.
        val checkedChangeListener = ThresholdCheckedChangeListener(onCheckedChange, this)
        val inputChangeListener = CurrencyTextWatcher(
            currencyFormatUtils,
            {
                lastEnteredAmount = it
                onAmountChange.invoke(d(), it)
            }
        )

        a {
            b().switcher.setText(d().period)
            // Detach the listener so restoring the state does not report a change
            b().switcher.setOnCheckedChangeListener(null)
            // A null exceeded shows as unchecked.
            b().switcher.isChecked = d().exceeded ?: false
            b().switcher.setOnCheckedChangeListener(checkedChangeListener)
            b().input.setHint(d().hint)
            // Removed so setText below does not report an amount change.
            b().input.removeTextChangedListener(inputChangeListener)
            // Only overwrite the input when it differs from the last amount the user entered
            if (currencyFormatUtils.formatAmount(lastEnteredAmount) != d().amount) {
                b().input.setText(d().amount)
            }
            b().input.addTextChangedListener(inputChangeListener)
        }
    },
    { parent -> LayoutInflater.from(parent.context) }
)
