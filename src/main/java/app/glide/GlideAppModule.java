package app.glide;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.k_2;

/**
 * Declares no abstract method, so a subclass compiles without overriding anything and inherits the
 * empty applyOptions.
 */
public abstract class GlideAppModule {
	// Does nothing by default; subclasses may override.
	public void applyOptions(Context context,
			c_2 glide, k_2 builder) {
	}
}
