/*
 * Fills the update-required screen's title, message and button label from string resources when a
 * view attaches. It turns an update click into a dismiss call, which needs a view attached because
 * of the non-null assertion.
 */
package requiredupdate

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import vn.mibetec.R

public class RequiredUpdatePresenter internal constructor(
  private val strings: StringResources
) : BaseViewPresenter<ErrorView>() {
  public fun onUpdateClicked() {
    view!!.dismiss()
  }

  protected override fun onViewAttached(view: ErrorView) {
    view.showErrorWithTitle(strings.getString(R.string.update_required_title),
        strings.getString(R.string.update_required_message))
    view.showError(strings.getString(R.string.update_required_google_play_button))
  }
}
