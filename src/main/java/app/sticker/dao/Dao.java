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
 * Data access for stickers, obtained through StickerDatabase.getInstance(...).dao(). Names differ
 * only by suffix letter, and callers pair methods by full name. For example,
 * DataViewModel.observeByKeyJ calls observeByKeyR.
 */
public interface Dao {

    TrackItem findEntryByKey(String key);

    TimeRangeItem findStateByName(String name);

    VideoItem2 findItemByKey(String key);

    StickerItem findEntryByNameM(String name);

    EffectItem findItemByName(String name);

    /**
     * Returns a raw List, so callers cast each element themselves.
     */
    List findAllByName(String name);

    DocumentItem findRecordByName(String name);

    FrameItem findTagByName(String name);

    TransitionItem findLinkByName(String name);

    WatermarkItem findFirstByName(String name);

    FontItem loadRecordById(long id);

    TrackItem findEntryById(long id);

    TimeRangeItem loadStateById(long id);

    ImageItem2 loadImageById(long id);

    FilterItem loadFilterById(long id);

    StickerItem loadEntryByIdJ(long id);

    EffectItem loadItemByIdG(long id);

    FrameItem loadTagById(long id);

    TransitionItem loadLinkById(long id);

    WatermarkItem loadFirstById(long id);

    TextItem loadCountById(long id);

    /**
     * Batch inserts take raw Lists. The compiler does not check which item type each method
     * expects, so the caller must pass matching items.
     */
    void insertBatchL(List items);

    void insertBatchS(List items);

    void insertBatchZ(List items);

    void insertBatchI(List items);

    void insertBatchQ(List items);

    void insertBatchH(List items);

    void insertBatchT(List items);

    void insertStateRecord(TimeRangeItem state);

    void insertBatchA(List items);

    void insertBatchE(List items);

    void insertBatchB(List items);

    void insertBatchV0(List items);

    void insertBatchV(List items);

    void insertBatchZ0(List items);

    void deleteEntryW(StickerItem item);

    void deleteRecord(DocumentItem item);

    void deleteLinkL(WatermarkItem item);

    /**
     * Batch deletes take raw Lists as well, so the element type must be matched by the caller.
     */
    void deleteBatchO(List items);

    void deleteBatchX(List items);

    void deleteBatchK(List items);

    void deleteBatchH(List items);

    void deleteBatchL(List items);

    void deleteBatchP(List items);

    void deleteBatchQ(List items);

    void deleteBatchV(List items);

    void deleteBatchU(List items);

    void deleteBatchZ(List items);

    void deleteBatchB(List items);

    void updateEntryM(TransitionItem item);

    void updateItemY(VideoItem2 item);

    void updateStateC(TimeRangeItem item);

    void updateEntryT(StickerItem item);

    void updateRecordR(DocumentItem item);

    void updateTagQ(FrameItem item);

    void updateItemS(EffectItem item);

    void updateLinkD(WatermarkItem item);

    void updateTagI(FrameItem item);

    void updateItemB(EffectItem item);

    void updateEntryK(TrackItem item);

    void updateEntryT0(TransitionItem item);

    /**
     * The LiveData results are untyped, and observers cast the delivered value.
     */
    LiveData observeByKeyO(String key);

    /**
     * Takes a boxed Integer, and DataViewModel passes an autoboxed int.
     */
    LiveData observeByIndex(Integer index);

    LiveData observeByKeyR(String key);

    LiveData observeByKeyD(String key);

    LiveData observeByKeyX(String key);

    LiveData observeAllJ();

    LiveData observeAllN();

    LiveData observeByKeyE(String key);

    LiveData observeAllO();

    LiveData observeAllP();

    LiveData observeByKeyY(String key);

    LiveData observeByKeyG(String key);

    LiveData observeByKeyB(String key);

    LiveData observeAllR();

    LiveData observeByKey(String key);

    ShapeItem loadItemById(long id);

    /**
     * Deletes by key instead of by entity.
     */
    void deleteByKey(String key);

    AudioItem loadEntryById(long id);

    DocumentItem loadRecordByIdW(long id);

}
