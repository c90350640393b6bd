package metadata;

/**
 * Metadata that travels with a captured image to MediaStoreUtils.saveImage.
 */
public class ImageMetadata {
}
