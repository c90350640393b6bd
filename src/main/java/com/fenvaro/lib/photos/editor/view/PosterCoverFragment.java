/*
 * Shows a horizontal, selectable list of poster templates and applies the chosen one through the
 * host's poster callback. Two asynchronous sources feed it: sticker rows for one group, observed
 * from the database and delivered to onItemsLoaded, and the poster cover list, taken from the host
 * or loaded through ImageViewModel. Once both exist, PosterLoadTask joins them by index into
 * PosterItems, and its completion on the main thread restores, applies or defaults the selection.
 * The bottom panel slides in and out with a ValueAnimator, and the shop button opens
 * PosterShopActivity, whose result selects a poster again by its path.
 */
package com.fenvaro.lib.photos.editor.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.DrawableResources;
import app.editor.EditorColorRes;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.ToolbarIds;
import app.editor2.PosterCoverAdapter2;
import app.entity.EffectItem;
import app.entity.MediaItem2;
import app.sticker.dao.DataViewModel;
import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;
import app.viewmodel.ImageViewModel;

import com.fenvaro.lib.photos.stickershop.activity.PosterShopActivity;

import editor.callback.EditorHost;
import callback.PosterEditorCallback;

import poster.PosterCover;
import poster.PosterItem;

import items.ItemList;

import util.ShopConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//  poster选择模块
public class PosterCoverFragment extends Fragment implements View.OnClickListener, PosterCoverAdapter2.PosterSelectListener {

    /**
     * Host activity when it implements EditorHost; it supplies the theme and the poster callback,
     * and while it is null posterListener also stays null.
     */
    private EditorHost editorCallback;
    /**
     * Sticker rows for this fragment's group; the same list object is refilled in place by
     * onItemsLoaded, and each PosterLoadTask copies it before building.
     */
    private List<EffectItem> sourceItems;
    /**
     * Poster covers read by the same index as sourceItems, so entry i here is paired with sticker
     * row i.
     */
    private ItemList posterData;
    /**
     * Database group key, "posterCollage" followed by posterImageSize; for example size 4 gives
     * posterCollage4. It is also passed to the shop.
     */
    private String groupName;
    private Dao localRepository;
    private PosterCoverAdapter2 posterAdapter;
    /**
     * This list object is handed to the adapter in onViewCreated and is only cleared and refilled,
     * on the main thread, in onLoadFinished.
     */
    private List<PosterItem> posterItems = new ArrayList<>();
    private PosterEditorCallback posterListener;
    /**
     * Position in posterItems of the current poster; -1 means none, and onLoadFinished turns -1 or
     * an out-of-range value into 0.
     */
    private int selectedIndex = -1;
    private int posterImageSize;
    private EditorHost.ThemeStyle theme = EditorHost.ThemeStyle.DEFAULT;
    private int backgroundColor;
    private int selectedTint;
    private ValueAnimator slideAnimator;
    private LinearLayoutCompat bottomPanel;
    private LinearLayout panelView;
    private AppCompatImageView toggleButton;
    /**
     * Tracks the slide state rather than the view's visibility; hidePanel sets it false as soon as
     * the slide starts.
     */
    private boolean panelVisible = true;
    private RecyclerView posterList;
    private AppCompatImageView backButton;
    /**
     * Cover path of the selected poster, used to find its position again after the list is
     * rebuilt.
     */
    private String selectPath;
    private final String logTag = "PosterCoverFragment";
    /**
     * Set when the shop returned only a selected path, so that the next onLoadFinished applies
     * that path once.
     */
    private boolean useSelectPath = false;
    private RelativeLayout headerLayout;
    private LinearLayoutCompat shopButton;
    /**
     * True when the default locale's language is Arabic; onPosterSelected then scrolls one item
     * back.
     */
    private boolean rtlLayout;
    /**
     * When true, the first finished load selects and applies a poster even if the restored index
     * is valid.
     */
    private boolean initialLoad;
    /**
     * Links startActivityForResult in onClick to the check in onActivityResult.
     */
    private final int requestCode = 33;
    private boolean immersiveStatusBar;
    private boolean multipleMode;
    private boolean isDomestic;
    /**
     * Set when a missing cover was reset or a shop result arrived; the next onLoadFinished applies
     * selectPath again and clears it.
     */
    private boolean pendingReload;
    /**
     * While true, the poster-data observer does not start another PosterLoadTask. It starts true:
     * until the posters' items have arrived, onItemsLoaded starts the build.
     */
    private boolean dataLoading = true;

