package country

import ru.mibetec.base.model.country.Country

/**
 * Holds the current [Country] and its [BalancerEntry] list.
 * The most recently created instance is kept as the shared one.
 */
class CountryStore(country: Country) : BalancerProvider {

    /**
     * [BalancerEntry] list for the [country].
     */
    override var items: List<BalancerEntry> = emptyList()
        set(value) {
            field = value
        }

    /**
     * Returns [Country] instance for the [items]
     */
    override val country: Country = country

    init {
        // Each construction overwrites the shared instance, so the last store created wins.
        instance = this
    }

    companion object {
        private var instance: BalancerProvider? = null

        /**
         * Returns the most recently created instance.
         * Throws [IllegalStateException] if none has been created yet
         */
        @JvmStatic
        fun requireInstance(): BalancerProvider {
            // Throws until a first CountryStore exists. After that it never fails, since nothing
            // sets the instance back to null.
            return instance
                    ?: throw IllegalStateException("Inject ${Companion::class.java.simpleName} at Application.onCreate()")
        }
    }
}
