/*
 * Hosts the profile flow. The companion builds intents that carry either a ProfileScreen extra
 * under "profile_screen" or a deep-link URI under the country's base service URL. On first
 * creation, the intent's link path segments seed ProfileFlowFragment. Intents delivered to an
 * existing instance go through dispatchSegments to fragments whose path matches the first segment.
 */
package com.zenberel.delivery.ui.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.profile.vehicle.SelectVehicleActivity
import com.zenberel.utils.getLinkPathSegments
import com.zenberel.utils.PathSelectionListener
import ru.mibetec.base.model.country.Country
import vn.mibetec.R

class ProfileActivity : DeliveryActivity() {

    companion object {

        fun createIntent(context: Context?, screen: ProfileScreen?): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            // Stored as a Serializable extra; getProfileScreen reads it back under the same key.
            intent.putExtra("profile_screen", screen)
            return intent
        }

        fun start(context: Context, screen: ProfileScreen?) {
            context.startActivity(createIntent(context, screen))
        }

        fun getProfileScreen(intent: Intent): ProfileScreen? {
            // The safe cast yields null when the extra is absent or of another type.
            return intent.getSerializableExtra("profile_screen") as? ProfileScreen
        }

        fun startBankCardSettings(context: Context, country: Country) {
            openLinkUrl(context, country, "settings/bank_card")
        }

        fun startSberbankSettings(context: Context, country: Country) {
            openLinkUrl(context, country, "settings/sberbank_cod")
        }

        private fun openLinkUrl(context: Context, country: Country, path: String) {
            val intent = Intent(context, ProfileActivity::class.java)
            intent.data =
                Uri.parse("${country.getBaseServiceUrl()}/courier-app-links/profile/$path")
            context.startActivity(intent)
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.profile_activity)

        // After recreation the fragment manager restores the flow fragment itself; replacing it
        // again would reset the navigation state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ProfileFlowFragment.newInstance(intent.getLinkPathSegments()))
                .commit()
        }

        // This check runs on every onCreate, including recreation with saved state.
        if (intent.getBooleanExtra("intent_to_select_transport", false)) {
            SelectVehicleActivity.start(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The activity's intent is not replaced here, so getIntent still returns the launch intent
        // that ProfileFlowFragment.profileScreen reads.
        dispatchSegments(intent.getLinkPathSegments())
    }

    private fun dispatchSegments(segments: List<String>) {
        // first() throws on an empty list. For segments ["profile", "x"], the fragment whose path
        // is "profile" receives ["x"].
        for (fragment in supportFragmentManager.fragments.filterIsInstance<PathSelectionListener>()
            .filter { it.path == segments.first() }) {
            fragment.onPathsSelected(segments.drop(1))
        }
    }
}
