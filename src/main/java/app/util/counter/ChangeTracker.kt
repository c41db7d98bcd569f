package app.util.counter

/**
 * Identity of one round of edits of a builder: nodes made in that round carry it and may be changed
 * in place until the builder hands out a new tracker.
 */
class ChangeTracker