    /**
     * Builds the poster list from a copy of sourceItems and posterData off the main thread.
     * posterItems and the adapter are only updated in onPostExecute on the main thread.
     */
    private class PosterLoadTask extends AsyncTask<String, Integer, String> {
        /**
         * Copy taken on the main thread when the task is created, so later refills of sourceItems
         * do not change the list being iterated; the EffectItem objects themselves are shared, not
         * copied.
         */
        private final List<EffectItem> sourceSnapshot;
        /**
         * Filled in the background and copied into posterItems in onLoadFinished.
         */
        private final List<PosterItem> builtItems = new ArrayList<>();

        PosterLoadTask() {
            sourceSnapshot = new ArrayList<>(sourceItems);
        }

        @Override
        protected String doInBackground(String... strings) {
            return buildPosterList(strings);
        }

        /**
         * Runs in two passes. The first resets every hue-2 row whose cover file no longer exists
         * to hue 1, with position and line count 0, and flags pendingReload. The second keeps only
         * rows with hue 0 or 2 and a non-empty cover that also have a non-null cover at the same
         * index of posterData, so a row reset in the first pass drops out. Always returns null.
         */
        protected String buildPosterList(String... strings) {
            dataLoading = true;
            List<EffectItem> sourceItems = sourceSnapshot;
            List<PosterItem> posterItems = builtItems;
            for (int i = 0; i < sourceItems.size(); i++) {
                EffectItem item = sourceItems.get(i);
                item.getLineCount();
                // A reset here changes the EffectItem object that sourceItems also holds, because
                // the snapshot copies references only.
                if (item.getHue() == 2 &&
                        !TextUtils.isEmpty(item.getCover()) && !new File(item.getCover()).exists()) {
                    pendingReload = true;
                    item.setHue(1);
                    item.setPosition(0);
                    item.setLineCount(0);
                    sourceItems.set(i, item);
                }
            }
            if (sourceItems != null) {
                if (posterItems != null && posterItems.size() > 0) {
                    posterItems.clear();
                }
                for (int i = 0; i < sourceItems.size(); i++) {
                    EffectItem item = sourceItems.get(i);
                    if ((item.getHue() != 0 && item.getHue() != 2)
                            || TextUtils.isEmpty(item.getCover())) {
                        continue;
                    }
                    if (posterData != null) {
                        // i is the row's position in the full sourceItems list, not in the
                        // filtered result, so posterData must line up with the complete row list.
                        PosterCover cover = (PosterCover) posterData.get(i);
                        if (cover != null) {
                            PosterItem posterItem = new PosterItem();
                            posterItem.setIndex(i);
                            posterItem.setTemplate(cover.getTemplate());
                            posterItem.setLabel(item.getTitle());
                            posterItem.setPosterCover(cover);
                            posterItem.setEffectItem(item);
                            posterItem.setType(item.getHue());
                            posterItem.setThumbnail(item.getThumbnail());
                            posterItems.add(posterItem);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            onLoadFinished(result);
        }

        /**
         * Runs on the main thread, and the order matters. The rebuilt list is installed first,
         * then the index is looked up by selectPath, then a pending shop or reset result is
         * applied, and only then is an out-of-range index replaced by 0. Example: if selectPath is
         * not found, the index is -1, becomes 0 and counts as a default selection, so poster 0 is
         * applied and the panel hides over 200 ms unless in multiple mode.
         */
        protected void onLoadFinished(String result) {
            super.onPostExecute(result);
            posterItems.clear();
            posterItems.addAll(builtItems);
            if (!TextUtils.isEmpty(selectPath)) {
                selectedIndex = findPosterIndex(selectPath);
            }
            if (pendingReload || useSelectPath) {
                useSelectPath = false;
                // For an empty selectPath this gives -1, and applyPosterPath then does nothing.
                selectedIndex = findPosterIndex(selectPath);
                pendingReload = false;
                applyPosterPath(selectPath);
            }

            // Default selection
            boolean defaultSelect = false;
            if (selectedIndex == -1 || selectedIndex >= posterItems.size()) {
                selectedIndex = 0;
                defaultSelect = true;
            }
            // Passes the shared list itself together with the chosen index.
            posterAdapter.setPosters(posterItems, selectedIndex);
            posterList.scrollToPosition(selectedIndex);
            if (defaultSelect || initialLoad) {
                initialLoad = false;
                // Guards the empty list: selectedIndex is 0 then, and get(0) would throw.
                if (posterItems != null && posterItems.size() > 0) {
                    PosterItem item = posterItems.get(selectedIndex);
                    onPosterSelected(selectedIndex, item);
                }
                if (!multipleMode) {
                    hidePanel(200, false);
                }
            }
        }
    }

    /**
     * Clears the adapter's selection mark at selectedIndex, then applies that poster's cover with
     * the given path. Nothing happens without a listener or with selectedIndex -1. When only the
     * range check, the path check or the cover check fails, the selection reset has still been
     * done.
     */
    public void applyPosterPath(String path) {
        if (posterListener != null && selectedIndex != -1) {
            posterAdapter.resetSelection(selectedIndex);
            if (posterItems != null && selectedIndex < posterItems.size()) {
                PosterItem poster = posterItems.get(selectedIndex);
                PosterCover cover = poster.getPosterCover();
                if (!TextUtils.isEmpty(path) && cover != null) {
                    posterListener.applyPoster(cover, path, selectedIndex);
                }
            }
        }
    }

    /**
     * 查找路径的位置
     */
    private int findPosterIndex(final String path) {
        // Compares path with each poster's media cover path and returns the first match; returns
        // -1 when nothing matches or when path is empty.
        int index = -1;
        for (int i = 0; i < posterItems.size(); i++) {
            PosterItem item = posterItems.get(i);
            MediaItem2 mediaItem2 = item.getMedia();
            if (!TextUtils.isEmpty(path)) {
                if (path.equals(mediaItem2.getCover())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 数据准备好了
     */
    private void onItemsLoaded(List<EffectItem> list) {
        // Replaces the rows in place. If covers are already known, the build starts now; otherwise
        // dataLoading is cleared so that the cover observer starts the build when covers arrive. A
        // null list is ignored.
        if (list != null && sourceItems != null) {
            sourceItems.clear();
            sourceItems.addAll(list);
            if (posterData != null) {
                new PosterLoadTask().execute();
            } else
                dataLoading = false;
        }
    }

    /**
     * Observes covers with the view lifecycle owner, so it must be called after the view exists.
     * Each non-null emission replaces posterData and starts a build only when rows arrived earlier
     * without covers, that is, when dataLoading is false.
     */
    private void loadPosterData() {
        if (posterData != null)
            return;
        ImageViewModel model = new ViewModelProvider(this)
                .get(ImageViewModel.class);
        model.loadPosters(posterImageSize, isDomestic).observe(getViewLifecycleOwner(),
                new Observer<ItemList>() {
                    @Override
                    public void onChanged(ItemList itemList) {
                        if (itemList != null) {
                            posterData = itemList;
                            if (!dataLoading)
                                new PosterLoadTask().execute();
                        }
                    }
                });
    }

    /**
     * Defaults are a black background and a white selection tint; onCreate may override both.
     */
    public PosterCoverFragment() {
        sourceItems = new ArrayList<>();
        //默认背景色黑色
        this.backgroundColor = Color.rgb(0, 0, 0);
        this.selectedTint = Color.rgb(255, 255, 255);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity host = getActivity();
        if (host instanceof EditorHost) {
            this.editorCallback = (EditorHost) host;
        }
        Bundle args = getArguments();
        if (args != null) {
            // Restores the selection; a missing key reads as 0.
            selectedIndex = args.getInt("layoutSelectPosition");
            selectPath = args.getString("key_select_path");
            posterImageSize = args.getInt("posterImageSize");
            initialLoad = args.getBoolean("layoutInitLoad");
            multipleMode = args.getBoolean("isNewMultiple");

            groupName = "posterCollage" + posterImageSize;
            immersiveStatusBar = args.getBoolean("isImmersiveStatusBar", false);
            isDomestic = args.getBoolean("key_is_domestic", false);
        }

        if (editorCallback != null) {
            theme = editorCallback.getThemeStyle();
        }

        // Only the white theme replaces the selection tint; every other theme keeps white.
        if (theme == EditorHost.ThemeStyle.WHITE) {
            this.backgroundColor = getResources().getColor(EditorColorRes.editor_white_mode_color);
            this.selectedTint = getResources().getColor(EditorColorRes.editor_white_mode_bg_color);
        } else {
            this.backgroundColor = getResources().getColor(EditorColorRes.editor_default_color);
        }
        Locale llocal = Locale.getDefault();
        if (llocal.getLanguage() != null && llocal.getLanguage().trim().equals("ar")) {
            rtlLayout = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutRes = EditorLayoutRes.fragment_poster_cover;
        if (multipleMode) {
            layoutRes = EditorLayoutRes.fragment_poster_cover_multiple;
        }
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when a poster after the first is selected (index above 0 and below the row
        // count) and no reload is pending. Each hue-2 row whose cover file is gone gets its own
        // background thread, which asks the DAO to rewrite it, and the selection falls back to 0.
        if (sourceItems != null && selectedIndex < sourceItems.size() && !pendingReload && selectedIndex > 0) {
            boolean hasChange = false;
            for (int i = 0; i < sourceItems.size(); i++) {
                EffectItem item = sourceItems.get(i);
                String path = item.getCover();
                if (!TextUtils.isEmpty(path) && item.getHue() == 2) {
                    if (!new File(path).exists()) {
                        new Thread(new Runnable() { // 开启后台线程
                            @Override
                            public void run() {
                                if (localRepository != null) {
                                    localRepository.rewritePosterSticker(item);
                                }
                            }
                        }).start();
                        hasChange = true;
                    }
                }
            }
            if (hasChange) {
                selectedIndex = 0;
                if (posterAdapter != null) {
                    posterAdapter.setSelectedPosition(0);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = view.findViewById(EditorIdRes.iv_poster_shop);
        posterList = view.findViewById(EditorIdRes.rv_poster_cover);
        backButton.setOnClickListener(this);
        bottomPanel =  view.findViewById(EditorIdRes.ll_poster_bottom);
        panelView =  view.findViewById(EditorIdRes.ll_poster_panel);
        toggleButton = view.findViewById(EditorIdRes.iv_poster_toggle);
        toggleButton.setOnClickListener(this);
        headerLayout = view.findViewById(EditorIdRes.rl_poster_header);
        shopButton = view.findViewById(EditorIdRes.ll_poster_shop);
        shopButton.setOnClickListener(this);

        LinearLayoutManager llManager = new LinearLayoutManager(requireContext(),
                RecyclerView.HORIZONTAL, false);
        posterList.setLayoutManager(llManager);

        if (editorCallback != null) {
            posterListener = editorCallback.getPosterCallback();
            // If the host already holds covers, loadPosterData is skipped and the row observer
            // starts the build.
            posterData = posterListener.getPosterData();
            if (posterData == null) {
                loadPosterData();
            }
        }

        // The adapter receives the shared posterItems list, which later builds refill in place.
        posterAdapter = new PosterCoverAdapter2(getActivity(),
                posterItems, multipleMode);
        posterList.setAdapter(posterAdapter);
        posterAdapter.setOnPosterSelectListener(this);
        StickerDatabase database = StickerDatabase.getInstance(getActivity());
        localRepository = database.getDao();
        DataViewModel dataViewModel = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication()).create(DataViewModel.class);
        // Each emission of the group's rows goes to onItemsLoaded, which may start a new build.
        dataViewModel.observePosterStickersByGroup(groupName).observe(getViewLifecycleOwner(), items -> onItemsLoaded(items));

        // Any theme other than the default gets the tinted panel, a tinted back icon and the white
        // toggle icon.
        if (theme != EditorHost.ThemeStyle.DEFAULT) {
            panelView.setBackgroundColor(selectedTint);
            backButton.setColorFilter(getResources().getColor(EditorColorRes.editor_white_mode_icon_color));
            toggleButton.setImageResource(DrawableResources.ic_poster_toggle_white);
        } else {
            toggleButton.setImageResource(DrawableResources.ic_poster_toggle);
        }
        // Multiple mode hides the header and back button and shows the shop button instead.
        if (multipleMode) {
            headerLayout.setVisibility(View.GONE);
            shopButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }

    }


    /**
     * 展示面板
     */
    private void showPanel() {
        // Slides bottomPanel up from the panel's current height to 0 over a fixed 500 ms; for
        // example, a 300 px panel goes from translationY 300 to 0. Poster clicks are enabled
        // again.
        if (panelView != null) {
            int height = panelView.getHeight();
            posterAdapter.setClickable(true);
            slideAnimator = ValueAnimator.ofFloat(1.0f * height, 0f);
            slideAnimator.setDuration(500);
            slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float translationY = (float) animation.getAnimatedValue();
                    bottomPanel.setTranslationY(translationY);
                }
            });
            slideAnimator.start();
            panelVisible = true;
            updateToggleState();
        }
    }

    /**
     * Slides down from 0 to the panel height over the given duration and blocks poster clicks.
     * panelVisible changes when the slide starts, so a second call during the slide takes the else
     * branch. With notify set, the listener gets onPanelHidden(false) after the slide ends, or
     * onPanelHidden(true) at once when there was nothing to hide.
     */
    public void hidePanel(int duration, final boolean notify) {
        if (panelView != null && panelVisible) {
            int height = panelView.getHeight();
            posterAdapter.setClickable(false);
            slideAnimator = ValueAnimator.ofFloat(0f, 1.0f * height);
            slideAnimator.setDuration(duration);
            slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float translationY = (float) animation.getAnimatedValue();
                    bottomPanel.setTranslationY(translationY);
                }
            });
            slideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (posterListener != null && notify) {
                        posterListener.onPanelHidden(false);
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
            panelVisible = false;
            updateToggleState();
        } else {
            if (posterListener != null && notify)
                posterListener.onPanelHidden(true);
        }
    }

    /**
     * Hiding uses the caller's duration, while showing always takes 500 ms.
     */
    public void togglePanel(int duration) {
        if (panelVisible) {
            hidePanel(duration, false);
        } else {
            showPanel();
        }
    }

    /**
     * 状态改变
     */
    private void updateToggleState() {
        // The toggle button is selected while the panel is hidden, so its drawable state follows
        // the panel.
        toggleButton.setSelected(!panelVisible);
    }

    @Override
    public void onPosterSelected(int position, PosterItem poster) {
        // The position is stored before the range check, so an out-of-range position is still
        // recorded. selectPath becomes the poster's media cover path so that a later rebuild can
        // find it. In RTL, selecting index 3 scrolls smoothly to position 2.
        selectedIndex = position;
        if (posterListener != null && posterItems != null
                && position < posterItems.size()) {
            MediaItem2 mediaItem2 = poster.getMedia();
            selectPath = mediaItem2.getCover();
            PosterCover cover = poster.getPosterCover();
            if (selectPath != null && cover != null) {
                posterListener.applyPoster(cover, selectPath, position);
            }
            if (selectedIndex >= 1 && rtlLayout)
                posterList.smoothScrollToPosition(selectedIndex - 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Activity activity = getActivity();
        // Handles only a successful result from the shop started in onClick. posterPath is used
        // first; if it is empty but selectPath is given, that path is kept and useSelectPath makes
        // the next build apply it. The lookup and applyPosterPath use posterPath only, so without
        // it the index is -1 and nothing is applied here; pendingReload leaves the rest to the
        // next onLoadFinished.
        if (resultCode == Activity.RESULT_OK
                && requestCode == this.requestCode) {
            String path = intent.getStringExtra("posterPath");
            String selectedPath = intent.getStringExtra("selectPath");
            selectPath = path;
            if (TextUtils.isEmpty(selectPath) && !TextUtils.isEmpty(selectedPath)) {
                useSelectPath = true;
                selectPath = selectedPath;
            }

            selectedIndex = findPosterIndex(path);
            pendingReload = true;
            applyPosterPath(path);
            if (selectedIndex >= 0) {
                posterList.scrollToPosition(selectedIndex);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the shop with the current selection, group and selected path under requestCode, so
        // that the result returns to onActivityResult.
        if (id == EditorIdRes.iv_poster_shop || id == EditorIdRes.ll_poster_shop) {
            Activity host  = getActivity();
            if (host != null) {
                Intent intent = new Intent(getActivity(), PosterShopActivity.class);
                intent.putExtra("selectPosition", selectedIndex);
                intent.putExtra("groupName", groupName);
                intent.putExtra("selectPath", selectPath);
                intent.putExtra(ShopConstants.extraFullScreen, immersiveStatusBar);
                intent.putExtra("key_shop_style_type", ShopConstants.getShopStyle());
                startActivityForResult(intent, requestCode);
                host.overridePendingTransition(ToolbarIds.flip, ToolbarIds.save);
            }
        } else if (id == EditorIdRes.iv_poster_toggle) {
            // The toggle is forwarded to the listener rather than calling togglePanel here.
            if (posterListener != null) {
                posterListener.onToggleClick();
            }
        }
    }
}
