/*
 * Provides a language String from AppModule.getLanguage(). DaggerAppComponent calls the static
 * getLanguage directly rather than through a cached provider, so each lookup reruns the module
 * method.
 */
package com.cynelix.core.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetLanguageFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_GetLanguageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getLanguage(module);
  }

  public static AppModule_GetLanguageFactory create(AppModule module) {
    return new AppModule_GetLanguageFactory(module);
  }

  public static String getLanguage(AppModule instance) {
    // A null language string fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getLanguage());
  }
}
