package config;

import loader.ImageConfig;

/** Hears a background image chosen in a panel (the editor applies it). */
public interface ImageConfigListener {
    void onImageConfigSelected(ImageConfig config);
}
