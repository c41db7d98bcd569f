/*
 * Binds each screen or flow interface to one concrete implementation from the navigation package
 * by constructing it directly. Every function builds a new object per call, and the class keeps no
 * state. Only the profile root factory needs an input: the ProfileSettingsRepository it passes to
 * the constructor. Callers depend on the interface types, so changing an implementation only
 * changes the matching line here.
 */
package com.zenberel.delivery.di

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.navigation.AddContractPointFlowScreenFactory
import com.zenberel.delivery.navigation.AddressSelectionScreenFactory
import com.zenberel.delivery.navigation.CheckinIssuesScreenFactory
import com.zenberel.delivery.navigation.CountryListScreenFactory
import com.zenberel.delivery.navigation.EditOrderScreenFactory
import com.zenberel.delivery.navigation.OrdersRootScreenFactory
import com.zenberel.delivery.navigation.OrdersScreenFactory
import com.zenberel.delivery.navigation.PhoneVerificationScreenFactory
import com.zenberel.delivery.navigation.ProfileChainResolver
import com.zenberel.delivery.navigation.ProfileRootFactoryImpl
import com.zenberel.delivery.navigation.RegistrationFlowScreenFactory
import com.zenberel.delivery.navigation.RegistrationV2ScreenFactory
import com.zenberel.delivery.navigation.ReturnOptionsScreenFactory
import com.zenberel.delivery.navigation.SelectCountryScreenFactory
import com.zenberel.delivery.navigation.SelfEmployedNavigator
import com.zenberel.delivery.navigation.SelfEmployedScreenFactory
import com.zenberel.delivery.navigation.UnauthorizedNavigator
import com.zenberel.delivery.navigation.VerifyFlowScreenFactory
import com.zenberel.delivery.ui.authorization.AuthorizationRequests
import com.zenberel.delivery.ui.authorization.registration.VerificationFlowFactory
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2Repository
import com.zenberel.delivery.ui.authorization.verify.VerificationFlowFactory as VerifyScreenFactory
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointFlowNavigator
import com.zenberel.delivery.ui.country.SelectCountryFlowSubcomponent
import com.zenberel.delivery.ui.country.root.SelectCountryRootSubcomponent
import com.zenberel.delivery.ui.orders.OrderPageSource
import com.zenberel.delivery.ui.orders.root.OrdersPresenterDependencies
import com.zenberel.delivery.ui.profile.ProfileFlowNavigator
import com.zenberel.delivery.ui.profile.root.ProfileRootComponent
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowComponent
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationScreens
import com.zenberel.delivery.ui.unauthorized.UnauthorizedFlowDependencies
import ru.mibetec.ui.address_selection.AddressSelectionFlowFactory
import ru.mibetec.ui.checkin_issues.CheckInIssuesPresenterAssistedFactory
import ru.mibetec.ui.edit_order.EditOrderPickerProvider
import ru.mibetec.ui.return_options.ReturnOptionsPickerProvider

class NavigationModule {
    fun provideAddContractPointScreenFactory(): AddContractPointFlowNavigator = AddContractPointFlowScreenFactory()

    fun provideAuthorizationScreenFactory(): AuthorizationRequests = RegistrationFlowScreenFactory()

    fun provideCheckinIssuesScreenFactory(): CheckInIssuesPresenterAssistedFactory = CheckinIssuesScreenFactory()

    fun provideEditOrderScreenFactory(): EditOrderPickerProvider = EditOrderScreenFactory()

    fun provideOrdersScreenFactory(): OrderPageSource = OrdersScreenFactory()

    fun provideOrdersRootScreenFactory(): OrdersPresenterDependencies = OrdersRootScreenFactory()

    fun provideProfileScreenFactory(): ProfileFlowNavigator = ProfileChainResolver()

    /**
     * ProfileRootFactoryImpl is the only implementation here that needs a collaborator, so the
     * caller must supply the ProfileSettingsRepository.
     */
    fun provideProfileRootScreenFactory(profileSettingsProvider: ProfileSettingsRepository): ProfileRootComponent =
        ProfileRootFactoryImpl(profileSettingsProvider)

    /**
     * This VerificationFlowFactory comes from the registration package and is built by
     * PhoneVerificationScreenFactory; it is a different type from the verify package one returned
     * below.
     */
    fun provideRegistrationScreenFactory(): VerificationFlowFactory = PhoneVerificationScreenFactory()

    fun provideRegistrationV2ScreenFactory(): RegistrationV2Repository = RegistrationV2ScreenFactory()

    /**
     * VerifyScreenFactory is the import alias for the verify package's VerificationFlowFactory,
     * needed because both packages use that name.
     */
    fun provideVerifyScreenFactory(): VerifyScreenFactory = VerifyFlowScreenFactory()

    fun provideReturnOptionsScreenFactory(): ReturnOptionsPickerProvider = ReturnOptionsScreenFactory()

    /**
     * The country selection flow and its root list are separate bindings, so each can be replaced
     * without touching the other.
     */
    fun provideSelectCountryScreenFactory(): SelectCountryFlowSubcomponent = SelectCountryScreenFactory()

    fun provideSelectCountryRootScreenFactory(): SelectCountryRootSubcomponent = CountryListScreenFactory()

    fun provideSelfEmployedScreenFactory(): SelfEmployedFlowComponent = SelfEmployedNavigator()

    fun provideSelfEmployedRegistrationScreenFactory(): SelfEmployedRegistrationScreens = SelfEmployedScreenFactory()

    fun provideAddressSelectionScreenFactory(): AddressSelectionFlowFactory = AddressSelectionScreenFactory()

    /**
     * UnauthorizedNavigator is built with no arguments, like every binding here except the profile
     * root.
     */
    fun provideUnauthorizedScreenFactory(): UnauthorizedFlowDependencies = UnauthorizedNavigator()
}
