/*
 * Wraps a native image handle together with its pixel size. Suspend factories build one from an
 * asset, a file path, a Bitmap or a drawable resource. Each factory reads the input and creates
 * the native image on Dispatchers.IO through GpuImageProcNativeBridge. It then asks the bridge for
 * the width and height of the returned handle. The asset and file loaders check the path suffix
 * before switching context, so they throw before any IO happens.
 */
package com.fenvaro.media.matrix.proc.base

import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GpuImage(val handle: Long, private var _width: Int, private var _height: Int) {

    companion object {

        /**
         * Only paths ending exactly in ".png" or ".jpg" are accepted. The check is case-sensitive,
         * so "a.PNG" or "a.jpeg" throws IllegalStateException.
         */
        suspend fun loadFromAssets(manager: AssetManager, path: String): GpuImage {
            val format = if (path.endsWith(".png")) {
                ImageFormat.PNG
            } else if (path.endsWith(".jpg")) {
                ImageFormat.JPEG
            } else {
                ImageFormat.UNKNOWN
            }
            if (format == ImageFormat.UNKNOWN) {
                throw IllegalStateException("Unsupported image format.")
            }
            return withContext(Dispatchers.IO) {
                val bytes = readAssetBytes(manager, path)
                // Width and height come from the native side after creation, so they describe the
                // image that was actually decoded.
                val ptr = GpuImageProcNativeBridge.createFromBytes(bytes)
                return@withContext GpuImage(
                    ptr,
                    GpuImageProcNativeBridge.getWidth(ptr),
                    GpuImageProcNativeBridge.getHeight(ptr)
                )
            }
        }

        /**
         * Uses the same suffix rule as loadFromAssets, applied to a file system path.
         */
        suspend fun loadFromFile(filePath: String): GpuImage {
            val format = if (filePath.endsWith(".png")) {
                ImageFormat.PNG
            } else if (filePath.endsWith(".jpg")) {
                ImageFormat.JPEG
            } else {
                ImageFormat.UNKNOWN
            }
            if (format == ImageFormat.UNKNOWN) {
                throw IllegalStateException("Unsupported image format.")
            }
            return withContext(Dispatchers.IO) {
                val bytes = readFileBytes(filePath)
                val ptr = GpuImageProcNativeBridge.createFromBytes(bytes)
                return@withContext GpuImage(
                    ptr,
                    GpuImageProcNativeBridge.getWidth(ptr),
                    GpuImageProcNativeBridge.getHeight(ptr)
                )
            }
        }

        suspend fun fromBitmap(bitmap: Bitmap): GpuImage {
            return withContext(Dispatchers.IO) {
                val ptr = GpuImageProcNativeBridge.createFromBitmap(bitmap)
                return@withContext GpuImage(
                    ptr,
                    GpuImageProcNativeBridge.getWidth(ptr),
                    GpuImageProcNativeBridge.getHeight(ptr)
                )
            }
        }

        suspend fun fromResource(resources: Resources, resId: Int): GpuImage {
            return withContext(Dispatchers.IO) {
                val opts = BitmapFactory.Options()
                // Turning off inScaled keeps the resource at its stored pixel size rather than
                // scaling it to the screen density.
                opts.inScaled = false
                val bitmap = BitmapFactory.decodeResource(resources, resId, opts)
                val ptr = GpuImageProcNativeBridge.createFromBitmap(bitmap)
                return@withContext GpuImage(
                    ptr,
                    GpuImageProcNativeBridge.getWidth(ptr),
                    GpuImageProcNativeBridge.getHeight(ptr)
                )
            }
        }
    }
}
