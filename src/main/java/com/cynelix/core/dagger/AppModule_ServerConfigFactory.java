/*
 * Provides the ServerConfigProvider from AppModule.serverConfig(); the component wraps this
 * factory in DoubleCheck, so serverConfig() runs at most once per component.
 */
package com.cynelix.core.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ServerConfigFactory implements Factory<ServerConfigProvider> {
  private final AppModule module;

  public AppModule_ServerConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ServerConfigProvider get() {
    return serverConfig(module);
  }

  public static AppModule_ServerConfigFactory create(AppModule module) {
    return new AppModule_ServerConfigFactory(module);
  }

  public static ServerConfigProvider serverConfig(AppModule instance) {
    // A null configuration stops here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.serverConfig());
  }
}
