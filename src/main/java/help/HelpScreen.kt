package help

import android.content.Context
import android.content.Intent
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.help.HelpActivity
import navigation.IntentScreen
import ru.mibetec.model.analytics.events.HelpEvents

class HelpScreen(
    private val source: HelpEvents.Source,
    private val type: HelpType = HelpType.DEFAULT
) : IntentScreen {

    /**
     * Builds a fresh intent on each call; when no type is passed, the help type is
     * HelpType.DEFAULT.
     */
    override fun getIntent(context: Context): Intent {
        return HelpActivity.createIntent(context, source, type)
    }
}
