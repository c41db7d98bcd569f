/*
 * Dagger module that builds the promo code screen's presenter and a clipboard helper bound to the
 * fragment's context. The presenter receives the repository, app config, clipboard and string
 * resources it needs to render and submit codes.
 */
package com.zenberel.delivery.ui.profile.promo_code

import dagger.Module
import dagger.Provides
import app.fragment.factory.FragmentBase
import app.resources3.PromoCodeRepository
import appconfig.AppConfigRepository
import clipboard.ClipboardHelper
import clipboard.ClipboardProvider
import ru.mibetec.base.resource.strings.StringResources

/**
 * Promo Code module
 */
@Module
class PromoCodeModule : FragmentBase<PromoCodeFragment>() {

    @Provides
    fun provideClipboard(fragment: PromoCodeFragment): ClipboardProvider {
        // requireContext throws when the fragment is not attached, so this binding can only be
        // resolved after attachment.
        return ClipboardHelper(fragment.requireContext())
    }

    @Provides
    fun providePresenter(promoCodeProvider: PromoCodeRepository,
                         appConfigProvider: AppConfigRepository,
                         clipboardProvider: ClipboardProvider,
                         strings: StringResources): PromoCodePresenter {
        // PromoCodeRepository is what the presenter submits entered codes through.
        return PromoCodePresenter(promoCodeProvider, appConfigProvider, clipboardProvider, strings)
    }
}
