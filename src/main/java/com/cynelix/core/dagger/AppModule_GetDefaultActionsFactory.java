/*
 * Supplies the DefaultActionProvider binding by delegating to AppModule.getDefaultActions(); get()
 * only forwards the stored module to the static method, which holds the actual call and the null
 * check.
 */
package com.cynelix.core.dagger;

import com.wppiotrek.android.dagger.DefaultActionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetDefaultActionsFactory implements Factory<DefaultActionProvider> {
  private final AppModule module;

  public AppModule_GetDefaultActionsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DefaultActionProvider get() {
    return getDefaultActions(module);
  }

  public static AppModule_GetDefaultActionsFactory create(AppModule module) {
    return new AppModule_GetDefaultActionsFactory(module);
  }

  public static DefaultActionProvider getDefaultActions(AppModule instance) {
    // A null from the module method stops here with a NullPointerException, so this binding is
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.getDefaultActions());
  }
}
