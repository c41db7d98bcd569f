/*
 * Shows a screen telling the user an update is required, with the presenter supplying its texts.
 * Once the view attaches, the presenter fills in the title, message and button label. A button
 * click goes to the presenter, which calls dismiss, and dismiss opens the store page for this
 * app's own package. The views are looked up on each access, so they work only while the
 * fragment's view exists.
 */
package requiredupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.core2.ViewIds
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.MarketLauncher
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

public class RequiredUpdateFragment :
    BasePresenterScreenFragment<ErrorView, RequiredUpdatePresenter>(), ErrorView {
  public override val screen: Screen
    get() = AnalyticsScreens.REQUIRED_UPDATE

  public override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.required_update_fragment, container, false)

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The method reference fits View.OnClickListener's single View parameter, so each click is
    // passed on to the presenter.
    googlePlayButton.setOnClickListener(::onUpdateButtonClick)
  }

  /**
   * Each of these getters calls requireView, which throws IllegalStateException if it is read
   * before onCreateView or after the view is destroyed.
   */
  private val googlePlayButton: Button
    get() = requireView().findViewById(ViewIds.googlePlayButton)

  private val titleTextView: TextView
    get() = requireView().findViewById(ViewIds.titleText)

  private val messageTextView: TextView
    get() = requireView().findViewById(ViewIds.messageText)

  private fun onUpdateButtonClick(view: View) {
    presenter.onUpdateClicked()
  }

  override public fun showErrorWithTitle(title: String, message: String) {
    titleTextView.text = title
    messageTextView.text = message
  }

  override public fun showError(buttonTitle: String) {
    googlePlayButton.text = buttonTitle
  }

  override public fun dismiss() {
    MarketLauncher.openStorePage(requireContext(), requireContext().packageName)
  }

  public companion object {
    public fun createInstance(): RequiredUpdateFragment {
      return RequiredUpdateFragment()
    }
  }
}
