/*
 * Supplies a CancellationMessageProvider by creating a new CancellationMessageRelay on each call.
 */
package calroren;

public final class CancellationMessageModule {
  public final CancellationMessageProvider provideCancellationMessageProvider() {
    return new CancellationMessageRelay();
  }
}
