/*
 * Shows a horizontal list of splicing layouts for one image count in a bottom bar that can slide
 * away, and reports the chosen layout to the host's SplicingListener. A LiveData query on the
 * "splicingCollage" group fills imageItems. Each change starts LoadSplicingItemsTask, which pairs
 * those rows with layouts from the host's ItemList, hands them to the adapter and restores the
 * selection by cover path. A selection can come from adapter taps, from the result of the shop
 * activity, or from a delayed handler message on first load. The fields selectedPosition,
 * lastPosition, selectPath and the flags selectionChanged, pathFromSelect, splicingClicked and
 * firstLoad are shared by the lifecycle callbacks and that task. onCreate must run before
 * onViewCreated, which reads groupName and listener.
 */
package com.fenvaro.lib.photos.editor.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.stickershop.activity.SplicingShopActivity;

import app.editor2.PosterListAdapter;
import app.sticker.dao.Dao;
import app.sticker.dao.DataViewModel;
import app.sticker.dao.StickerDatabase;
import app.entity.FrameItem;
import app.entity.MediaItem2;
import editor.callback.EditorHost;
import listeners.SplicingListener;
import items.ItemList;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.FirstIdBlock;
import app.editor.ThirdIdBlock;
import app.editor.ToolbarIds;
import util.ShopConstants;
import splicing.SplicingItem;
import splicing.SplicingLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The hosting activity must implement EditorHost. If it does not, listener, callback and
 * dataProvider stay null, so no items are built and no selection is reported.
 */
public class CategorySplicingCoverFragment extends Fragment implements View.OnClickListener, PosterListAdapter.PosterListSelectListener {
    private final String tag = "CategorySplicingCoverFragment";
    private EditorHost listener;
    /**
     * The adapter is constructed with this same list, and onPostExecute refills it in place rather
     * than replacing it.
     */
    private List<SplicingItem> splicingItems = new ArrayList<>();
    /**
     * Links startActivityForResult in onClick to the check in onActivityResult; the shop result is
     * accepted only with this code.
     */
    private final int requestCode = 33;
    private String groupName;
    /**
     * -1 means no selection; applySelectedPath does nothing while it is -1.
     */
    private int selectedPosition = -1;
    private PosterListAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout bottomToolbar;
    private AppCompatImageView shopButton;
    private AppCompatImageView toggleButton;
    private LinearLayout bottomLayout;
    private RelativeLayout slideLayout;
    private DelayedSelectHandler handler;
    private ItemList dataProvider;
    /**
     * Holds the latest rows from the observer and is mutated in place; LoadSplicingItemsTask works
     * on its own copy.
     */
    private List<FrameItem> imageItems = new ArrayList<>();
    /**
     * Set when the observer resets a row whose file is gone or when a shop result moves the
     * selection. It is cleared in onPostExecute, and while it is set onResume skips its file
     * check.
     */
    private boolean selectionChanged = false;
    /**
     * Set only when the shop returns a selectPath without a splicingPath, so that the next
     * onPostExecute reapplies the selection.
     */
    private boolean pathFromSelect = false;
    private Dao dataSource;
    private EditorHost.ThemeStyle themeStyle = EditorHost.ThemeStyle.DEFAULT;
    private int backgroundColor = Color.BLACK;
    /**
     * Stays white unless the theme is WHITE; any non-default theme paints the bottom layout with
     * it.
     */
    private int highlightColor = Color.WHITE;
    private SplicingListener callback;
    private int splicingImageSize;
    /**
     * True while the bar is shown. hideSplicingBar animates only from this state.
     */
    private boolean expanded = true;
    private ValueAnimator slideAnimator;
    private boolean rightToLeft = false;
    /**
     * The previous selection; onPostExecute reports a selection only when it differs from this or
     * when splicingClicked is set.
     */
    private int lastPosition = 0;
    /**
     * True until the first onPostExecute finishes; it chooses the delayed, bar-hiding path for the
     * first report.
     */
    private boolean firstLoad = true;
    /**
     * Forces onPostExecute to report the selection once even when the position has not changed.
     */
    private boolean splicingClicked = false;
    private boolean immersiveStatusBar = false;
    private int deviceLevel = 1;

    private String selectPath;

    public CategorySplicingCoverFragment() {
    }

