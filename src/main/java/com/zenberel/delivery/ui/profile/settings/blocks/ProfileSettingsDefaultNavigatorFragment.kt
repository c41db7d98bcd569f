/*
 * Lets the user pick the default navigation app from a single-choice list built from the injected
 * navigator provider. The current default is preselected by matching its scheme. Picking an item
 * saves that navigator as the default and finishes the hosting activity at once, with no separate
 * confirm step.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDefaultNavigator
import navigator.NavigatorProvider
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.StringValue
import javax.inject.Inject

class ProfileSettingsDefaultNavigatorFragment : ProfileSettingsBlockFragment<ProfileSettingsDefaultNavigator>() {

    companion object {
        fun create(containerId: Int, field: ProfileSettingsDefaultNavigator): ProfileSettingsDefaultNavigatorFragment {
            return ProfileSettingsDefaultNavigatorFragment().apply {
                arguments = createArguments(containerId, field)
            }
        }
    }

    /**
     * Injected and then read in onCreateView, so injection must run before the view is created.
     */
    @Inject
    lateinit var navigatorProviderContract: NavigatorProvider

    /**
     * selectedIndex is -1 when no navigator in the list matches the default's scheme, for example
     * when no default is stored and every navigator has a non-null scheme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Items follow the order of navigators, so the list position equals the index later
        // used in itemSelected.
        return SingleChoiceLayout(context = requireContext(),
                items =  navigatorProviderContract.navigators.map {item ->
                    SingleChoiceLayout.SingleChoiceItem(icon = item.iconResId, text = StringValue.Res( item.title))
                },
                selectedIndex = navigatorProviderContract.navigators.indexOfFirst { it.scheme == navigatorProviderContract.getDefaultNavigator()?.scheme },
                onItemSelected = {
                    navigatorProviderContract.setDefaultNavigator(navigatorProviderContract.navigators[it])
                    requireActivity().finish()
                })
    }
}
