// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceConfigModule_GetUniqueAppIdFactory implements Factory<String> {
  private final DeviceConfigModule module;

  private final Provider<Context> contextProvider;

  public DeviceConfigModule_GetUniqueAppIdFactory(DeviceConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return getUniqueAppId(module, contextProvider.get());
  }

  public static DeviceConfigModule_GetUniqueAppIdFactory create(DeviceConfigModule module,
      Provider<Context> contextProvider) {
    return new DeviceConfigModule_GetUniqueAppIdFactory(module, contextProvider);
  }

  public static String getUniqueAppId(DeviceConfigModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getUniqueAppId(context));
  }
}
