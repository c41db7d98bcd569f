/*
 * SINGLE behavior means it is tracked once ever, because the sent flag persists across launches.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class FirstOrderAcceptedEvent(
		@AnalyticsParam("source") val source: OrderEvents.Source
) : Event("first_order_accepted", Event.Behavior.SINGLE)
