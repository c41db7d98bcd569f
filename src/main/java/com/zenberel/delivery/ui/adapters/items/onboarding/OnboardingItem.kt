/*
 * Adapter list item holding the title that the onboarding delegate shows.
 */
package com.zenberel.delivery.ui.adapters.items.onboarding

import onboardingmodel.Onboarding
import ru.mibetec.base.ui.adapter.AdapterItem

class OnboardingItem(
    val title: CharSequence,
    onboarding: Onboarding
) : AdapterItem()
