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

    public T valueAt(int position) {
        return items.valueAt(position);
    }

    public T get(int key) {
        return items.get(key);
    }

    public void addItem(int key, T item) {
        items.put(key, item);
    }

    /** Appends the other list's items after this list's, in their order. */
    public void addItems(ItemList<? extends T> other) {
        int start = items.size() == 0 ? 0 : items.keyAt(items.size() - 1) + 1;
        for (int i = 0; i < other.size(); i++) {
            items.put(start + i, other.items.valueAt(i));
        }
    }

    /** Replaces the item at this position. */
    public void replace(int position, T item) {
        items.setValueAt(position, item);
    }
}
