/*
 * Lets Glide's ListPreloader, an AbsListView scroll listener, be driven by a RecyclerView. The
 * constructor builds the preloader and wraps it in a RecyclerScrollAdapter, and each onScrolled
 * call is passed through to that wrapper.
 */
package app.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;

public final class PreloadScrollListener extends RecyclerView.OnScrollListener {

  private final RecyclerScrollAdapter scrollListener;

  public PreloadScrollListener(RequestManager requestManager, ListPreloader.PreloadModelProvider preloadModelProvider, ListPreloader.PreloadSizeProvider preloadDimensionProvider, int maxPreload) {
    ListPreloader preloader =
      new ListPreloader(requestManager, preloadModelProvider, preloadDimensionProvider, maxPreload);
    scrollListener = new RecyclerScrollAdapter(preloader);
  }

  /**
   * Only scroll offsets are passed on; scroll state changes reach the inherited empty
   * onScrollStateChanged, so the preloader never sees them.
   */
  @Override public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
    scrollListener.onScrolled(view, dx, dy);
  }
}