    /**
     * Scans linearly and returns the first item whose cover equals coverPath, or -1 when the path
     * is null, empty or absent. For example, covers [a, b, c] and path "b" give 1.
     */
    private int findPositionByPath(String coverPath) {
        int position = -1;
        for (int i = 0; i < splicingItems.size(); i++) {
            MediaItem2 currentItem = splicingItems.get(i).getMediaItem();
            String cover = currentItem.getCover();
            if (!TextUtils.isEmpty(coverPath) && coverPath.equals(cover)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Clears the adapter's mark at the current selection, then reports that item with the notify
     * flag false. The report needs a callback, a valid index and a non-empty path. The path given
     * may differ from the field selectPath: onActivityResult passes splicingPath, which can be
     * empty, and in that case nothing is reported here.
     */
    public void applySelectedPath(String selectPath) {
        if (callback != null) {
            if (selectedPosition != -1) {
                adapter.resetSelection(selectedPosition);
                if (splicingItems != null && selectedPosition < splicingItems.size()) {
                    SplicingLayout item = splicingItems.get(selectedPosition).getLayout();
                    if (!TextUtils.isEmpty(selectPath) && item != null) {
                        callback.onSplicingSelected(item, selectPath, selectedPosition, false);
                    }
                }
            }
        }
    }

    /**
     * Slides slideLayout down by the bottom layout's height and blocks list clicks. If the bar is
     * already collapsed or has no view, a hide request reports onSplicingBarHidden(true) at once.
     * Otherwise the report is false and comes only when the animation ends. For example, with a
     * height of 180 px the translation runs from 0 to 180.
     */
    public void hideSplicingBar(int duration, boolean isHide) {
        if (bottomLayout == null || !expanded) {
            if (callback != null && isHide) {
                callback.onSplicingBarHidden(true);
            }
            return;
        }
        int height = bottomLayout.getHeight();
        adapter.setClickable(false);
        slideAnimator = ValueAnimator.ofFloat(0, 1.0f * height);
        slideAnimator.setDuration(duration);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                slideLayout.setTranslationY(value);
            }
        });
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null && isHide) {
                    callback.onSplicingBarHidden(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideAnimator.start();
        // The state flips as soon as the animation starts, so a toggle during the slide starts the
        // reverse animation.
        expanded = false;
        updateToggleIcon();
    }

    /**
     * Unlike hideSplicingBar it does not check expanded, and it always slides from the full height
     * back to 0 over 500 ms, re-enabling clicks.
     */
    public void showSplicingBar() {
        if (bottomLayout == null) {
            return;
        }
        int height = bottomLayout.getHeight();
        adapter.setClickable(true);
        slideAnimator = ValueAnimator.ofFloat(height * 1.0f, 0);
        slideAnimator.setDuration(500);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                slideLayout.setTranslationY(y);
            }
        });
        slideAnimator.start();
        expanded = true;
        updateToggleIcon();
    }

    /**
     * The duration applies only to hiding; showing always takes 500 ms.
     */
    public void toggleSplicingBar(int dur) {
        if (expanded) {
            hideSplicingBar(dur, false);
        } else {
            showSplicingBar();
        }
    }

    /**
     * Called by the adapter, by DelayedSelectHandler and by onPostExecute. When smoothScroll is
     * true, the old selection is first kept in lastPosition. The cover path is stored in
     * selectPath so that later reloads find the same item by path even if its index shifts. The
     * callback is told with the notify flag true.
     */
    @Override
    public void onPosterListSelected(int position, boolean smoothScroll) {
        if (smoothScroll) {
            lastPosition = selectedPosition;
        }
        selectedPosition = position;
        if (callback != null && splicingItems != null && position < splicingItems.size()) {
            String selectPath = splicingItems.get(position).getMediaItem().getCover();
            this.selectPath = selectPath;
            SplicingLayout item = splicingItems.get(position).getLayout();
            if (selectPath != null && item != null) {
                callback.onSplicingSelected(item, selectPath, position, true);
            }
            // Only from index 1 on in right-to-left locales, the list scrolls to the index before the
            // selection.
            if (selectedPosition >= 1 && rightToLeft) {
                recyclerView.smoothScrollToPosition(selectedPosition - 1);
            }
        }
    }

    /**
     * The shop returns splicingPath, selectPath and splicingClick, and splicingPath takes
     * precedence. For example, with the current selection 2 and a splicingPath matching item 5,
     * the selection becomes 5, is reported with false and the list scrolls to it. A path not yet
     * in the list gives -1, nothing is reported or scrolled, and onPostExecute resolves it after
     * the next reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            String splicingPath = data.getStringExtra("splicingPath");
            String selectPath = data.getStringExtra("selectPath");
            splicingClicked = data.getBooleanExtra("splicingClick", false);
            if (!TextUtils.isEmpty(splicingPath)) {
                this.selectPath = splicingPath;
            }
            // selectPath is used only when no splicingPath came back; it is applied later by
            // onPostExecute, since applySelectedPath gets the empty splicingPath.
            if (TextUtils.isEmpty(splicingPath) && !TextUtils.isEmpty(selectPath)) {
                pathFromSelect = true;
                this.selectPath = selectPath;
            }
            int position = findPositionByPath(this.selectPath);
            if (position != selectedPosition) {
                selectedPosition = position;
                selectionChanged = true;
                applySelectedPath(splicingPath);
                if (selectedPosition != -1 && selectedPosition < splicingItems.size()) {
                    recyclerView.smoothScrollToPosition(selectedPosition);
                }
            }
        }
    }

    /**
     * The shop button opens SplicingShopActivity with the current selection, group and path, and
     * onActivityResult handles its result. The toggle button leaves the slide to the host's
     * callback instead of calling toggleSplicingBar itself.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == EditorIdRes.splicingShop) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), SplicingShopActivity.class);
                intent.putExtra("selectPosition", selectedPosition);
                intent.putExtra("groupName", groupName);
                intent.putExtra("selectPath", selectPath);
                intent.putExtra(ShopConstants.IMMERSIVE, immersiveStatusBar);
                intent.putExtra("key_shop_style_type", ShopConstants.getShopStyle());
                startActivityForResult(intent, this.requestCode);
                getActivity().overridePendingTransition(ToolbarIds.flip, ToolbarIds.save);
            }
        } else if (id == EditorIdRes.splicingToggle) {
            if (callback != null) {
                callback.onToggleClicked();
            }
        }
    }

    /**
     * Reads the launch arguments and theme before the view exists. Without arguments, groupName
     * stays null. Missing int keys read as 0, so selectedPosition then starts at 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorHost) {
            listener = (EditorHost) activity;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            firstLoad = true;
            selectedPosition = arguments.getInt("layoutSelectPosition");
            boolean paint = arguments.getBoolean("layoutInitLoad");
            selectPath = arguments.getString("initSelectPath");
            deviceLevel = arguments.getInt("deviceLevel");
            immersiveStatusBar = arguments.getBoolean("isImmersiveStatusBar", false);
            // layoutInitLoad makes the first onPostExecute report the initial selection even
            // though it matches lastPosition.
            if (paint) {
                splicingClicked = true;
            }
            // Starting lastPosition at the initial selection means the first load reports only on
            // a change or when splicingClicked is set.
            lastPosition = selectedPosition;
            splicingImageSize = arguments.getInt("splicingImageSize");
            // For example, splicingImageSize 3 gives the group "splicingCollage3". This key is
            // used both for observeSplicingStickersByGroup and for the shop.
            groupName = "splicingCollage" + splicingImageSize;
        }
        if (listener != null) {
            themeStyle = listener.getThemeStyle();
        }
        if (themeStyle == EditorHost.ThemeStyle.WHITE) {
            backgroundColor = getResources().getColor(FirstIdBlock.whiteBackground);
            highlightColor = getResources().getColor(FirstIdBlock.whiteBarBackground);
        } else {
            backgroundColor = getResources().getColor(FirstIdBlock.darkBackground);
        }
        // Only the Arabic language code turns on the right-to-left scroll offset used in
        // onPostersListSelected.
        if (Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().trim().equals("ar")) {
            rightToLeft = true;
        }
    }

    /**
     * Drops any pending delayed selection so it cannot fire after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(EditorLayoutRes.fragmentSplicingCover, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs only when no reload has already changed the selection and the selection is
        // past index 0. Downloaded backgrounds whose file is gone are updated through updateSplicingSticker
        // on a separate thread, and the selection falls back to 0.
        if (imageItems != null && selectedPosition < imageItems.size() && !selectionChanged) {
            if (selectedPosition > 0) {
                boolean havSplicingBg = false;
                for (int i = 0; i < imageItems.size(); i++) {
                    FrameItem frameItem = imageItems.get(i);
                    String bgPath = frameItem.getPath();
                    if (!TextUtils.isEmpty(bgPath)
                            && frameItem.getPriority() == 2) {
                        File file = new File(bgPath);
                        if (!file.exists()) {
                            // Each missing file gets its own thread so the database write stays
                            // off the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataSource != null) {
                                        dataSource.updateSplicingSticker(frameItem);
                                    }
                                }
                            }).start();
                            havSplicingBg = true;
                        }
                    }
                }
                if (havSplicingBg) {
                    selectedPosition = 0;
                    if (adapter != null) {
                        adapter.setSelectedPosition(0);
                    }
                }
            }
        }
    }

    /**
     * Looks up the views first, then the handler and the horizontal layout manager. It takes the
     * callback and ItemList from the host, binds the adapter to splicingItems and starts observing
     * the sticker group. The observer is tied to the view lifecycle, so it stops when the view is
     * destroyed.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shopButton = view.findViewById(EditorIdRes.splicingShop);
        recyclerView = view.findViewById(EditorIdRes.splicingList);
        shopButton.setOnClickListener(this);
        slideLayout = view.findViewById(EditorIdRes.splicingSlideLayout);
        bottomLayout = view.findViewById(EditorIdRes.splicingBottomLayout);
        toggleButton = view.findViewById(EditorIdRes.splicingToggle);
        toggleButton.setOnClickListener(this);
        bottomToolbar = view.findViewById(EditorIdRes.splicingToolbar);
        handler = new DelayedSelectHandler(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        if (listener != null) {
            callback = listener.getSplicingListener();
            // Assumes getSplicingListener returns non-null whenever the host implements
            // EditorHost.
            dataProvider = callback.getItemList();
        }

        adapter = new PosterListAdapter(getActivity(), splicingItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnPosterSelectListener(this);
        dataSource = StickerDatabase.getInstance(getActivity()).getDao();
        // The factory's create builds a new DataViewModel each time the view is created rather
        // than one kept in a ViewModel store.
        DataViewModel dataViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(DataViewModel.class);
        dataViewModel.observeSplicingStickersByGroup(groupName).observe(getViewLifecycleOwner(), new Observer<List<FrameItem>>() {
            @Override
            public void onChanged(List<FrameItem> frameItems) {
                // Replaces the contents of imageItems in place, keeping the database order that
                // the task relies on.
                if (frameItems != null && imageItems != null) {
                    imageItems.clear();
                    imageItems.addAll(frameItems);
                    for (int j = 0; j < imageItems.size(); j++) {
                        FrameItem frameItem = imageItems.get(j);
                        frameItem.getLineCount();
                        // A downloaded background whose file is gone falls back to the undownloaded state
                        if (frameItem.getPriority() == 2 && !TextUtils.isEmpty(frameItem.getPath())) {
                            File file = new File(frameItem.getPath());
                            if (!file.exists()) {
                                // Marks the selection as changed so that onResume skips its own
                                // file check and onPostExecute reapplies the selection.
                                selectionChanged = true;
                                frameItem.setPriority(1);
                                frameItem.setPosition(0);
                                frameItem.setLineCount(0);
                                imageItems.set(j, frameItem);
                            }
                        }
                    }
                    // Each emission starts a new task, which copies imageItems when it is
                    // constructed.
                    new LoadSplicingItemsTask().execute();
                }
            }
        });
        if (themeStyle != EditorHost.ThemeStyle.DEFAULT) {
            bottomLayout.setBackgroundColor(highlightColor);
            shopButton.setColorFilter(getResources().getColor(FirstIdBlock.whiteIconTint));
            toggleButton.setImageResource(ThirdIdBlock.toggleIconWhite);
        } else {
            toggleButton.setImageResource(ThirdIdBlock.toggleIcon);
        }
        // Unselected at start matches expanded being true.
        toggleButton.setSelected(false);
    }

    /**
     * The selected state marks the bar as collapsed.
     */
    private void updateToggleIcon() {
        toggleButton.setSelected(!expanded);
    }

    /**
     * Builds the items from a copy of imageItems off the main thread, and onPostExecute then puts
     * them into splicingItems on the main thread. The loop index m doubles as the index into
     * dataProvider, so imageItems must stay in the same order as the provider's items.
     */
    class LoadSplicingItemsTask extends AsyncTask<String, Void, String> {
        /**
         * The copy is made on the main thread when the task is created, so observer updates during
         * doInBackground do not change the loop.
         */
        private final List<FrameItem> frameSnapshot = new ArrayList<>(imageItems);
        private final List<SplicingItem> loadedItems = new ArrayList<>();

        @Override
        protected String doInBackground(String... arrays) {
            if (imageItems != null) {
                for (int m = 0; m < frameSnapshot.size(); m++) {
                    FrameItem frameItem = frameSnapshot.get(m);
                    // Only rows with priority 0 or 2 and a path become items. Skipped rows still
                    // advance m, so each item keeps its provider index. For example, priorities
                    // [0, 1, 2] give items with index 0 and 2 at adapter positions 0 and 1.
                    if ((frameItem.getPriority() == 0 || frameItem.getPriority() == 2) && !TextUtils.isEmpty(frameItem.getPath()) && dataProvider != null) {
                        SplicingLayout item = (SplicingLayout) dataProvider.get(m);
                        if (item != null) {
                            SplicingItem entity = new SplicingItem();
                            entity.setIndex(m);
                            entity.setType(item.getType());
                            entity.setLayout(item);
                            entity.setFrameItem(frameItem);
                            loadedItems.add(entity);
                        }
                    }
                }
            }

            return null;
        }

        /**
         * Runs on the main thread. It swaps in the new items and reapplies any pending path. It
         * then recomputes the selection from selectPath, falling back to 0, and on first load with
         * no path falls back to the initial position. After updating the adapter and scrolling, it
         * reports the selection only when it moved or splicingClicked is set.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (splicingItems != null && splicingItems.size() > 0) {
                splicingItems.clear();
            }
            splicingItems.addAll(loadedItems);
            if (selectionChanged || pathFromSelect) {
                pathFromSelect = false;
                selectionChanged = false;
                applySelectedPath(selectPath);
            }
            selectedPosition = findPositionByPath(selectPath);
            if (selectedPosition == -1) {
                selectedPosition = 0;
            }
            if (lastPosition < 0) {
                lastPosition = 0;
            }
            // On the first load with no path, the selection returns to the initial argument
            // position and takes its cover as selectPath; an empty list leaves selectPath empty.
            if (firstLoad && TextUtils.isEmpty(selectPath)) {
                selectedPosition = lastPosition;
                if (selectedPosition < splicingItems.size() && splicingItems.get(selectedPosition) != null) {
                    selectPath = splicingItems.get(selectedPosition).getMediaItem().getCover();
                }
            }
            adapter.setPosters(splicingItems, selectedPosition);
            if (selectedPosition < splicingItems.size()) {
                recyclerView.smoothScrollToPosition(selectedPosition);
            }
            if (selectedPosition != lastPosition || splicingClicked) {
                splicingClicked = false;
                lastPosition = selectedPosition;
                if (firstLoad && handler != null) {
                    // On first load the bar is hidden and the selection is applied after a delay
                    int dur = (int) (200 * splicingImageSize);
                    hideSplicingBar(200, false);
                    handler.sendEmptyMessageDelayed(DelayedSelectHandler.POSTER_LIST_SELECT, dur);
                } else {
                    onPosterListSelected(selectedPosition, false);
                }
            }
            firstLoad = false;
        }
    }

    /**
     * Runs on the main looper and holds the fragment only weakly, so a pending message does not
     * keep a destroyed fragment alive. It reads the fragment's current selectedPosition when the
     * message is handled, not when it was sent.
     */
    private static class DelayedSelectHandler extends Handler {
        public static final int POSTER_LIST_SELECT = 1;

        private final WeakReference fragmentWeakReference;

        public DelayedSelectHandler(CategorySplicingCoverFragment fragment) {
            super(Looper.getMainLooper());
            fragmentWeakReference = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            CategorySplicingCoverFragment fragment = (CategorySplicingCoverFragment) fragmentWeakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case POSTER_LIST_SELECT:
                        fragment.onPosterListSelected(fragment.selectedPosition, false);
                        break;
                }
            }
        }
    }

}
