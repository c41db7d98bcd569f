package requisites;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.model.country.Country;

/**
 * Builds the requisite list from the module and the country supplied by the provider.
 */
public final class RequisitesFactory2 implements Factory<RequisiteList> {
  private final RequisitesFactory module;
  private final pl.a_2<Country> countryProvider;

  public RequisitesFactory2(RequisitesFactory module, pl.a_2<Country> provider) {
    this.module = module;
    this.countryProvider = provider;
  }

  public static RequisitesFactory2 create(RequisitesFactory requisitesFactory, pl.a_2<Country> provider) {
    return new RequisitesFactory2(requisitesFactory, provider);
  }

  public static RequisiteList provideRequisites(RequisitesFactory requisitesFactory, Country country) {
    return Preconditions.e(requisitesFactory.create(country));
  }

  @Override
  public RequisiteList get() {
    // The country is read on every get, and the module is asked again each time. Nothing is cached
    // here.
    return provideRequisites(this.module, this.countryProvider.get());
  }
}
