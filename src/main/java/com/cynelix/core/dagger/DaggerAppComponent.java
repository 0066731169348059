/*
 * Builds the application's object graph. The Builder collects the Application, NetworkModule and
 * FileManagerModule and creates the other four modules itself; the constructor then wires every
 * binding into Provider fields in initialize(). Most bindings are wrapped in DoubleCheck, so each
 * is created on first request and reused for the component's lifetime, while the two language
 * strings and the interceptor sets are not cached. One cached Context feeds device config, unique
 * ID, file manager and both counters, and one cached logger feeds both ads providers. Accessor
 * methods call get() on the matching provider.
 */
package com.cynelix.core.dagger;

import android.app.Application;
import android.content.Context;

import com.wppiotrek.android.DeviceConfig;
import com.wppiotrek.android.dagger.DefaultActionProvider;
import com.wppiotrek.android.dagger.DeviceConfigModule;
import com.wppiotrek.android.dagger.DeviceConfigModule_GetDeviceConfigProviderFactory;
import com.wppiotrek.android.dagger.DeviceConfigModule_GetDeviceLanguageFactory;
import com.wppiotrek.android.dagger.DeviceConfigModule_GetUniqueAppIdFactory;
import com.wppiotrek.android.dialogs.WPLogger;
import com.wppiotrek.android.helpers.actions.SharedPreferencesCounter;
import com.wppiotrek.operators.modernEventBus.EventBus;
import com.wppiotrek.wallpaper_support.ads.AdsPatternShowProvider;
import com.wppiotrek.wallpaper_support.ads.AdsTimeProvider;
import com.wppiotrek.wallpaper_support.dagger.AdsConfigModule;
import com.wppiotrek.wallpaper_support.dagger.AdsConfigModule_GetAdsPatternProviderFactory;
import com.wppiotrek.wallpaper_support.dagger.AdsConfigModule_GetAdsTimeProviderFactory;
import com.wppiotrek.wallpaper_support.dagger.AdsConfigModule_GetLoggerFactory;
import com.wppiotrek.wallpaper_support.dagger.FileManagerModule;
import com.wppiotrek.wallpaper_support.dagger.FileManagerModule_GetFileManagerFactory;
import com.wppiotrek.wallpaper_support.files.FileManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

import kotlin.Unit;

import okhttp3.Interceptor;

