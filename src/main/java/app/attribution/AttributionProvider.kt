package app.attribution

import ru.mibetec.model.attribution.local.Attribution

/** Receives install attributions from the analytics systems and submits one when it is requested. */
interface AttributionProvider {
    fun recordAttribution(attribution: Attribution)

    fun onAttributionRequested()
}
