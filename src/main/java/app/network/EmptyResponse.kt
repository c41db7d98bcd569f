package app.network

/**
 * A server response whose body the app does not read.
 */
class EmptyResponse
