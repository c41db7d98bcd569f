/*
 * Maps each Country to its flag drawable, which the root screen uses for the image in its
 * suggestion text.
 */
package com.zenberel.delivery.ui.country.root

import androidx.annotation.DrawableRes
import ru.mibetec.base.model.country.Country
import vn.mibetec.R

@DrawableRes
fun Country.flagRes(): Int {
    // The when is the return value, so it must cover every Country constant, and adding a constant
    // will not compile until it is mapped here.
    return when (this) {
        // RU has no flag here, so flagRes throws for it, and showSuggestedCountry does not catch
        // the exception.
        Country.RU -> throw IllegalStateException()
        Country.BR -> R.drawable.flag_br
        Country.MX -> R.drawable.flag_mx
        Country.TR -> R.drawable.flag_tr
        Country.IN -> R.drawable.flag_in
        Country.VN -> R.drawable.flag_vn
        Country.MY -> R.drawable.flag_my
        Country.ID -> R.drawable.flag_id
        Country.PH -> R.drawable.flag_ph
        Country.KR -> R.drawable.flag_kr
    }
}
