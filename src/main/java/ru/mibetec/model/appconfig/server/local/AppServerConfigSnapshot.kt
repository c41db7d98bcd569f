/*
 * Room result type that loads one config row together with the three kinds of child rows whose
 * config_id equals its id. The loader copies these rows into the entity's ignored lists.
 */
package ru.mibetec.model.appconfig.server.local

import androidx.room.Embedded
import androidx.room.Relation

class AppServerConfigSnapshot {
    @Embedded
    var config: AppServerConfig? = null

    @Relation(parentColumn = "id", entityColumn = "config_id")
    var rateEntries: List<CourierInstruction> = ArrayList()

    @Relation(parentColumn = "id", entityColumn = "config_id")
    var instructions: List<RequestBalanceRule> = ArrayList()

    @Relation(parentColumn = "id", entityColumn = "config_id")
    var notices: List<TopUpBalanceMethod> = ArrayList()
}
