package app.util.counter

/**
 * Marks the missing neighbour at either end of a linked chain.
 */
object EndOfChain
