/*
 * Builds the list delegate for a threshold row, which has a switch for whether the period was
 * exceeded and a currency input for its amount. Each holder creates one switch listener and one
 * text watcher. Bind detaches both, restores the item's state, then reattaches them, so only user
 * edits reach onCheckedChange and onAmountChange.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.threshold

import android.view.LayoutInflater
import app.ui.binding.TaxThresholdItemBinding
import java.math.BigDecimal
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.AdapterItem
import currencyinput.CurrencyTextWatcher

fun thresholdAdapterDelegate(
    onCheckedChange: (ThresholdItem, Boolean) -> Unit,
    onAmountChange: (ThresholdItem, BigDecimal) -> Unit,
    currencyFormatUtils: CurrencyFormatUtils
): AdapterDelegate<List<AdapterItem>> = adapterDelegateViewBinding(
    { layoutInflater, parent -> TaxThresholdItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is ThresholdItem },
    block = fun AdapterDelegateViewBindingViewHolder<ThresholdItem, TaxThresholdItemBinding>.() {
        var lastEnteredAmount: BigDecimal = BigDecimal.ZERO
        val checkedChangeListener = ThresholdCheckedChangeListener(onCheckedChange, this)
        val inputChangeListener = CurrencyTextWatcher(
            currencyFormatUtils,
            {
                // This is recorded before reporting so that the next rebind can compare the item's
                // amount with what the user typed.
                lastEnteredAmount = it
                onAmountChange.invoke(item, it)
            }
        )

        bind {
            binding.switcher.setText(item.period)
            // Detach the listener so restoring the state does not report a change
            binding.switcher.setOnCheckedChangeListener(null)
            // A null exceeded value shows the switch off.
            binding.switcher.isChecked = item.exceeded ?: false
            binding.switcher.setOnCheckedChangeListener(checkedChangeListener)
            binding.input.setHint(item.hint)
            binding.input.removeTextChangedListener(inputChangeListener)
            // Only overwrite the input when it differs from the last amount the user entered
            if (currencyFormatUtils.formatAmount(lastEnteredAmount) != item.amount) {
                // For example, typing 150 sets lastEnteredAmount to 150. If the rebound item's
                // amount equals the formatted 150, this line is skipped and the text being typed
                // stays untouched.
                binding.input.setText(item.amount)
            }
            binding.input.addTextChangedListener(inputChangeListener)
        }
    },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) }
)
