/*
 * Builds the screens of the self-employed registration flow: a subsidies step screen driven by two
 * flags, and three fragment screens for documents, tax app registration and tax app permissions.
 * The fragment screens create their fragments lazily through newInstance when the navigator opens
 * them.
 */
package com.zenberel.delivery.navigation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationScreens
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesScreen
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration.TaxAppRegistrationFragment

class SelfEmployedScreenFactory : SelfEmployedRegistrationScreens {
    override fun createStepScreen(
        hasSubsidies: Boolean,
        noSubsidiesChecked: Boolean
    ): Screen {
        // The two flags go straight to GovernmentSubsidiesScreen; this method neither combines nor
        // checks them.
        return GovernmentSubsidiesScreen(hasSubsidies, noSubsidiesChecked)
    }

    override fun createDocumentsScreen(): Screen {
        return FragmentScreen {
            SelfEmployedDocumentsFragment.newInstance()
        }
    }

    override fun createBankScreen(): Screen {
        // createBankScreen yields the tax app registration fragment, and createCompleteScreen
        // yields the tax app permissions fragment.
        return FragmentScreen {
            TaxAppRegistrationFragment.newInstance()
        }
    }

    override fun createCompleteScreen(): Screen {
        return FragmentScreen {
            TaxAppPermissionsFragment.newInstance()
        }
    }
}
