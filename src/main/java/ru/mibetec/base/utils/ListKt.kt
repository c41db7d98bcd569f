/*
 * List helpers for folding, index lookup and prepending a nullable element.
 */
package ru.mibetec.base.utils

fun <T> List<T>.foldList(operation: (List<T>, T) -> List<T>): List<T> {
    // The fold starts from an empty list, so an empty receiver returns an empty list.
    return fold(listOf()) { acc, value -> operation(acc, value) }
}

fun <T> List<T>.indexOfOrNull(item: T): Int? {
    val index = this.indexOf(item)
    return if (index >= 0) index else null
}

/**
 * A null receiver yields a copy of tail. The result is always a new list, so tail itself is not
 * changed.
 */
fun <T> T?.prepend(tail: List<T>): List<T> {
    val list = ArrayList<T>(tail.size + 1)
    if (this != null) list.add(this)
    list.addAll(tail)
    return list
}
