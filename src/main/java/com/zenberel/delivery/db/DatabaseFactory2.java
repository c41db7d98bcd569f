/*
 * Supplies a Database2 by passing the Context from its provider to
 * DatabaseFactory.getCourierDatabase. get() and the static provideDatabase make the same call and
 * apply the same non-null check.
 */
package com.zenberel.delivery.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.db.dao.Database2;

import javax.inject.Provider;

public final class DatabaseFactory2 implements Factory<Database2> {
  private final DatabaseFactory module;

  private final Provider<Context> contextProvider;

  public DatabaseFactory2(DatabaseFactory module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Database2 get() {
    // The context is fetched on every get(). A null database from the module fails here with
    // NullPointerException rather than later where it is injected.
    return
        Preconditions.checkNotNullFromProvides(
            module.getCourierDatabase(contextProvider.get()));
  }

  public static DatabaseFactory2 create(
      DatabaseFactory module, Provider<Context> contextProvider) {
    return new DatabaseFactory2(module, contextProvider);
  }

  /**
   * Proxies {@link com.zenberel.delivery.db.DatabaseFactory#getCourierDatabase(Context)}.
   */
  public static Database2 provideDatabase(
      DatabaseFactory instance, Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.getCourierDatabase(context));
  }
}
