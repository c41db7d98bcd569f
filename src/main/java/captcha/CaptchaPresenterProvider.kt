/*
 * Builds a CaptchaPresenter by passing the given CaptchaHandler and StringResources straight to
 * its constructor, keeping no state of its own.
 */
package captcha

import app.fragment.factory.FragmentBase
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.captcha.CaptchaHandler

class CaptchaPresenterProvider : FragmentBase<CaptchaFragment>() {
    fun createPresenter(
        captchaProvider: CaptchaHandler,
        resourceWrapper: StringResources
    ): CaptchaPresenter {
        return CaptchaPresenter(captchaProvider, resourceWrapper)
    }
}
