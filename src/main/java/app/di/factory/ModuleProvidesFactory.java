/*
 * Dagger factory that builds a NotificationSettingsPresenter by passing the current
 * AppConfigRepository to NotificationSettingsModule.createPresenter. get pulls the repository from
 * its provider on each call and delegates to the static provide method, which can also be called
 * directly with an explicit module and repository.
 */
package app.di.factory;

import appconfig.AppConfigRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModuleProvidesFactory implements Factory<NotificationSettingsPresenter> {
  private final NotificationSettingsModule module;

  private final Provider<AppConfigRepository> appConfigProvider;

  public ModuleProvidesFactory(
      NotificationSettingsModule module, Provider<AppConfigRepository> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  public static ModuleProvidesFactory create(
      NotificationSettingsModule module, Provider<AppConfigRepository> appConfigProvider) {
    return new ModuleProvidesFactory(module, appConfigProvider);
  }

  public static NotificationSettingsPresenter provideNotificationSettingsPresenter(
      NotificationSettingsModule instance, AppConfigRepository appConfig) {
    // Throws NullPointerException when createPresenter returns null, because a provides method
    // must not yield null.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(appConfig));
  }

  @Override
  public NotificationSettingsPresenter get() {
    return provideNotificationSettingsPresenter(module, appConfigProvider.get());
  }
}
