/*
 * Declares the data operations for sticker-related tables: lookups by download path, file name or
 * id, bulk inserts and deletes over lists, single-item updates, and LiveData queries for
 * observers. Lists and LiveData are raw types, so element types are fixed only where a caller such
 * as DataViewModel declares them. Returned entity types do not always echo the method names;
 * findFontByDownloadPath, for example, yields a VideoItem2, so check the return type rather than
 * the name.
 */
package app.sticker.dao;

import androidx.lifecycle.LiveData;

import app.entity.AudioItem;
import app.entity.DocumentItem;
import app.entity.EffectItem;
import app.entity.FilterItem;
import app.entity.FontItem;
import app.entity.FrameItem;
import app.entity.ImageItem2;
import app.entity.ShapeItem;
import app.entity.StickerItem;
import app.entity.TextItem;
import app.entity.TimeRangeItem;
import app.entity.TrackItem;
import app.entity.TransitionItem;
import app.entity.VideoItem2;
import app.entity.WatermarkItem;

import java.util.List;

/**
 * Data access for stickers, obtained through StickerDatabase.getInstance(...).dao().
 * Each method is named by what it does and the table it works on.
 */
public interface Dao {

    TrackItem findMosaicByDownloadPath(String key);

    TimeRangeItem findStickerByDownloadPath(String name);

    VideoItem2 findFontByDownloadPath(String key);

    StickerItem findCutoutBackgroundByDownloadPath(String name);

    EffectItem findPosterStickerByDownloadPath(String name);

    /**
     * Returns a plain raw List, answering once instead of through LiveData like the observe
     * methods.
     */
    List findStickersByGroup(String name);

    DocumentItem findStickerGroupByFileName(String name);

    FrameItem findSplicingStickerByDownloadPath(String name);

    TransitionItem findFreeStickerByDownloadPath(String name);

    WatermarkItem findCutoutStencilByDownloadPath(String name);

    FontItem findSplicingGroupById(long id);

    TrackItem findMosaicById(long id);

    TimeRangeItem findStickerById(long id);

    ImageItem2 findMosaicGroupById(long id);

    FilterItem findPosterGroupById(long id);

    StickerItem findCutoutBackgroundById(long id);

    EffectItem findPosterStickerById(long id);

    FrameItem findSplicingStickerById(long id);

    TransitionItem findFreeStickerById(long id);

    WatermarkItem findCutoutStencilById(long id);

    TextItem findCutoutBackgroundGroupById(long id);

    void replaceStickers(List items);

    void insertPosterGroups(List items);

    void insertSplicingStickers(List items);

    void insertMosaics(List items);

    void insertCutoutStencils(List items);

    void insertFontGroups(List items);

    void insertFreeStickers(List items);

    /**
     * Takes a single TimeRangeItem, the same type findStickerById and findStickerByDownloadPath
     * return, so a looked-up record can be passed back after changing it.
     */
    void updateStickerDownload(TimeRangeItem state);

    void insertStickers(List items);

    void insertCutoutBackgroundGroups(List items);

    void insertFonts(List items);

    void insertStickerGroups(List items);

    void insertCutoutBackgrounds(List items);

    void insertPosterStickers(List items);

    /**
     * Cutout backgrounds follow the same pairing: StickerItem is what findCutoutBackgroundById and
     * findCutoutBackgroundByDownloadPath return.
     */
    void updateCutoutBackgroundDownload(StickerItem item);

    void deleteStickerGroup(DocumentItem item);

    void deleteCutoutStencil(WatermarkItem item);

    void deleteSplicingStickers(List items);

    void deleteStickers(List items);

    void deleteCutoutBackgrounds(List items);

    void deletePosterGroups(List items);

    void deleteFreeGroups(List items);

    void deleteSplicingGroups(List items);

    void deletePosterStickers(List items);

    void deleteStickerGroups(List items);

    void deleteFreeStickers(List items);

    void deleteFonts(List items);

    void deleteMosaics(List items);

    void updateFreeSticker(TransitionItem item);

    void updateFont(VideoItem2 item);

    void updateSticker(TimeRangeItem item);

    void updateCutoutBackground(StickerItem item);

    void updateStickerGroup(DocumentItem item);

    void rewriteSplicingSticker(FrameItem item);

    void updatePosterSticker(EffectItem item);

    void updateCutoutStencil(WatermarkItem item);

    void updateSplicingSticker(FrameItem item);

    void rewritePosterSticker(EffectItem item);

    void updateMosaic(TrackItem item);

    void rewriteFreeSticker(TransitionItem item);

    LiveData observeCutoutBackgroundsByGroup(String key);

    /**
     * Takes a boxed Integer; DataViewModel passes an int that is autoboxed on the way.
     */
    LiveData observeCutoutStencilsByHot(Integer index);

    LiveData observeCutoutStencilsByGroup(String key);

    LiveData observePosterStickerByFileName(String key);

    LiveData observeStickersByGroup(String key);

    LiveData observeFreeStickers();

    LiveData observeMosaics();

    LiveData observeSplicingStickerByFileName(String key);

    LiveData observeDownloadedStickerGroups();

    LiveData observePosterStickers();

    LiveData observePosterStickersByGroup(String key);

    LiveData observeSplicingStickersByGroup(String key);

    LiveData observeStickerGroupByFileName(String key);

    LiveData observeStickerGroups();

    LiveData observeOrderedSplicingStickersByGroup(String key);

    ShapeItem findCutoutStencilGroupById(long id);

    /**
     * Deletes by group key alone, whereas deleteStickers needs the items themselves.
     */
    void deleteStickersByGroup(String key);

    AudioItem findFreeGroupById(long id);

    /**
     * Returns the same DocumentItem type that findStickerGroupByFileName yields and that
     * deleteStickerGroup and updateStickerGroup accept.
     */
    DocumentItem findStickerGroupById(long id);

}