import pl.wppiotrek.network.dagger.NetworkLoggingModule;
import pl.wppiotrek.network.dagger.NetworkLoggingModule_GetLoggingInterceptorFactory;
import pl.wppiotrek.network.dagger.NetworkModule;
import pl.wppiotrek.network.dagger.NetworkModule_EmptyInterceptorsFactory;
import pl.wppiotrek.network.dagger.NetworkModule_EmptyNetworkInterceptorsFactory;
import pl.wppiotrek.network.dagger.NetworkModule_GetHttpClientFactory;
import pl.wppiotrek.network.dagger.NetworkModule_GetRetrofitBuilderFactory;
import pl.wppiotrek.network.retrofit.HttpClientProvider;
import pl.wppiotrek.network.retrofit.RetrofitBuilder;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  private final DaggerAppComponent appComponent = this;

  // Kept because getDeviceLanguage() calls this module's static factory method on each request
  // instead of going through a provider.
  private final DeviceConfigModule deviceConfigModule;

  // Kept for getLanguage(), which likewise bypasses providers and asks the module every time.
  private final AppModule appModule;

  private Provider<DeviceConfig> getDeviceConfigProvider;

  private Provider<Application> applicationProvider;

  // Cached Context derived from the Application; the source for every Context-dependent binding
  // below.
  private Provider<Context> provideContextProvider;

  private Provider<String> getUniqueAppIdProvider;

  private Provider<DefaultActionProvider> getDefaultActionsProvider;

  private Provider<WPLogger> getLoggerProvider;

  private Provider<AdsPatternShowProvider> getAdsPatternProvider;

  private Provider<AdsTimeProvider> getAdsTimeProvider;

  private Provider<Set<Interceptor>> emptyNetworkInterceptorsProvider;

  // Set built from the collection of emptyNetworkInterceptorsProvider plus the single logging
  // interceptor.
  private Provider<Set<Interceptor>> namedSetOfInterceptorProvider;

  private Provider<Interceptor> getLoggingInterceptorProvider;

  private Provider<Set<Interceptor>> emptyInterceptorsProvider;

  // Set built only from the collection of emptyInterceptorsProvider, with no individual
  // interceptors added.
  private Provider<Set<Interceptor>> namedSetOfInterceptorProvider2;

  private Provider<HttpClientProvider> getHttpClientProvider;

  private Provider<RetrofitBuilder> getRetrofitBuilderProvider;

  private Provider<ServerConfigProvider> serverConfigProvider;

  private Provider<CategoriesProvider> getCategoriesProvider;

  private Provider<FileManager> getFileManagerProvider;

  private Provider<SharedPreferencesCounter> getExitCounterProvider;

  // A separate cached provider from the exit counter, so the two SharedPreferencesCounter
  // instances stay distinct even though they share a type.
  private Provider<SharedPreferencesCounter> getEnterCounterProvider;

  private Provider<EventBus<Boolean>> getMenuObserverProvider;

  private Provider<EventBus<Unit>> getInternetListenerProvider;

  // Private so instances come only from Builder.build(); stores the two modules the uncached
  // accessors need, then wires the providers.
  private DaggerAppComponent(
      AppModule appModuleParam,
      NetworkModule networkModuleParam,
      FileManagerModule fileManagerModuleParam,
      DeviceConfigModule deviceConfigModuleParam,
      AdsConfigModule adsConfigModuleParam,
      NetworkLoggingModule networkLoggingModuleParam,
      Application applicationParam) {
    this.deviceConfigModule = deviceConfigModuleParam;
    this.appModule = appModuleParam;
    initialize(appModuleParam, networkModuleParam, fileManagerModuleParam, deviceConfigModuleParam, adsConfigModuleParam, networkLoggingModuleParam, applicationParam);
  }

  // Set application, netModule and fileModule on the returned builder before build(), or build()
  // throws.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Assigns providers in dependency order: each create() receives the current value of the
  // provider fields it reads, so moving a line above the field it depends on would pass null and
  // fail on the first get().
  private void initialize(final AppModule appModuleParam,
      final NetworkModule networkModuleParam, final FileManagerModule fileManagerModuleParam,
      final DeviceConfigModule deviceConfigModuleParam, final AdsConfigModule adsConfigModuleParam,
      final NetworkLoggingModule networkLoggingModuleParam, final Application applicationParam) {
    // Wraps the Application, already null-checked by the Builder, as a provider that returns that
    // same instance every time.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Context comes first because device config, unique ID, file manager and both counters all
    // take this provider.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider));
    this.getDeviceConfigProvider = DoubleCheck.provider(DeviceConfigModule_GetDeviceConfigProviderFactory.create(deviceConfigModuleParam, provideContextProvider));
    this.getUniqueAppIdProvider = DoubleCheck.provider(DeviceConfigModule_GetUniqueAppIdFactory.create(deviceConfigModuleParam, provideContextProvider));
    this.getDefaultActionsProvider = DoubleCheck.provider(AppModule_GetDefaultActionsFactory.create(appModuleParam));
    // The logger is created before the ads providers, which both receive this cached provider and
    // therefore the same WPLogger instance.
    this.getLoggerProvider = DoubleCheck.provider(AdsConfigModule_GetLoggerFactory.create(adsConfigModuleParam));
    this.getAdsPatternProvider = DoubleCheck.provider(AdsConfigModule_GetAdsPatternProviderFactory.create(adsConfigModuleParam, getLoggerProvider));
    this.getAdsTimeProvider = DoubleCheck.provider(AdsConfigModule_GetAdsTimeProviderFactory.create(adsConfigModuleParam, getLoggerProvider));
    // The interceptor bindings are left uncached; the two set providers below assemble a new set
    // on each get().
    this.emptyNetworkInterceptorsProvider = NetworkModule_EmptyNetworkInterceptorsFactory.create(networkModuleParam);
    this.getLoggingInterceptorProvider = NetworkLoggingModule_GetLoggingInterceptorFactory.create(networkLoggingModuleParam);
    // Sizes (1, 1) declare one individual provider and one collection provider, matching the
    // addProvider and addCollectionProvider calls; for example, an empty collection plus the
    // logging interceptor yields a one-element set.
    this.namedSetOfInterceptorProvider = SetFactory.<Interceptor>builder(1, 1).addCollectionProvider(emptyNetworkInterceptorsProvider).addProvider(getLoggingInterceptorProvider).build();
    this.emptyInterceptorsProvider = NetworkModule_EmptyInterceptorsFactory.create(networkModuleParam);
    // Sizes (0, 1) mean no individual providers and one collection provider, so this set holds
    // whatever the module's collection holds.
    this.namedSetOfInterceptorProvider2 = SetFactory.<Interceptor>builder(0, 1).addCollectionProvider(emptyInterceptorsProvider).build();
    // Both interceptor sets feed the cached HTTP client, and the Retrofit builder on the next line
    // receives that same client provider.
    this.getHttpClientProvider = DoubleCheck.provider(NetworkModule_GetHttpClientFactory.create(networkModuleParam, namedSetOfInterceptorProvider, namedSetOfInterceptorProvider2));
    this.getRetrofitBuilderProvider = DoubleCheck.provider(NetworkModule_GetRetrofitBuilderFactory.create(networkModuleParam, getHttpClientProvider));
    // Bindings from here on need only their module or the already-assigned Context, so their order
    // among themselves does not matter.
    this.serverConfigProvider = DoubleCheck.provider(AppModule_ServerConfigFactory.create(appModuleParam));
    this.getCategoriesProvider = DoubleCheck.provider(AppModule_GetCategoriesProviderFactory.create(appModuleParam));
    this.getFileManagerProvider = DoubleCheck.provider(FileManagerModule_GetFileManagerFactory.create(fileManagerModuleParam, provideContextProvider));
    this.getExitCounterProvider = DoubleCheck.provider(AppModule_GetExitCounterFactory.create(appModuleParam, provideContextProvider));
    this.getEnterCounterProvider = DoubleCheck.provider(AppModule_GetEnterCounterFactory.create(appModuleParam, provideContextProvider));
    this.getMenuObserverProvider = DoubleCheck.provider(AppModule_GetMenuObserverFactory.create(appModuleParam));
    this.getInternetListenerProvider = DoubleCheck.provider(AppModule_GetInternetListenerFactory.create(appModuleParam));
  }

  @Override
  public DeviceConfig getDeviceConfigProvider() {
    return getDeviceConfigProvider.get();
  }

  @Override
  public String getDeviceLanguage() {
    // Not cached: each call goes through the module's static factory method again, including its
    // null check.
    return DeviceConfigModule_GetDeviceLanguageFactory.getDeviceLanguage(deviceConfigModule);
  }

  @Override
  public String getUniqueAppId() {
    return getUniqueAppIdProvider.get();
  }

  @Override
  public DefaultActionProvider getDefaultActions() {
    return getDefaultActionsProvider.get();
  }

  @Override
  public AdsPatternShowProvider getAdsPatternProvider() {
    return getAdsPatternProvider.get();
  }

  @Override
  public AdsTimeProvider getAdsTimeProvider() {
    return getAdsTimeProvider.get();
  }

  @Override
  public WPLogger getLogger() {
    return getLoggerProvider.get();
  }

  @Override
  public RetrofitBuilder getRetrofitBuilder() {
    return getRetrofitBuilderProvider.get();
  }

  @Override
  public HttpClientProvider getOkHttpBuilder() {
    // Returns the same cached HttpClientProvider instance that the Retrofit builder binding
    // receives.
    return getHttpClientProvider.get();
  }

  @Override
  public ServerConfigProvider getServerConfig() {
    return serverConfigProvider.get();
  }

  @Override
  public String getLanguage() {
    // Uncached like getDeviceLanguage(): each call asks AppModule again.
    return AppModule_GetLanguageFactory.getLanguage(appModule);
  }

  @Override
  public CategoriesProvider getCategoriesProvider() {
    return getCategoriesProvider.get();
  }

  @Override
  public FileManager getFileManager() {
    return getFileManagerProvider.get();
  }

  @Override
  public SharedPreferencesCounter getExitCounter() {
    return getExitCounterProvider.get();
  }

  @Override
  public SharedPreferencesCounter getEnterCounter() {
    return getEnterCounterProvider.get();
  }

  @Override
  public Context getContext() {
    // The same cached Context that is handed to every Context-dependent binding.
    return provideContextProvider.get();
  }

  @Override
  public EventBus<Boolean> getMenuObserver() {
    return getMenuObserverProvider.get();
  }

  @Override
  public EventBus<Unit> getInternetListener() {
    return getInternetListenerProvider.get();
  }

  // Holds the three externally supplied inputs; the setters reject null immediately with a
  // NullPointerException, and build() rejects any input left unset.
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private NetworkModule networkModule;

    private FileManagerModule fileManagerModule;

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder netModule(NetworkModule networkModuleParam) {
      this.networkModule = Preconditions.checkNotNull(networkModuleParam);
      return this;
    }

    @Override
    public Builder fileModule(FileManagerModule fileManagerModuleParam) {
      this.fileManagerModule = Preconditions.checkNotNull(fileManagerModuleParam);
      return this;
    }

    @Override
    public AppComponent build() {
      // A missing requirement throws IllegalStateException naming the class; the checks run in the
      // order application, network module, file manager module.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      Preconditions.checkBuilderRequirement(fileManagerModule, FileManagerModule.class);
      // The remaining four modules have no-arg constructors and are created fresh here, so each
      // built component gets its own module instances and its own cached bindings.
      return new DaggerAppComponent(new AppModule(), networkModule, fileManagerModule, new DeviceConfigModule(), new AdsConfigModule(), new NetworkLoggingModule(), application);
    }
  }
}
