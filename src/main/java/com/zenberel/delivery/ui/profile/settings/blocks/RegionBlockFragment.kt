/*
 * Embeds a RegionListFragment for the injected Country as a child screen of this settings block. A
 * custom FragmentFactory builds that child with regionListener, which finishes the host activity
 * when the list reports loading as false and throws when it reports true. The factory is installed
 * before super.onCreate, so children restored from saved state also get the listener.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRegion
import com.zenberel.delivery.ui.region.RegionListFragment
import com.zenberel.utils.setRootScreen
import javax.inject.Inject
import ru.mibetec.base.model.country.Country
import vn.mibetec.R

class RegionBlockFragment : ProfileSettingsBlockFragment<ProfileSettingsRegion>() {
    companion object {
        fun newInstance(containerId: Int, field: ProfileSettingsRegion) = RegionBlockFragment().apply {
            arguments = createArguments(containerId, field)
        }
    }

    @Inject
    lateinit var country: Country

    private val regionListener = object : RegionListFragment.RegionListCoordinator {
        override fun setLoading(loading: Boolean) {
            // Reporting loading as true is not accepted here and crashes with
            // IllegalStateException.
            if (loading) {
                throw IllegalStateException()
            }
            requireActivity().finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        childFragmentManager.fragmentFactory = object: FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (loadFragmentClass(classLoader, className)) {
                    RegionListFragment::class.java -> RegionListFragment(regionListener)
                    else -> super.instantiate(classLoader, className)
                }
            }
        }
        super.onCreate(savedInstanceState)
        // The root screen is added only when rootView holds no fragment, so a restored child is
        // not duplicated after recreation.
        if (childFragmentManager.findFragmentById(R.id.rootView) == null) {
            childFragmentManager.setRootScreen(R.id.rootView, RegionListFragment.newScreen(country))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_region_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
