/*
 * Converts a start point's arrival info, and lists of manually assigned orders, to JSON strings
 * and back. Each writer has a matching reader that uses the same keys, so a key renamed on one
 * side must be renamed on the other. The private helpers handle one order or one point at a time
 * and are passed as function references to the list mapping and parsing.
 */
package com.zenberel.delivery.model.contract.model.entity

import app.order.model.ManualAssignOrder
import app.util.datetime.formatIsoDateTime
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.utils.JsonUtils

class ContractEntityConverter {

    /**
     * A null info gives null, so null passes through infoFromString unchanged.
     */
    fun fromInfoToString(info: StartPointArrivalInfo?): String? {
        return info?.let {
            JsonUtils.buildJsonObjectToString {
                put("address", info.address)
                put("color", info.color)
                put("lat", info.point.lat)
                put("lon", info.point.lon)
                put("has_courier_returned", info.hasCourierReturned)
                // Written as text that infoFromString hands to the Joda DateTime string
                // constructor, so this format must stay parseable there.
                put("expected_arrival_datetime", info.expectedArrivalDateTime.formatIsoDateTime())
            }
        }
    }

    fun ordersToString(list: List<ManualAssignOrder>): String {
        return JSONArray(list.map(::toJsonOrder)).toString()
    }

    fun infoFromString(string: String?): StartPointArrivalInfo? {
        return string?.let {
            val json = JSONObject(string)

            // Every key except color must be present, because getString, getDouble and getBoolean
            // throw a JSONException when a key is missing.
            StartPointArrivalInfo(
                address = json.getString("address"),
                color = JsonUtils.optStringOrNull(json, "color"),
                point = GeoPoint(json.getDouble("lat"), json.getDouble("lon")),
                hasCourierReturned = json.getBoolean("has_courier_returned"),
                expectedArrivalDateTime = DateTime(json.getString("expected_arrival_datetime"))
            )
        }
    }

    fun fromStringToList(string: String): List<ManualAssignOrder> {
        return JsonUtils.parseList(JSONArray(string), ::toOrder)
    }

    private fun toJsonOrder(order: ManualAssignOrder): JSONObject {
        return JsonUtils.buildJsonObject {
            put("id", order.id)
            put("matter", order.matter)
            put("points", JSONArray(order.points.map(::toJsonPoint)))
        }
    }

    private fun toJsonPoint(point: ManualAssignOrder.Point): JSONObject {
        return JsonUtils.buildJsonObject {
            put("address", point.address)
            put("client_order_id", point.clientOrderId)
        }
    }

    /**
     * The constructor arguments are positional: id, matter, then the parsed points, in the same
     * order toJsonOrder writes them.
     */
    private fun toOrder(json: JSONObject): ManualAssignOrder {
        return ManualAssignOrder(
            json.getLong("id"),
            json.getString("matter"),
            JsonUtils.parseList(json.getJSONArray("points"), ::toPoint)
        )
    }

    /**
     * Only client_order_id is optional and becomes null when absent; a missing address throws.
     */
    private fun toPoint(json: JSONObject): ManualAssignOrder.Point {
        return ManualAssignOrder.Point(
            json.getString("address"),
            JsonUtils.optStringOrNull(json, "client_order_id")
        )
    }
}
