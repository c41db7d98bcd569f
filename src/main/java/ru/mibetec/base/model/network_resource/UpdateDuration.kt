package ru.mibetec.base.model.network_resource

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Возвращает интервал времени, прошедший с момента последнего обновления ресурса
 *
 * @param now текущее время
 */
fun NetworkResource.State.durationSinceUpdate(now: DateTime): Duration? =
    lastSuccessfulUpdate?.let { Duration(it, now) }
