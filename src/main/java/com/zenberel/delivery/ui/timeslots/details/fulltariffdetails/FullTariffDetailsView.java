/*
 * Accepts the tariff rows as any list of AdapterItem subtypes to display.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;

public interface FullTariffDetailsView {
    void showTariffs(List<? extends AdapterItem> tariffs);
}
