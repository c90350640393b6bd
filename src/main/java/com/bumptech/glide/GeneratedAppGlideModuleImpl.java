/*
 * Builds Glide's configuration from two modules: the app module sets the builder's options, and it
 * registers components together with the library module. The request manager factory makes every
 * request manager the app's own type. Glide applies the options before it registers components.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;
import androidx.annotation.NonNull;
import app.glide.thumbnail.ThumbnailGlideModule;
import com.fenvaro.camera17.callback.GalleryGlideModule;
import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's module (GalleryGlideModule) and the
 * library module on its class path (ThumbnailGlideModule); Glide finds it by this name.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GalleryGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GalleryGlideModule();
    // The log lines only name the two modules; the wiring happens in the methods below.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.fenvaro.camera17.callback.GalleryGlideModule");
      Log.d("Glide", "Discovered LibraryGlideModule from annotation: app.glide.thumbnail.ThumbnailGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    // The library module registers first, so the app module's registrations come after it and act
    // on its entries.
    new ThumbnailGlideModule().registerComponents(context, glide, registry);
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Left to the app module, which decides whether modules declared in the manifest are read too.
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so no module found by annotation is left out.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory on each call; it builds GlideRequestManager rather than a plain
    // RequestManager.
    return new GeneratedRequestManagerFactory();
  }
}
