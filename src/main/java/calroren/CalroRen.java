package calroren;

public final class CalroRen {
  /**
   * Each call returns a new CancellationMessageRelay, and nothing is cached.
   */
  public final BarcodeComponent provideWriter() {
    return new CancellationMessageRelay();
  }
}
