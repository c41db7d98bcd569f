package api

/**
 * The codes the server gave each parameter, as it spelled them: {"address": ["invalid_address"]} gives
 * address -> [invalid_address].
 */
val ApiError.parameterErrors: Map<String, List<String>>
    get() {
        val json = parameterWarnings?.takeIf { it.isJsonObject }?.asJsonObject ?: return emptyMap()
        return json.keySet().associateWith { key ->
            val value = json.get(key)
            when {
                value.isJsonArray -> value.asJsonArray.map { it.asString }
                value.isJsonPrimitive -> listOf(value.asString)
                else -> emptyList()
            }
        }
    }
