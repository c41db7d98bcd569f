/*
 * Builds a surge pricing indicator presenter for a fragment base typed to
 * SurgePricingIndicatorFragment, handing the string resources straight through.
 */
package app.brinotra

import app.fragment.factory.FragmentBase
import com.zenberel.delivery.ui.surge_pricing.SurgePricingIndicatorFragment
import ru.mibetec.base.resource.strings.StringResources

class SurgePricingIndicatorFactory : FragmentBase<SurgePricingIndicatorFragment>() {
    fun createPresenter(strings: StringResources): SurgePricingIndicatorPresenter {
        return SurgePricingIndicatorPresenter(strings)
    }
}
