// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceConfigModule_GetDeviceLanguageFactory implements Factory<String> {
  private final DeviceConfigModule module;

  public DeviceConfigModule_GetDeviceLanguageFactory(DeviceConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return getDeviceLanguage(module);
  }

  public static DeviceConfigModule_GetDeviceLanguageFactory create(DeviceConfigModule module) {
    return new DeviceConfigModule_GetDeviceLanguageFactory(module);
  }

  public static String getDeviceLanguage(DeviceConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getDeviceLanguage());
  }
}
