package injection

/**
 * A dependency resolved on its first get() and kept (dagger's Lazy, as DoubleCheck hands it on).
 */
typealias LazyInstance<T> = dagger.Lazy<T>
