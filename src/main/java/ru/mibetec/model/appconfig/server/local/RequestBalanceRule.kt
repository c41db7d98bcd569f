/*
 * Builds a balancer entry from config that sends requests whose path fits a wildcard mask to a
 * base URL with a given probability.
 */
package ru.mibetec.model.appconfig.server.local

import country.BalancerEntry
import app.config2.RequestBalanceRuleDto
import java.util.regex.Pattern
import ru.mibetec.base.utils.JsonParser2

data class RequestBalanceRule(
    val id: Long,
    val parentId: Long,
    val pathMask: String,
    override val probability: Double,
    override val baseUrl: String,
) : BalancerEntry {

    constructor(parentId: Long, dto: RequestBalanceRuleDto) : this(
        id = 0L,
        parentId = parentId,
        pathMask = dto.pathMask!!,
        probability = JsonParser2.toDouble(dto.probability),
        baseUrl = dto.baseUrl!!,
    )

    override val pathPattern: Pattern

    init {
        // Turns the wildcard mask into a regular expression
        pathPattern = when {
            pathMask.contains("**") -> Pattern.compile(pathMask.replace("**", ".*"))
            pathMask.contains("*") -> Pattern.compile(pathMask.replace("*", "[^/]*"))
            else -> Pattern.compile(pathMask)
        }
    }

}
