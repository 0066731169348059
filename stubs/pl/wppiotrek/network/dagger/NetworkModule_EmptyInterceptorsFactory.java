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
public final class NetworkModule_EmptyInterceptorsFactory implements Factory<Set<Interceptor>> {
  private final NetworkModule module;

  public NetworkModule_EmptyInterceptorsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Set<Interceptor> get() {
    return emptyInterceptors(module);
  }

  public static NetworkModule_EmptyInterceptorsFactory create(NetworkModule module) {
    return new NetworkModule_EmptyInterceptorsFactory(module);
  }

  public static Set<Interceptor> emptyInterceptors(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.emptyInterceptors());
  }
}
