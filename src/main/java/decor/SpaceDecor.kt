package decor

/**
 * An empty gap of the given height (dp) between form blocks.
 */
class SpaceDecor(val height: Int) : DecorItem()
