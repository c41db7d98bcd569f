package collections.persistent

import app.util.counter.EndOfChain

/**
 * The neighbours of one element of an ordered set; [EndOfChain] where there is none.
 */
internal class Links(
    val previous: Any? = EndOfChain,
    val next: Any? = EndOfChain
) {
    fun withNext(newNext: Any?) = Links(previous, newNext)

    fun withPrevious(newPrevious: Any?) = Links(newPrevious, next)

    fun hasNext() = next !== EndOfChain

    fun hasPrevious() = previous !== EndOfChain
}
