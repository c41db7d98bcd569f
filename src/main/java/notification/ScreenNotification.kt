/*
 * Holds a screen notification whose parameters are kept as a JSON string, so any ActionParameters
 * variant fits one field. The secondary constructor turns the parameters into JSON with Gson, and
 * parseParameters turns that JSON back into a class the caller picks.
 */
package notification

import com.google.gson.GsonBuilder
import com.zenberel.delivery.notifications.action_push.local.ExecutionType
import com.zenberel.delivery.notifications.action_push.local.ProcessingPriority
import com.zenberel.delivery.notifications.action_push.local.ScreenType
import org.joda.time.DateTime

data class ScreenNotification(
    val id: Long,
    val received: DateTime,
    val displayed: Boolean,
    val screen: ScreenType,
    val execution: ExecutionType,
    val priority: ProcessingPriority,
    val parametersString: String
) {
    /**
     * Creates a new entry with id 0, the current time as received, and displayed set to false.
     */
    constructor(
        screen: ScreenType,
        execution: ExecutionType,
        priority: ProcessingPriority,
        parameters: ActionParameters
    ) : this(
        0L,
        DateTime.now(),
        false,
        screen,
        execution,
        priority,
        GsonBuilder().create().toJson(parameters)
    )

    /**
     * The JSON holds no type information, so the caller must pass the subclass that was
     * serialized.
     */
    fun <T : ActionParameters> parseParameters(parametersClass: Class<T>): T {
        return GsonBuilder().create().fromJson(parametersString, parametersClass)
    }
}
