/*
 * Lists background categories and their images from the assets on one single-thread worker, and
 * posts each result to a new LiveData for every call. A category is a folder under background with
 * at least one image, and its first image serves as its thumbnail. ItemLoader.load turns one
 * folder's images into ImageConfig entries. Both share the worker, which onCleared shuts down, so
 * the executor rejects any later call.
 */
package t4;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import config.ThumbnailConfig;
import image.ImageLoader;
import items.ItemList;
import loader.ImageConfig;

/**
 * The category backgrounds shipped in the assets: each folder under background/ is a category,
 * shown by its first image; its images are the backgrounds (tiled patterns).
 */
public class BackgroundViewModel extends AndroidViewModel {
    private static final String ROOT = "background";
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final ItemLoader itemLoader = new ItemLoader();

    public BackgroundViewModel(Application application) {
        super(application);
    }

    public LiveData<List> getCategories() {
        MutableLiveData<List> data = new MutableLiveData<>();
        worker.execute(() -> {
            List<ThumbnailConfig> categories = new ArrayList<>();
            try {
                String[] folders = getApplication().getAssets().list(ROOT);
                // Sorting places the entries of one folder next to each other, and the duplicate
                // check below depends on that, because it compares only against the last category
                // added.
                Arrays.sort(folders);
                for (String entry : folders) {
                    // Some asset managers list the files under the folders too (folder/file).
                    String folder = entry.split("/")[0];
                    // For example, the entries a/1.png and a/2.png both give folder a, and the
                    // second is skipped because background/a is already the last category's path.
                    if (!categories.isEmpty() && categories.get(categories.size() - 1).getPath().equals(ROOT + "/" + folder)) {
                        continue;
                    }
                    ItemList<String> images = ImageLoader.listAssets(getApplication(), ROOT + "/" + folder);
                    if (images != null && images.size() > 0) {
                        categories.add(new ThumbnailConfig(images.get(0), ROOT + "/" + folder));
                    }
                }
            } catch (IOException e) {
                // no categories shipped
            }
            // This runs even when listing failed, so observers receive an empty or partial list
            // instead of no value.
            data.postValue(categories);
        });
        return data;
    }

    public ItemLoader getItemLoader() {
        return itemLoader;
    }

    @Override
    protected void onCleared() {
        worker.shutdown();
    }

    /** Loads the backgrounds of one category folder. */
    public class ItemLoader {
        public LiveData<List> load(String path) {
            MutableLiveData<List> data = new MutableLiveData<>();
            worker.execute(() -> {
                List<ImageConfig> items = new ArrayList<>();
                ItemList<String> images = ImageLoader.listAssets(getApplication(), path);
                for (int i = 0; images != null && i < images.size(); i++) {
                    // The index is the image's position in the folder listing, and the image path
                    // fills both the second and the last argument.
                    items.add(new ImageConfig(i, images.get(i), null, null, null, "pattern", images.get(i)));
                }
                data.postValue(items);
            });
            return data;
        }
    }
}
