// Replacement of the maker's wallpaper support library, written from this app's callers.
package com.wppiotrek.wallpaper_support.dagger;

import android.content.Context;

import com.wppiotrek.wallpaper_support.files.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileManagerModule_GetFileManagerFactory implements Factory<FileManager> {
  private final FileManagerModule module;

  private final Provider<Context> contextProvider;

  public FileManagerModule_GetFileManagerFactory(FileManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileManager get() {
    return getFileManager(module, contextProvider.get());
  }

  public static FileManagerModule_GetFileManagerFactory create(FileManagerModule module,
      Provider<Context> contextProvider) {
    return new FileManagerModule_GetFileManagerFactory(module, contextProvider);
  }

  public static FileManager getFileManager(FileManagerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getFileManager(context));
  }
}
