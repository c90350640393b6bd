/*
 * Translates RecyclerView scroll callbacks into AbsListView.OnScrollListener calls, passing null
 * where that interface expects the list view. State changes are mapped one to one. onScrolled
 * turns the layout manager's visible range into a first position, a visible count and an item
 * total, and forwards them only when one of them differs from the last forwarded set.
 */
package app.scroll;

import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollAdapter extends RecyclerView.OnScrollListener {
  private final AbsListView.OnScrollListener listener;
  /**
   * The -1 starting values can never equal a visible count, which is at least 0, so the first
   * onScrolled always forwards.
   */
  private int lastFirstVisible = -1;
  private int lastVisibleCount = -1;
  private int lastItemCount = -1;

  public RecyclerScrollAdapter(@NonNull AbsListView.OnScrollListener listener) {
    this.listener = listener;
  }

  @Override
  public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
    // Unknown RecyclerView states have no AbsListView counterpart.
    int scrollState = Integer.MIN_VALUE;
    switch (newState) {
      case RecyclerView.SCROLL_STATE_DRAGGING -> scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
      case RecyclerView.SCROLL_STATE_SETTLING -> scrollState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
      case RecyclerView.SCROLL_STATE_IDLE -> scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }
    listener.onScrollStateChanged(null, scrollState);
  }
  @Override
  public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
    // The cast and getAdapter() require a LinearLayoutManager and an attached adapter. The count
    // is the gap between the first and last visible positions: positions 3 to 7 give 4.
    LinearLayoutManager lm = (LinearLayoutManager) view.getLayoutManager();
    int firstVisibleItem = lm.findFirstVisibleItemPosition();
    int visibleItemCount = Math.abs(firstVisibleItem - lm.findLastVisibleItemPosition());
    int totalItemCount = view.getAdapter().getItemCount();
    if (firstVisibleItem != lastFirstVisible || visibleItemCount != lastVisibleCount || totalItemCount != lastItemCount) {
      listener.onScroll(null, firstVisibleItem, visibleItemCount, totalItemCount);
      lastFirstVisible = firstVisibleItem;
      lastVisibleCount = visibleItemCount;
      lastItemCount = totalItemCount;
    }
  }
}
