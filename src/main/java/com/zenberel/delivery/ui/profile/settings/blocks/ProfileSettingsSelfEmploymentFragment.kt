/*
 * Hosts the self-employed flow inside a settings block. The layout supplies a container, and
 * onViewCreated puts a SelfEmployedFlowFragment there through the child fragment manager.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSelfEmploymentBlock
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedFlowFragment
import ru.mibetec.base.utils.commit
import vn.mibetec.R

class ProfileSettingsSelfEmploymentFragment : ProfileSettingsBlockFragment<ProfileSettingsSelfEmploymentBlock>() {
	companion object {
		fun newInstance(blockId: Int, block: ProfileSettingsSelfEmploymentBlock): ProfileSettingsBlockFragment<*> {
			return ProfileSettingsSelfEmploymentFragment().apply {
				arguments = createArguments(blockId, block)
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.profile_settings_self_employment_fragment, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The child is added only when the container is empty. After recreation the fragment
		// manager restores the existing child, and replacing it again would throw away that
		// child's state.
		if (childFragmentManager.findFragmentById(R.id.container) == null) {
			childFragmentManager.commit {
				it.replace(R.id.container, SelfEmployedFlowFragment.newInstance())
			}
		}
	}
}
