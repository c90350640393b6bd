package provider

/**
 * Supplies the gallery's folders to SimpleGallery.onPermissionGranted.
 */
interface GalleryDirProvider
