/*
 * Hosts the migration popup full screen: start packs the popup into the intent, and onCreate
 * unpacks it and shows MigrationPopupFragment as the root screen.
 */
package com.zenberel.delivery.ui.migration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.ui.DeliveryActivity
import migration.MigrationPopup
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.base.utils.FactoryFragmentFactory
import vn.mibetec.R

class MigrationRequiredActivity : DeliveryActivity() {

    companion object {

        private const val EXTRA_MIGRATION_POPUP = "migration_popup"

        @JvmStatic
        fun start(context: Context, migrationPopup: MigrationPopup) {
            val intent = Intent(context, MigrationRequiredActivity::class.java)
            intent.putExtra(EXTRA_MIGRATION_POPUP, migrationPopup)
            context.startActivity(intent)
        }
    }

    private val popupParent = object : MigrationCallback {
        // Throws IllegalStateException through error() whenever the fragment asks to complete.
        override fun onComplete() = error("is not callable in this context")
    }

    override val rootViewId = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, since saved fragments are recreated during that call and
        // MigrationPopupFragment needs popupParent in its constructor.
        supportFragmentManager.fragmentFactory = FactoryFragmentFactory {
            if (it == MigrationPopupFragment::class) {
                MigrationPopupFragment(popupParent)
            } else {
                null
            }
        }
        super.onCreate(savedInstanceState)

        // The !! throws if the activity was started without the popup extra.
        val migrationPopup = intent?.extras?.getParcelable<MigrationPopup>(EXTRA_MIGRATION_POPUP)!!

        setContentView(R.layout.migration_required_activity)

        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a duplicate.
        if (savedInstanceState == null) {
            setRootFragment(
                MigrationPopupFragment.newInstance(popupParent, migrationPopup),
                ScreenAnimation.NONE
            )
        }
    }
}
