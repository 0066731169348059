/*
 * Supplies a CategoriesProvider for injection by calling AppModule.getCategoriesProvider(); get()
 * and the static helper share one path, so both apply the same null check.
 */
package com.cynelix.core.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetCategoriesProviderFactory implements Factory<CategoriesProvider> {
  private final AppModule module;

  public AppModule_GetCategoriesProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CategoriesProvider get() {
    return getCategoriesProvider(module);
  }

  public static AppModule_GetCategoriesProviderFactory create(AppModule module) {
    return new AppModule_GetCategoriesProviderFactory(module);
  }

  public static CategoriesProvider getCategoriesProvider(AppModule instance) {
    // Fails with a NullPointerException when the module returns null, so consumers never receive a
    // null provider.
    return Preconditions.checkNotNullFromProvides(instance.getCategoriesProvider());
  }
}
