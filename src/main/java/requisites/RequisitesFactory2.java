/*
 * Dagger factory producing a RequisiteList: get() reads the current Country from its provider and
 * passes it, with the module, to provideRequisites, which calls RequisitesFactory.create.
 */
package requisites;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.model.country.Country;

public final class RequisitesFactory2 implements Factory<RequisiteList> {
  private final RequisitesFactory module;
  private final javax.inject.Provider<Country> countryProvider;

  public RequisitesFactory2(RequisitesFactory module, javax.inject.Provider<Country> countryProvider) {
    this.module = module;
    this.countryProvider = countryProvider;
  }

  public static RequisitesFactory2 create(RequisitesFactory requisitesFactory, javax.inject.Provider<Country> countryProvider) {
    return new RequisitesFactory2(requisitesFactory, countryProvider);
  }

  public static RequisiteList provideRequisites(RequisitesFactory requisitesFactory, Country country) {
    // checkNotNullFromProvides throws a NullPointerException if create returns null; the provider
    // is read again on every get(), with no caching here.
    return Preconditions.checkNotNullFromProvides(requisitesFactory.create(country));
  }

  @Override
  public RequisiteList get() {
    return provideRequisites(this.module, this.countryProvider.get());
  }
}
