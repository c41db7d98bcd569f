/*
 * Cicerone activity screen that builds the help activity's intent, passing the analytics source
 * and a help type that defaults to DEFAULT.
 */
package help

import android.content.Context
import android.content.Intent
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.help.HelpActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen
import ru.mibetec.model.analytics.events.HelpEvents

class HelpScreen(
    private val source: HelpEvents.Source,
    private val type: HelpType = HelpType.DEFAULT
) : ActivityScreen {

    override fun createIntent(context: Context): Intent {
        return HelpActivity.createIntent(context, source, type)
    }
}
