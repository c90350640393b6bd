package app.gallery.db;

import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import java.util.List;

/**
 * Room DAO of the gallery's cache database (AppMediaDatabase); MediaItemDaoImpl implements it.
 */
public interface MediaItemDao {
    void insertImageItems(List<ImageItem> imageItemList);

    void insertVideoItems(List<VideoItem> videoItemList);

    void deleteImageItem(ImageItem imageItem);

    void deleteVideoItem(VideoItem videoItem);

    void deleteImageItems(List<ImageItem> imageItemList);

    void deleteVideoItems(List<VideoItem> videoItemList);

    void updateImageItem(ImageItem imageItem);

    void updateVideoItem(VideoItem videoItem);

    void deleteFeaturedImageItem(FeaturedImageItem featuredImageItem);

    void deleteFeaturedVideoItem(FeaturedVideoItem featuredVideoItem);

    void updateFeaturedImageItem(FeaturedImageItem featuredImageItem);

    void updateFeaturedVideoItem(FeaturedVideoItem featuredVideoItem);

    List<ImageItem> getPublicImageItems();

    List<VideoItem> getPublicVideoItems();

    List<ImageItem> getRecycledImageItems(long time);

    List<VideoItem> getRecycledVideoItems(long time);

    ImageItem queryImageItem(int mediaId);

    VideoItem queryVideoItem(int mediaId);

    FeaturedImageItem queryFeaturedImageItem(int mediaId);

    FeaturedVideoItem queryFeaturedVideoItem(int mediaId);
}
