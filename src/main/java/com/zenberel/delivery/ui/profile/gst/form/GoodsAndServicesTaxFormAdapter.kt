/*
 * Renders the GST form as a RecyclerView list of AdapterItem rows. Each row kind has its own
 * delegate: header, caption, file requisite, text requisite, registered, threshold and tax return
 * file. The user callbacks passed to the constructor reach the matching delegate, so edits and
 * taps on rows go back to the caller. When the list is replaced, the private diff callback pairs
 * old and new rows by type plus a key (year or requisite key) and then checks them for equality.
 */
package com.zenberel.delivery.ui.profile.gst.form

import androidx.recyclerview.widget.DiffUtil

import com.zenberel.delivery.ui.profile.gst.form.adapter.caption.CaptionItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.caption.captionAdapterDelegate
import com.zenberel.delivery.ui.profile.gst.form.adapter.header.HeaderItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.header.headerAdapterDelegate
import com.zenberel.delivery.ui.profile.gst.form.adapter.registered.RegisteredItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.registered.registeredAdapterDelegate
import com.zenberel.delivery.ui.profile.gst.form.adapter.requisite.FileRequisiteItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.requisite.TextRequisiteItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.requisite.fileRequisiteAdapterDelegate
import com.zenberel.delivery.ui.profile.gst.form.adapter.requisite.textRequisiteAdapterDelegate
import com.zenberel.delivery.ui.profile.gst.form.adapter.tax_return_copy.TaxReturnFileItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.tax_return_copy.taxReturnFileAdapterDelegate
import com.zenberel.delivery.ui.profile.gst.form.adapter.threshold.ThresholdItem
import com.zenberel.delivery.ui.profile.gst.form.adapter.threshold.thresholdAdapterDelegate

import java.math.BigDecimal

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.DelegationAdapter

/**
 * Each callback goes only to the delegate for its row kind. The threshold delegate also gets
 * currencyFormatUtils, which it can use to format the amount it reports through
 * onThresholdAmountChange.
 */
class GoodsAndServicesTaxFormAdapter(
    onRegisteredCheckedChange: (RegisteredItem, Boolean) -> Unit,
    onThresholdCheckedChange: (ThresholdItem, Boolean) -> Unit,
    onThresholdAmountChange: (ThresholdItem, BigDecimal) -> Unit,
    onFileRequisitePressed: (FileRequisiteItem) -> Unit,
    onTextRequisiteChanged: (TextRequisiteItem, String) -> Unit,
    onTaxReturnFilePressed: (TaxReturnFileItem) -> Unit,
    currencyFormatUtils: CurrencyFormatUtils
) : DelegationAdapter<AdapterItem>(
    headerAdapterDelegate(),
    captionAdapterDelegate(),
    fileRequisiteAdapterDelegate(onFileRequisitePressed),
    textRequisiteAdapterDelegate(onTextRequisiteChanged),
    registeredAdapterDelegate(onRegisteredCheckedChange),
    thresholdAdapterDelegate(onThresholdCheckedChange, onThresholdAmountChange, currencyFormatUtils),
    taxReturnFileAdapterDelegate(onTaxReturnFilePressed)
) {
    /**
     * One instance is created per adapter, so every read of diffCallback returns the same object
     * instead of a new one each time.
     */
    private val diffCallback2 = ItemDiffCallback()

    override val diffCallback: DiffUtil.ItemCallback<AdapterItem> get() = diffCallback2

    private class ItemDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {

        /**
         * Rows that are paired as the same item are redrawn only when equals says they differ, so
         * any field that equals ignores will not trigger a rebind.
         */
        override fun areContentsTheSame(
            oldItem: AdapterItem,
            newItem: AdapterItem
        ): Boolean = oldItem == newItem

        /**
         * Two rows match only when they are the same kind. For example, RegisteredItem(year 2023)
         * against ThresholdItem(year 2023) falls through to false even though the years are equal.
         */
        override fun areItemsTheSame(
            oldItem: AdapterItem,
            newItem: AdapterItem
        ): Boolean = when {
            // Any two captions count as the same row whatever they hold. Changed text is picked up
            // only by areContentsTheSame.
            oldItem is CaptionItem && newItem is CaptionItem -> true

            // As with captions, every header pairs with every other header.
            oldItem is HeaderItem && newItem is HeaderItem -> true

            oldItem is RegisteredItem && newItem is RegisteredItem -> oldItem.year == newItem.year

            // Requisite rows match on requisite.key. A file requisite and a text requisite with
            // the same key still differ, because their types do not match.
            oldItem is FileRequisiteItem && newItem is FileRequisiteItem -> oldItem.requisite.key == newItem.requisite.key

            oldItem is TextRequisiteItem && newItem is TextRequisiteItem -> oldItem.requisite.key == newItem.requisite.key

            // Tax return rows match on year, so each year's row keeps its place while its contents
            // change.
            oldItem is TaxReturnFileItem && newItem is TaxReturnFileItem -> oldItem.year == newItem.year

            // Threshold rows are keyed by year.
            oldItem is ThresholdItem && newItem is ThresholdItem -> oldItem.year == newItem.year

            else -> false
        }
    }
}
