/*
 * Assigns an InvoiceDownloader and a StringResources straight into an
 * OrderDetailsTransactionsFragment's fields, one static setter for each, without any checks.
 */
package com.zenberel.delivery.ui.orders.transactions;

import invoice.InvoiceDownloader;

import ru.mibetec.base.resource.strings.StringResources;

public final class OrderDetailsTransactionsFragmentSetters {
    public static void setInvoiceProvider(OrderDetailsTransactionsFragment fragment, InvoiceDownloader invoiceProvider) {
        fragment.invoiceProvider = invoiceProvider;
    }

    public static void setStrings(OrderDetailsTransactionsFragment fragment, StringResources strings) {
        fragment.strings = strings;
    }
}
