package callback

import gallery.ImageEditorHost

/**
 * Holds the host app's gallery callback; the host sets it at start.
 */
object CallbackProxyHolder {
    class CallbackProxy(val cGalleryCallback: ImageEditorHost)

    @Volatile
    private var proxy: CallbackProxy? = null

    @JvmStatic
    fun getProxy(): CallbackProxy? = proxy

    @JvmStatic
    fun setProxy(callback: ImageEditorHost?) {
        proxy = callback?.let { CallbackProxy(it) }
    }
}
