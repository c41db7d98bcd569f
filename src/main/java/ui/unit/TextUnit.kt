/*
 * Defines three named text-unit kinds as packed Long constants and prints their names.
 */
package ui.unit

/**
 * Kind of a text unit: unspecified, sp or em.
 */
@kotlin.jvm.JvmInline
value class TextUnit internal constructor(@PublishedApi internal val packedValue: Long) {
    /**
     * Matches packedValue against the companion constants; any other packed value prints Invalid.
     */
    override fun toString(): String = when (packedValue) {
        Unspecified.packedValue -> "Unspecified"
        Sp.packedValue -> "Sp"
        Em.packedValue -> "Em"
        else -> "Invalid"
    }

    companion object {
        val Unspecified: TextUnit = TextUnit(0L)

        val Sp: TextUnit = TextUnit(4294967296L)

        val Em: TextUnit = TextUnit(8589934592L)
    }
}
