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
import items.ItemList;
import poster.PosterLoader;
import scheduling.TaskSchedulers;
import tasks.TaskExecutors;
import thumbnail.ThumbnailLoader;
import video.VideoLoader;

/**
 * Each load method starts its own background job and returns a fresh LiveData. Callers must
 * observe the instance that each call returns.
 */
public class ImageViewModel extends AndroidViewModel {
    public ImageViewModel(Application application) {
        super(application);
    }

    public LiveData loadIcon(final int index) {
        // Earlier LiveData instances only ever receive their own call's result.
        final MutableLiveData<ItemList> liveData = new MutableLiveData<>();
        EventStream.create(new EventSource<ItemList>() {
            @Override
            public void produce(EventEmitter<ItemList> emitter) {
                Application app = getApplication();
                // A null application or a null list emits nothing, so the LiveData is left without
                // a value.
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
                    // Delivery runs on the delivery executor's thread, so postValue is used. It
                    // may be called from any thread and hands the value to the main thread.
                    liveData.postValue(data);
                }
            });
        return liveData;
    }

    /**
     * Same flow as loadIcon, loading through ThumbnailLoader.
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
     * Same flow as loadIcon, with other passed through to VideoLoader.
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
     * Same flow as loadIcon, loading through PosterLoader.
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
}
