/*
 * Shows the migration popup as a passive view: the presenter fills the title, description, logo
 * and buttons through the MigrationView methods, and button taps go back to the presenter. The
 * popup data travels in the fragment arguments set by newInstance. Finishing is handed to the
 * MigrationCallback passed to the constructor, while the primary action may open a store page
 * instead.
 */
package com.zenberel.delivery.ui.migration

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.core2.ViewIds
import com.squareup.picasso.Transformation
import com.zenberel.utils.PicassoFactory
import migration.MigrationPopup
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.MarketLauncher
import vn.mibetec.R

class MigrationPopupFragment(private val migrationPopupParent: MigrationCallback) :
    BasePresenterScreenFragment<MigrationView, MigrationPopupPresenter>(), MigrationView {

    /**
     * Read on first access; requireArguments throws if no arguments were set, and the !! throws if
     * the parcel is missing, so create the fragment through newInstance.
     */
    val migrationPopup: MigrationPopup by lazy {
        requireArguments().getParcelable(EXTRA_MIGRATION_POPUP)!!
    }

    companion object {
        private const val EXTRA_MIGRATION_POPUP = "migration_popup"

        fun newInstance(parent: MigrationCallback, migrationPopup: MigrationPopup) =
            MigrationPopupFragment(parent).apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_MIGRATION_POPUP, migrationPopup)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.migration_popup_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each view method below uses requireView, so it throws unless called between
        // onViewCreated and the destruction of the view.
        requireView().findViewById<Button>(ViewIds.positiveButton).setOnClickListener { presenter.onPrimaryClick() }
        requireView().findViewById<Button>(ViewIds.negativeButton).setOnClickListener { presenter.onSecondaryClick() }
    }

    override fun showDialog(title: String, description: String) {
        requireView().findViewById<TextView>(ViewIds.titleTextView).text = title
        requireView().findViewById<TextView>(ViewIds.descriptionTextView).text = description
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Button>(ViewIds.negativeButton).run {
            visibility = View.VISIBLE
            text = title
        }
    }

    override fun showPhone(title: String) {
        requireView().findViewById<Button>(ViewIds.positiveButton).run {
            visibility = View.VISIBLE
            text = title
        }
    }

    override fun showLoading() {
        requireView().findViewById<Button>(ViewIds.negativeButton).visibility = View.GONE
    }

    override fun setButtonText(url: String) {
        PicassoFactory.createPicasso(requireContext())
            .load(url)
            .transform(DensityTransformation())
            .into(requireView().findViewById<ImageView>(ViewIds.logoImageView))
    }

    /* Marks the loaded bitmap as xhdpi (320 dpi) */
    class DensityTransformation : Transformation {

        /**
         * Changes density in place and returns the same bitmap; a BitmapDrawable drawing it then
         * scales by screen dpi / 320, so a 640 px wide logo shows 960 px wide on a 480 dpi screen.
         */
        override fun transform(source: Bitmap): Bitmap {
            source.density = 320
            return source
        }

        /**
         * A constant key, so Picasso treats every use of this transformation as the same one when
         * caching.
         */
        override fun key(): String {
            return "density"
        }
    }

    override fun hideDialog() {
        MarketLauncher.openStorePage(requireContext(), "global.mibetec.courier")
    }

    override fun dismiss() {
        migrationPopupParent.onComplete()
    }
}
