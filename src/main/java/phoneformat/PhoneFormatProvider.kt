/*
 * Chooses the phone formatter for the courier's country and builds a new one on each call. The
 * stored country wins, and the fallback is used only when the store holds none. The when has no
 * else branch, so it must cover every Country value to compile, and a new country needs its own
 * branch here.
 */
package phoneformat

import ru.mibetec.base.formatter.phone.local.BrazilPhoneFormat
import ru.mibetec.base.formatter.phone.local.IndiaPhoneFormat
import ru.mibetec.base.formatter.phone.local.IndonesiaPhoneFormat
import ru.mibetec.base.formatter.phone.local.KoreaPhoneFormat
import ru.mibetec.base.formatter.phone.local.MalaysiaPhoneFormatter
import ru.mibetec.base.formatter.phone.local.MexicoPhoneFormatter
import ru.mibetec.base.formatter.phone.local.PhilippinesPhoneFormatter
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.formatter.phone.local.RussiaPhoneFormatter
import ru.mibetec.base.formatter.phone.local.TurkeyPhoneFormatter
import ru.mibetec.base.formatter.phone.local.VietnamPhoneFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore

/**
 * The phone format of the courier's country: the one the country store holds, else its fallback.
 */
class PhoneFormatProvider(private val countryStore: CountryStore) {

    /**
     * Only a null from getCountry reaches getFallbackCountry, whose result is matched by the same
     * branches.
     */
    fun getPhoneFormat(): PhoneFormat = when (countryStore.getCountry() ?: countryStore.getFallbackCountry()) {
        Country.RU -> RussiaPhoneFormatter()
        Country.IN -> IndiaPhoneFormat()
        Country.KR -> KoreaPhoneFormat()
        Country.TR -> TurkeyPhoneFormatter()
        Country.BR -> BrazilPhoneFormat()
        Country.MX -> MexicoPhoneFormatter()
        Country.ID -> IndonesiaPhoneFormat()
        Country.VN -> VietnamPhoneFormatter()
        Country.PH -> PhilippinesPhoneFormatter()
        Country.MY -> MalaysiaPhoneFormatter()
    }
}
