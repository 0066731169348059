/*
 * Provides the EventBus<Unit> returned by AppModule.getInternetListener(); with Unit as the type,
 * events carry no payload, only the fact that they happened. get() forwards the stored module to
 * the static method.
 */
package com.cynelix.core.dagger;

import com.wppiotrek.operators.modernEventBus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Unit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetInternetListenerFactory implements Factory<EventBus<Unit>> {
  private final AppModule module;

  public AppModule_GetInternetListenerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus<Unit> get() {
    return getInternetListener(module);
  }

  public static AppModule_GetInternetListenerFactory create(AppModule module) {
    return new AppModule_GetInternetListenerFactory(module);
  }

  public static EventBus<Unit> getInternetListener(AppModule instance) {
    // Rejects a null bus with a NullPointerException, so subscribers always get a real bus.
    return Preconditions.checkNotNullFromProvides(instance.getInternetListener());
  }
}
