/*
 * Loads item lists for icons, thumbnails, videos, posters and poster templates off the main thread
 * and hands each result out through a new LiveData. Every method builds the same pipeline: an
 * event source that runs on the background scheduler and emits at most one list, delivery on the
 * delivery executor, then a post into the LiveData that was returned right away. Nothing is kept
 * in the view model, so each call starts a fresh load and the caller must observe the LiveData it
 * got.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callbacks.ResultCallback;
import events.EventEmitter;
import events.EventSource;
import events.EventStream;
import image.ImageLoader;
import app.sticker.dao.StickerDatabase;
import items.ItemList;
import poster.PosterLoader;
import scheduling.TaskSchedulers;
import tasks.TaskExecutors;
import thumbnail.ThumbnailLoader;
import video.VideoLoader;

public class ImageViewModel extends AndroidViewModel {
    public ImageViewModel(Application application) {
        super(application);
    }

    /**
     * The LiveData is returned before the load runs; it gets no value at all when the application
     * is gone or the loader returns null, so observers see nothing rather than a null.
     */
    public LiveData loadIcon(final int index) {
        final MutableLiveData<ItemList> liveData = new MutableLiveData<>();
        EventStream.create(new EventSource<ItemList>() {
            @Override
            public void produce(EventEmitter<ItemList> emitter) {
                Application app = getApplication();
                if (app == null) return;
                final ItemList list = ImageLoader.load(app, index);
                if (emitter != null && list != null) {
                    emitter.onNext(list);
                }
            }
        }).runOn(TaskSchedulers.background())
            .deliverOn(TaskSchedulers.fromExecutor(TaskExecutors.getDeliveryExecutor()))
            .listen(new ResultCallback<ItemList>() {
                @Override
                public void deliver(ItemList data) {
                    // postValue may be called from any thread; when two posts land before the main
                    // thread picks them up, only the later one is delivered.
                    liveData.postValue(data);
                }
            });
        return liveData;
    }

    /**
     * Same pipeline as loadIcon with the thumbnail loader; a null list is likewise dropped.
     */
    public LiveData loadThumbnail(final int index) {
        final MutableLiveData<ItemList> liveData = new MutableLiveData<>();
        EventStream.create(new EventSource<ItemList>() {
            @Override
            public void produce(EventEmitter<ItemList> emitter) {
                Application app = getApplication();
                if (app == null) return;
                final ItemList list = ThumbnailLoader.load(app, index);
                if (emitter != null && list != null) {
                    emitter.onNext(list);
                }
            }
        }).runOn(TaskSchedulers.background())
            .deliverOn(TaskSchedulers.fromExecutor(TaskExecutors.getDeliveryExecutor()))
            .listen(new ResultCallback<ItemList>() {
                @Override
                public void deliver(ItemList data) {
                    liveData.postValue(data);
                }
            });
        return liveData;
    }

    /**
     * The other flag is passed to the video loader unchanged.
     */
    public LiveData loadVideo(final int index, final boolean other) {
        final MutableLiveData<ItemList> liveData = new MutableLiveData<>();
        EventStream.create(new EventSource<ItemList>() {
            @Override
            public void produce(EventEmitter<ItemList> emitter) {
                Application app = getApplication();
                if (app == null) return;
                final ItemList list = VideoLoader.load(app, index, other);
                if (emitter != null && list != null) {
                    emitter.onNext(list);
                }
            }
        }).runOn(TaskSchedulers.background())
            .deliverOn(TaskSchedulers.fromExecutor(TaskExecutors.getDeliveryExecutor()))
            .listen(new ResultCallback<ItemList>() {
                @Override
                public void deliver(ItemList data) {
                    liveData.postValue(data);
                }
            });
        return liveData;
    }

    /**
     * Same pipeline with the poster loader, keyed by index only.
     */
    public LiveData loadPoster(final int index) {
        final MutableLiveData<ItemList> liveData = new MutableLiveData<>();
        EventStream.create(new EventSource<ItemList>() {
            @Override
            public void produce(EventEmitter<ItemList> emitter) {
                Application app = getApplication();
                if (app == null) return;
                final ItemList list = PosterLoader.load(app, index);
                if (emitter != null && list != null) {
                    emitter.onNext(list);
                }
            }
        }).runOn(TaskSchedulers.background())
            .deliverOn(TaskSchedulers.fromExecutor(TaskExecutors.getDeliveryExecutor()))
            .listen(new ResultCallback<ItemList>() {
                @Override
                public void deliver(ItemList data) {
                    liveData.postValue(data);
                }
            });
        return liveData;
    }

    /**
     * The templates of the posters for a number of photos, in the order the poster panel lists
     * them (the shop's rows of group "posterCollage" + size, by position): each read from the JSON
     * file beside the poster's picture, null where there is none. Both servers' posters are kept
     * in the same rows, so domestic changes nothing here.
     */
    public LiveData loadPosters(final int size, final boolean domestic) {
        final MutableLiveData<ItemList> liveData = new MutableLiveData<>();
        EventStream.create(new EventSource<ItemList>() {
            @Override
            public void produce(EventEmitter<ItemList> emitter) {
                Application app = getApplication();
                if (app == null) return;
                // Unlike the other loaders this always emits, so a size with no rows yields an
                // empty list rather than no value.
                ItemList<poster.PosterCover> list = new ItemList<>();
                // Try-with-resources closes the cursor even when reading a row fails.
                try (android.database.Cursor cursor = StickerDatabase.getInstance(app).query(
                        "SELECT localPath FROM PosterSticker WHERE groupName = ? ORDER BY position",
                        new Object[]{"posterCollage" + size})) {
                    while (cursor.moveToNext()) {
                        // Each item is keyed by its row's index in the sorted result, so items run
                        // 0, 1, 2 in position order; rows with no template file get a cover
                        // holding null.
                        list.addItem(cursor.getPosition(), new poster.PosterCover(template(cursor.getString(0))));
                    }
                }
                emitter.onNext(list);
            }
        }).runOn(TaskSchedulers.background())
            .deliverOn(TaskSchedulers.fromExecutor(TaskExecutors.getDeliveryExecutor()))
            .listen(new ResultCallback<ItemList>() {
                @Override
                public void deliver(ItemList data) {
                    liveData.postValue(data);
                }
            });
        return liveData;
    }

    /** The text of the JSON file beside the picture at path, null without one. */
    public static String template(String path) {
        // Example: /a/b/pic.png gives /a/b/pic.json; a path with no dot, or whose last dot sits in
        // a folder name as in /a/b.d/pic, gives null.
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) return null;
        java.io.File file = new java.io.File(path.substring(0, dot) + ".json");
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
