package am

public class f_2(start: Int, endInclusive: Int) : d_2(start, endInclusive, 1), c_2<Int> {

    override fun s(): Int {
        return c()
    }

    override fun q(): Int {
        return e()
    }

    override fun p(value: Int): Boolean = value >= c() && value <= e()

    /**
     * Both bounds are inclusive. The range is empty when the first bound exceeds the second, as in
     * f_2(1, 0).
     */
    override fun isEmpty(): Boolean = c() > e()

    override fun equals(other: Any?): Boolean {
        if (other is f_2) {
            // All empty ranges count as equal, and hashCode returns -1 for every one of them.
            return isEmpty() && other.isEmpty() || c() == other.c() && e() == other.e()
        }
        return false
    }

    override fun hashCode(): Int {
        if (isEmpty()) return -1
        return 31 * c() + e()
    }

    override fun toString(): String = "${c()}..${e()}"

    public companion object a_2 {
        private val f: f_2 = f_2(1, 0)

        public fun a(): f_2 = f
    }

}
