package logging;

/**
 * Made once, when {@link Logger} loads, before its first entry.
 */
final class LogSetup {
}
