package ui.unit

/**
 * A two-dimensional velocity.
 */
@kotlin.jvm.JvmInline
value class Velocity constructor(
    @PublishedApi
    internal val packedValue: Long
) {

    // x is packed into the high 32 bits
    val dx: Float get() = Float.fromBits((packedValue shr 32).toInt())

    // y is packed into the low 32 bits
    val dy: Float get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * Subtract one Velocity from another
     */
    operator fun minus(other: Velocity): Velocity {
        // Works componentwise; for example (3, 4) minus (1, 1) gives (2, 3).
        return Velocity(
            dx = this.dx - other.dx,
            dy = this.dy - other.dy
        )
    }

    /**
     * Add one Velocity to another
     */
    operator fun plus(other: Velocity): Velocity {
        return Velocity(
            dx = this.dx + other.dx,
            dy = this.dy + other.dy
        )
    }

    /**
     * Copy a Velocity. [dx] and [dy] can be overridden.
     */
    fun copy(
        dx: Float = this.dx,
        dy: Float = this.dy
    ): Velocity {
        // The defaults read this instance, so copy(dy = 0f) keeps dx and replaces only dy.
        return Velocity(
            dx = dx,
            dy = dy
        )
    }

    override fun toString(): String = "($dx, $dy) px/sec"

    companion object {
        /**
         * A Velocity of (0, 0) pixels per second.
         */
        val Zero: Velocity = Velocity(0f, 0f)
    }
}

/**
 * A Velocity of dx and dy pixels per second, packed as the class stores them.
 */
fun Velocity(dx: Float, dy: Float): Velocity =
    Velocity((dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xFFFFFFFFL))
