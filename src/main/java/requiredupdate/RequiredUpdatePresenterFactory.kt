/*
 * Builds a new RequiredUpdatePresenter from the given string resources on each call to
 * createPresenter.
 */
package requiredupdate

import app.fragment.factory.FragmentBase
import ru.mibetec.base.resource.strings.StringResources

internal class RequiredUpdatePresenterFactory : FragmentBase<RequiredUpdateFragment>() {
  public fun createPresenter(strings: StringResources): RequiredUpdatePresenter {
      return RequiredUpdatePresenter(strings)
  }
}
