package com.zenberel.delivery.ui.country.root

import androidx.annotation.DrawableRes
import ru.mibetec.base.model.country.Country

@DrawableRes
fun Country.flagRes(): Int {
    // Country.RU has no flag here and throws IllegalStateException; every other country maps to a
    // drawable resource.
    return when (this) {
        Country.RU -> throw IllegalStateException()
        Country.BR -> 2131165664
        Country.MX -> 2131165668
        Country.TR -> 2131165671
        Country.IN -> 2131165666
        Country.VN -> 2131165672
        Country.MY -> 2131165669
        Country.ID -> 2131165665
        Country.PH -> 2131165670
        Country.KR -> 2131165667
    }
}
