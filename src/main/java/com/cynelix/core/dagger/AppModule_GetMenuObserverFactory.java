/*
 * Provides the EventBus<Boolean> from AppModule.getMenuObserver(); the component wraps this
 * factory in a cached provider, so every injection site shares one bus.
 */
package com.cynelix.core.dagger;

import com.wppiotrek.operators.modernEventBus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetMenuObserverFactory implements Factory<EventBus<Boolean>> {
  private final AppModule module;

  public AppModule_GetMenuObserverFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus<Boolean> get() {
    return getMenuObserver(module);
  }

  public static AppModule_GetMenuObserverFactory create(AppModule module) {
    return new AppModule_GetMenuObserverFactory(module);
  }

  public static EventBus<Boolean> getMenuObserver(AppModule instance) {
    // A null bus from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getMenuObserver());
  }
}
