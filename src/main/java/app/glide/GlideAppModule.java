package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no abstract method, so a subclass compiles without overriding anything and inherits the
 * empty applyOptions.
 */
public abstract class GlideAppModule extends AppGlideModule {
	// Does nothing by default; subclasses may override.
	public void applyOptions(Context context,
			Glide glide, GlideBuilder builder) {
	}
}
