// Replacement of the maker's network library, written from this app's callers.
package pl.wppiotrek.network.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import okhttp3.Interceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_EmptyNetworkInterceptorsFactory implements Factory<Set<Interceptor>> {
  private final NetworkModule module;

  public NetworkModule_EmptyNetworkInterceptorsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Set<Interceptor> get() {
    return emptyNetworkInterceptors(module);
  }

  public static NetworkModule_EmptyNetworkInterceptorsFactory create(NetworkModule module) {
    return new NetworkModule_EmptyNetworkInterceptorsFactory(module);
  }

  public static Set<Interceptor> emptyNetworkInterceptors(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.emptyNetworkInterceptors());
  }
}
