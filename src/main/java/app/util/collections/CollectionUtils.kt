package app.util.collections

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

/**
 * Объединяет исходную коллекцию с добавляемыми элементами.
 */
fun <T> Collection<T>?.mergeCollections(items: Collection<T>): Collection<T>? {
    // Empty items return the receiver unchanged, even when it is null.
    if (items.isEmpty()) return this
    if (this == null) return items

    // A LinkedHashSet receiver is mutated in place; any other collection is copied, dropping
    // duplicates and keeping order.
    if (this is LinkedHashSet<*>) {
        (this as LinkedHashSet<T>).addAll(items)
        return this
    }

    return LinkedHashSet(this).apply { addAll(items) }
}

/**
 * Возвращает коллекцию, которая содержит в себе все скоупы кроме null и [MemberScope.Empty].
 */
fun Iterable<MemberScope?>.filterNonEmptyScopes(): SmartList<MemberScope> =
    filterNotNull().filterTo(SmartList()) { it !== MemberScope.Empty.INSTANCE }
