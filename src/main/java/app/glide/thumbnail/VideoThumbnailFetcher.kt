/*
 * Decodes one video frame into a Bitmap for Glide: it opens the Thumbnail's uri with
 * MediaMetadataRetriever, sizes the output from the video's dimensions and rotation, and reports
 * either the bitmap or the failure to the callback. The retriever is created lazily in loadData,
 * and cleanup or cancel release it only if it was created.
 */
package app.glide.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Build
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.fenvaro.photos.gallery.simple.widget.video.frame.Thumbnail

class VideoThumbnailFetcher(private val context: Context, private val thumbnail: Thumbnail) :
    DataFetcher<Bitmap> {
    private val retrieverDelegate = lazy { MediaMetadataRetriever() }
    private val retriever by retrieverDelegate

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        try {
            retriever.setDataSource(context, thumbnail.uri)
            // Missing metadata falls back to rotation 0 and a 320x180 frame; a non-numeric value
            // or a zero width or height throws, and the catch below reports that as a load
            // failure.
            val rotation =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toInt() ?: 0
            val width =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?.toInt() ?: 320
            val height =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toInt() ?: 180
            val rotationVertical: Boolean = rotation == 270 || rotation == 90

            // Without rotation the width is the thumbnail's and the height keeps the video's
            // ratio: 1920x1080 with thumbnail width 200 gives 200x112. With rotation 90 and
            // thumbnail height 300 it gives 300x533, using integer division.
            val thumbW = if (rotationVertical) thumbnail.height else thumbnail.width
            val thumbH = if (rotationVertical) width * thumbnail.height / height
            else
                thumbnail.width * height / width

            // From API 27 the retriever scales the frame itself; earlier versions decode the full
            // frame, then ThumbnailUtils scales and center-crops it and recycles the full frame.
            // OPTION_CLOSEST_SYNC picks the nearest sync frame, so its time can differ from
            // timeUs.
            val thumb = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                retriever.getScaledFrameAtTime(
                    thumbnail.timeUs,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                    thumbW,
                    thumbH
                )
            } else {
                retriever.getFrameAtTime(
                    thumbnail.timeUs,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                )?.let {
                    ThumbnailUtils.extractThumbnail(
                        it,
                        thumbW,
                        thumbH,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                    )
                }
            }
            if (thumb != null) {
                callback.onDataReady(thumb)
            } else {
                callback.onLoadFailed(java.lang.Exception("thumb is null"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onLoadFailed(e)
        }
    }

    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun cleanup() {
        if (retrieverDelegate.isInitialized()) retriever.release()
    }

    override fun cancel() {
        if (retrieverDelegate.isInitialized()) retriever.release()

    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }
}
