package country

import java.util.regex.Pattern

/**
 * A rule that sends a share of the requests whose path matches to another base URL.
 */
interface BalancerEntry {
    /** Share of matching requests to send, from 0.0 to 1.0. */
    val probability: Double

    val baseUrl: String

    val pathPattern: Pattern
}
