/*
 * Supplies the SharedPreferencesCounter returned by AppModule.getEnterCounter(Context). get()
 * first resolves the Context from its provider, then passes it with the module to the static
 * method. The factory caches nothing itself, so caching depends on how the component wraps it.
 */
package com.cynelix.core.dagger;

import android.content.Context;

import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetEnterCounterFactory implements Factory<SharedPreferencesCounter> {
  private final AppModule module;

  // In DaggerAppComponent this is the cached context provider, so the Context passed in is the
  // same instance on every call.
  private final Provider<Context> contextProvider;

  public AppModule_GetEnterCounterFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesCounter get() {
    return getEnterCounter(module, contextProvider.get());
  }

  public static AppModule_GetEnterCounterFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_GetEnterCounterFactory(module, contextProvider);
  }

  public static SharedPreferencesCounter getEnterCounter(AppModule instance, Context context) {
    // A null counter from the module raises a NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.getEnterCounter(context));
  }
}
