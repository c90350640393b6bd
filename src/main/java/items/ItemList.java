package items;

import android.util.SparseArray;

/**
 * Items kept under integer keys in key order; adapters walk it by position with keyAt.
 */
public class ItemList<T> {
    private final SparseArray<T> items = new SparseArray<>();

    public int size() {
        return items.size();
    }

    public int keyAt(int position) {
        return items.keyAt(position);
    }

    public T get(int key) {
        return items.get(key);
    }
}
