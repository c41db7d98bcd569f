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

    @Inject
    lateinit var navigatorProviderContract: NavigatorProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Items follow the order of getNavigators(), so the list position equals the index later
        // used in itemSelected.
        return SingleChoiceLayout(context = requireContext(),
                items =  navigatorProviderContract.getNavigators().map {item ->
                    SingleChoiceLayout.SingleChoiceItem(item.minVersion, title = StringValue.Res( item.version))
                },
                selectedPosition = navigatorProviderContract.getNavigators().indexOfFirst { it.scheme == navigatorProviderContract.getDefaultNavigator()?.scheme },
                itemSelected = {
                    navigatorProviderContract.setDefaultNavigator(navigatorProviderContract.getNavigators()[it])
                    requireActivity().finish()
                })
    }
}
