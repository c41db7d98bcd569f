/*
 * Checked exception signalling that no location could be obtained, optionally wrapping the
 * underlying cause.
 */
package ru.mibetec.model.location

class LocationUnavailableException(cause: Throwable? = null)
  : Exception(cause)
