// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.dagger;

import com.wppiotrek.android.dialogs.WPLogger;
import com.wppiotrek.wallpaper_support.ads.AdsPatternShowProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdsConfigModule_GetAdsPatternProviderFactory implements Factory<AdsPatternShowProvider> {
  private final AdsConfigModule module;

  private final Provider<WPLogger> loggerProvider;

  public AdsConfigModule_GetAdsPatternProviderFactory(AdsConfigModule module, Provider<WPLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AdsPatternShowProvider get() {
    return getAdsPatternProvider(module, loggerProvider.get());
  }

  public static AdsConfigModule_GetAdsPatternProviderFactory create(AdsConfigModule module,
      Provider<WPLogger> loggerProvider) {
    return new AdsConfigModule_GetAdsPatternProviderFactory(module, loggerProvider);
  }

  public static AdsPatternShowProvider getAdsPatternProvider(AdsConfigModule instance, WPLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.getAdsPatternProvider(logger));
  }
}
