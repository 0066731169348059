// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.dagger;

import com.wppiotrek.android.dialogs.WPLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdsConfigModule_GetLoggerFactory implements Factory<WPLogger> {
  private final AdsConfigModule module;

  public AdsConfigModule_GetLoggerFactory(AdsConfigModule module) {
    this.module = module;
  }

  @Override
  public WPLogger get() {
    return getLogger(module);
  }

  public static AdsConfigModule_GetLoggerFactory create(AdsConfigModule module) {
    return new AdsConfigModule_GetLoggerFactory(module);
  }

  public static WPLogger getLogger(AdsConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getLogger());
  }
}
