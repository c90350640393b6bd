/*
 * Declares the storage operations of the gallery's media cache, with parallel image and video
 * methods of the same shape. Insert, delete and update exist in single-row and list forms for
 * plain, featured and cache rows. Queries select by int id, long id, bucket, location or recycled
 * date, and favourite and click-count updates work by id. The interface fixes no order of calls,
 * and the result for missing rows or empty lists is up to the implementation.
 */
package app.gallery.db;

import album.TopAlbum;

import com.fenvaro.photos.gallery.data.bean.CacheImageItem;
import com.fenvaro.photos.gallery.data.bean.CacheVideoItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import java.util.List;

/**
 * Access to the gallery's media cache: MediaStore image and video rows, featured and cache rows,
 * and pinned albums. Implemented by MediaItemDaoImpl, obtained from AppMediaDatabase.mediaItemDao().
 */
public interface MediaItemDao {

    void insertImageItem(ImageItem imageItem);

    void deleteImageItem(ImageItem imageItem);

    void updateImageItem(ImageItem imageItem);

    void insertVideoItem(VideoItem videoItem);

    void deleteVideoItem(VideoItem videoItem);

    void updateVideoItem(VideoItem videoItem);

    void insertImageItems(List<ImageItem> imageItemList);

    void insertVideoItems(List<VideoItem> videoItemList);

    void insertFeaturedImageItems(List<FeaturedImageItem> imageItemList);

    void insertFeaturedVideoItems(List<FeaturedVideoItem> videoItemList);

    /**
     * removeImages and removeVideos take lists of plain items. The delete methods cover single
     * plain items and the featured and cache rows.
     */
    void removeImages(List<ImageItem> imageItemList);

    void removeVideos(List<VideoItem> videoItemList);

    void deleteFeaturedImageItem(FeaturedImageItem featuredImageItem);

    void deleteFeaturedVideoItem(FeaturedVideoItem featuredVideoItem);

    void deleteFeaturedImageItems(List<FeaturedImageItem> imageItemList);

    void deleteFeaturedVideoItems(List<FeaturedVideoItem> videoItemList);

    void deleteCacheImageItems(List<CacheImageItem> cacheImageItemList);

    void deleteCacheVideoItems(List<CacheVideoItem> cacheVideoItemList);

    void updateImageItems(List<ImageItem> imageItemList);

    void updateVideoItems(List<VideoItem> videoItemList);

    void updateFeaturedImageItem(FeaturedImageItem featuredImageItem);

    void updateFeaturedVideoItem(FeaturedVideoItem featuredVideoItem);

    void updateFeaturedImageItems(List<FeaturedImageItem> imageItemList);

    void updateFeaturedVideoItems(List<FeaturedVideoItem> videoItemList);

    List<ImageItem> getPublicImageItems();

    List<VideoItem> getPublicVideoItems();

    List<ImageItem> getImagesWithoutAddress();

    List<VideoItem> getVideosWithoutAddress();

    /**
     * Returns ImageItem rows rather than bare ids. How recycledDate filters the rows is set by the
     * implementation.
     */
    List<ImageItem> queryImageIds(long recycledDate);

    List<VideoItem> queryVideoIds(long recycledDate);

    List<ImageItem> getImagesWithLocation();

    List<VideoItem> getVideosWithLocation();

    List<CacheImageItem> getCacheImageItemsByBucket(int bucketId);

    List<CacheVideoItem> getCacheVideoItemsByBucket(int bucketId);

    /**
     * Two id types are in use: int ids for these query and favourite methods, and long ids for the
     * ByLongId lookups. Pass the one each method declares.
     */
    FeaturedImageItem queryFeaturedImageItem(int id);

    FeaturedVideoItem queryFeaturedVideoItem(int id);

    ImageItem queryImageItem(int id);

    ImageItem getImageItemByLongId(long id);

    VideoItem queryVideoItem(int id);

    VideoItem getVideoItemByLongId(long id);

    void resetImageClickTimes();

    void resetVideoClickTimes();

    /**
     * Favourite state changes by id alone, through separate set and unset calls rather than a
     * boolean.
     */
    void setImageFavorite(int id);

    void unsetImageFavorite(int id);

    void setVideoFavorite(int id);

    void unsetVideoFavorite(int id);

    void insertTopAlbum(TopAlbum topAlbum);

    void deleteTopAlbum(TopAlbum topAlbum);

    void insertCacheImageItems(List<CacheImageItem> cacheImageItemList);

    void insertCacheVideoItems(List<CacheVideoItem> cacheVideoItemList);
}
