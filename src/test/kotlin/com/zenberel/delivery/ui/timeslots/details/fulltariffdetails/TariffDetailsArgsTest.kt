/*
 * Builds the tariff details args from a payout block and two tariff templates, then reads back
 * each section's title and the marks on its rows; a second case checks that empty input yields no
 * args.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.mibetec.base.model.templates.local.ApiTemplate

/** The full tariff: the payout section (its own title, its signs) comes first, then the tariff lines as bullets. */
class TariffDetailsArgsTest {

    /**
     * Wraps plain text as a template with no arguments, so the assertions can build fresh
     * templates with the same text to compare against those passed in.
     */
    private fun template(text: String) = ApiTemplate(text, listOf())

    @Test
    fun payoutSectionComesFirstThenBulletedTariffLines() {
        val payout = DetailedContract.PayoutDistributionData(
            template("Payout"),
            listOf(DetailedContract.PayoutDistributionData.Details("+", template("Per order")))
        )

        // The !! keeps the test to the case where there is something to show, so create returns
        // args rather than null.
        val args = TariffDetailsArgs.create(payout, listOf(template("Base rate"), template("Night bonus")))!!

        // The payout section carries the payout's title, while the bulleted tariff section has a
        // null title.
        assertEquals(listOf(template("Payout"), null), args.sections.map { it.template })
        assertEquals(listOf("+" to template("Per order")), args.sections[0].rows.map { it.mark to it.template })
        // Each of the two tariff templates becomes one row, marked with a bullet instead of a sign
        // of its own.
        assertEquals(listOf("•", "•"), args.sections[1].rows.map { it.mark })
    }

    @Test
    fun nothingToShowGivesNoArgs() {
        // There is no payout and the tariff list is empty, so create returns null rather than args
        // with no sections.
        assertNull(TariffDetailsArgs.create(null, listOf()))
    }
}
