package dialogs

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base of the app's dialog fragments (onboarding, captcha, navigator, lateness...); each builds its own
 * content and sizes its window.
 */
open class BaseDialogFragment : AppCompatDialogFragment()
