package ordering

/**
 * Common base of the per-type math helpers.
 */
internal open class MathBase
