package calroren;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BarcodeWriterFactory implements Factory<BarcodeComponent> {
  private final CalroRen module;

  public BarcodeWriterFactory(CalroRen module) {
    this.module = module;
  }

  public static BarcodeComponent provideWriter(CalroRen instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWriter());
  }

  public static BarcodeWriterFactory create(CalroRen module) {
    return new BarcodeWriterFactory(module);
  }

  @Override
  public BarcodeComponent get() {
    // Delegates to the module on every get(), so each call yields a new component.
    return provideWriter(module);
  }
}
