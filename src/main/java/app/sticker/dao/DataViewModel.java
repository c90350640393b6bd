/*
 * AndroidViewModel that gives screens LiveData streams from the sticker Dao without holding a Dao
 * of its own.
 */
package app.sticker.dao;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.entity.EffectItem;
import app.entity.FrameItem;
import app.entity.TrackItem;
import app.entity.TransitionItem;

import java.util.List;

/**
 * Exposes Dao queries to the UI as LiveData. Each method delegates to the Dao method of the same
 * name.
 */
public class DataViewModel extends AndroidViewModel {

    public DataViewModel(Application application) {
        super(application);
    }

    /**
     * Looks the Dao up through StickerDatabase with the application, not an Activity, on every
     * call; the view model caches nothing.
     */
    private Dao getDao() {
        return StickerDatabase.getInstance(getApplication()).getDao();
    }

    public LiveData observeCutoutBackgroundsByGroup (String key) {
        return getDao().observeCutoutBackgroundsByGroup(key);
    }

    /**
     * The int is autoboxed into the Integer the Dao expects.
     */
    public LiveData observeCutoutStencilsByHot (int index) {
        return getDao().observeCutoutStencilsByHot(index);
    }

    public LiveData observeCutoutStencilsByGroup (String key) {
        return getDao().observeCutoutStencilsByGroup(key);
    }

    /**
     * The raw LiveData from the Dao is narrowed here by unchecked conversion, so the compiler does
     * not check List<TransitionItem>. The same holds for every other typed return below.
     */
    public LiveData<List<TransitionItem>> observeFreeStickers () {
        return getDao().observeFreeStickers();
    }

    public LiveData<List<TrackItem>> observeMosaics () {
        return getDao().observeMosaics();
    }

    public LiveData observePosterStickerByFileName (String key) {
        return getDao().observePosterStickerByFileName(key);
    }

    public LiveData<List<EffectItem>> observePosterStickersByGroup (String key) {
        return getDao().observePosterStickersByGroup(key);
    }

    public LiveData<List<EffectItem>> observePosterStickers () {
        return getDao().observePosterStickers();
    }

    public LiveData observeSplicingStickerByFileName (String key) {
        return getDao().observeSplicingStickerByFileName(key);
    }

    public LiveData observeSplicingStickersByGroup (String key) {
        return getDao().observeSplicingStickersByGroup(key);
    }

    public LiveData observeStickerGroupByFileName (String key) {
        return getDao().observeStickerGroupByFileName(key);
    }

    public LiveData observeDownloadedStickerGroups () {
        return getDao().observeDownloadedStickerGroups();
    }

    public LiveData observeStickersByGroup (String key) {
        return getDao().observeStickersByGroup(key);
    }

    public LiveData observeStickerGroups () {
        return getDao().observeStickerGroups();
    }

    public LiveData<List<FrameItem>> observeOrderedSplicingStickersByGroup (String key) {
        return getDao().observeOrderedSplicingStickersByGroup(key);
    }

}
