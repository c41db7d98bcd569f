/*
 * Shows the restore-session screen in one of two states: a loading message, or an error title with
 * retry and continue buttons. Each label shows the string from the fragment's own resources and,
 * when it differs, the same string for a given locale on a second line. Button clicks are
 * forwarded to the presenter, which switches the state through the two display methods.
 */
package com.zenberel.delivery.ui.restore_session

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.restore_session_fragment.*
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.getLocalizedResources
import vn.mibetec.R
import java.util.Locale

class RestoreSessionFragment : BaseMoxyFragment<RestoreSessionPresenter>(), RestoreSessionView {

    /**
     * Reads resId from the fragment's resources and from resources localized for locale, or from
     * the same resources when locale is null. Matching strings collapse to one line, so a null
     * locale always gives a single line.
     */
    private fun getBilingualString(locale: Locale?, resId: Int): String {
        val ru = resources
        val local = if (locale != null) requireContext().getLocalizedResources(locale) else ru

        val ruStr = ru.getString(resId)
        val localStr = local.getString(resId)

        return if (ruStr != localStr) "$ruStr\n$localStr" else ruStr
    }

    override fun displayLoadingInterface(locale: Locale?) {
        progress_view.visibility = View.VISIBLE
        progress_view.text =
            getBilingualString(locale, R.string.restore_session_loading)
        retry_button.visibility = View.GONE
        continue_button.visibility = View.GONE
        // The group is visible only in the error state.
        group.visibility = View.GONE
    }

    override fun displayErrorInterface(locale: Locale?) {
        progress_view.visibility = View.GONE
        retry_button.visibility = View.VISIBLE
        continue_button.visibility = View.VISIBLE
        retry_button.text =
            getBilingualString(locale, R.string.restore_session_retry)
        continue_button.text =
            getBilingualString(locale, R.string.restore_session_continue)
        group.visibility = View.VISIBLE
        tv_restore_session_title.text =
            getBilingualString(locale, R.string.restore_session_error)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.restore_session_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are set after inflation because the synthetic view references resolve
        // against the created view.
        retry_button.setOnClickListener { presenter.retryLoad() }
        continue_button.setOnClickListener { presenter.skipLegacyUser() }
    }

    companion object {
        fun create() = RestoreSessionFragment()
    }

    /**
     * The presenter comes from presenterProvider through moxyPresenter, so Moxy controls its
     * lifetime.
     */
    override val presenter: RestoreSessionPresenter by moxyPresenter { presenterProvider.get() }
}
