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
 * Exposes Dao queries to the UI as LiveData. Each method delegates to one Dao method whose name
 * often differs; for example, observeAllS calls observeAllO.
 */
public class DataViewModel extends AndroidViewModel {

    public DataViewModel(Application application) {
        super(application);
    }

    /**
     * The database is looked up through the Application on every call, so the Dao is never cached
     * here and no Activity context is held.
     */
    private Dao getDao() {
        return StickerDatabase.getInstance(getApplication()).getDao();
    }

    public LiveData observeByName (String key) {
        return getDao().observeByKeyO(key);
    }

    /**
     * The int is autoboxed to the Integer that the Dao expects.
     */
    public LiveData observeByIndex (int index) {
        return getDao().observeByIndex(index);
    }

    public LiveData observeByKeyJ (String key) {
        return getDao().observeByKeyR(key);
    }

    public LiveData<List<TransitionItem>> observeAllK () {
        return getDao().observeAllJ();
    }

    public LiveData<List<TrackItem>> queryMosaicDownLoadedLiveData () {
        return getDao().observeAllN();
    }

    public LiveData observeByKeyM (String key) {
        return getDao().observeByKeyD(key);
    }

    public LiveData<List<EffectItem>> observeByGroup (String key) {
        return getDao().observeByKeyY(key);
    }

    public LiveData<List<EffectItem>> observeAll () {
        return getDao().observeAllP();
    }

    public LiveData observeByKeyP (String key) {
        return getDao().observeByKeyE(key);
    }

    public LiveData observeByKeyQ (String key) {
        return getDao().observeByKeyG(key);
    }

    public LiveData observeByKeyR (String key) {
        return getDao().observeByKeyB(key);
    }

    public LiveData observeAllS () {
        return getDao().observeAllO();
    }

    public LiveData observeByKeyT (String key) {
        return getDao().observeByKeyX(key);
    }

    public LiveData observeAllU () {
        return getDao().observeAllR();
    }

    public LiveData<List<FrameItem>> observeByKey (String key) {
        return getDao().observeByKey(key);
    }

}
