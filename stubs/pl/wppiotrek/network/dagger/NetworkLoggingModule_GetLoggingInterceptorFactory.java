// Replacement of the maker's network library, written from this app's callers.
package pl.wppiotrek.network.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkLoggingModule_GetLoggingInterceptorFactory implements Factory<Interceptor> {
  private final NetworkLoggingModule module;

  public NetworkLoggingModule_GetLoggingInterceptorFactory(NetworkLoggingModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return getLoggingInterceptor(module);
  }

  public static NetworkLoggingModule_GetLoggingInterceptorFactory create(NetworkLoggingModule module) {
    return new NetworkLoggingModule_GetLoggingInterceptorFactory(module);
  }

  public static Interceptor getLoggingInterceptor(NetworkLoggingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getLoggingInterceptor());
  }
}
