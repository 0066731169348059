// Replacement of the maker's network library, written from this app's callers.
package pl.wppiotrek.network.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.wppiotrek.network.retrofit.HttpClientProvider;
import pl.wppiotrek.network.retrofit.RetrofitBuilder;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_GetRetrofitBuilderFactory implements Factory<RetrofitBuilder> {
  private final NetworkModule module;

  private final Provider<HttpClientProvider> clientProvider;

  public NetworkModule_GetRetrofitBuilderFactory(NetworkModule module,
      Provider<HttpClientProvider> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public RetrofitBuilder get() {
    return getRetrofitBuilder(module, clientProvider.get());
  }

  public static NetworkModule_GetRetrofitBuilderFactory create(NetworkModule module,
      Provider<HttpClientProvider> clientProvider) {
    return new NetworkModule_GetRetrofitBuilderFactory(module, clientProvider);
  }

  public static RetrofitBuilder getRetrofitBuilder(NetworkModule instance, HttpClientProvider client) {
    return Preconditions.checkNotNullFromProvides(instance.getRetrofitBuilder(client));
  }
}
