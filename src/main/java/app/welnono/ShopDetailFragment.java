/*
 * Shows one shop item (poster, splicing or free type), lets the user download it, and then either
 * returns its local path to the host activity or opens the image picker. Arguments are read in
 * onCreate and become the fragment's fields. onViewCreated binds the views, registers a
 * connectivity receiver and starts the single loader that matches itemType. That loader observes
 * the database, caches the item, sets its preview and shows either the download button or a
 * finished bar. A download click enqueues a WorkManager job whose progress drives the bar; success
 * leads into completeSelection. The isDownloading flag gates clicks and view resets while a job
 * runs.
 */
package app.welnono;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.fenvaro.lib.photos.download.remote.DownLoadSingleFileWork;
import com.fenvaro.lib.photos.stickershop.view.DownLoadProgressView;
import com.fenvaro.lib.photos.stickershop.view.DrawableCenterTextView;

import app.entity.EffectItem;
import app.entity.FrameItem;
import app.entity.MediaItem2;
import app.entity.TransitionItem;

import app.sticker.dao.DataViewModel;
import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;

import config.AdManager;

import picker.ImagePicker;
import picker.PickerManager;
import picker.StickerManager;

import util.ShopConstants;

import res.ResColor;
import res.ResDrawable;
import res.ResId;
import res.ResLayout;
import res.ResString;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailFragment extends Fragment implements View.OnClickListener {

    private SharedPreferences preferences;
    private boolean needUpdate;
    private int backgroundType;
    private String groupName;
    /**
     * Stays -1 only when the fragment has no arguments bundle; onCreate otherwise defaults it to
     * 0. At -1 the range check in loadFreeItems fails, so no free item is picked.
     */
    private int itemPosition = -1;
    private String previewUrl;
    /**
     * The default applies only without arguments. With a bundle lacking the key, onCreate sets it
     * to null and none of the type branches match.
     */
    private String itemType = "free";
    private int layoutType;
    private AppCompatImageView previewImage;
    private AppCompatImageView closeButton;
    private DownLoadProgressView progressView;
    private DrawableCenterTextView downloadButton;
    private ConstraintLayout rootLayout;
    private Dao repository;
    private WorkManager workManager;
    private List splicingList = new ArrayList<>();
    private List posterList = new ArrayList<>();
    /**
     * Filled with the latest free-sticker list on every emission in loadFreeItems.
     */
    private List freeList = new ArrayList<>();
    private boolean hasLoaded = false;
    private FrameItem splicingItem;
    private EffectItem posterItem;
    private TransitionItem freeItem;
    private String localPath;
    private ImagePicker launcher;
    private String itemId;
    private int itemIndex = -1;
    /**
     * Written by NetworkReceiver on each connectivity broadcast.
     */
    private boolean isNetworkConnected = true;
    private NetworkReceiver connectivityReceiver;
    private boolean networkLost = false;
    /**
     * Percent from 0 to 100 shown on the progress bar. It is reset only on failure, so a click
     * after a success shows "100%".
     */
    private int downloadProgress = 0;
    /**
     * Set at the start of observeDownload and cleared only on SUCCEEDED or FAILED. While it is
     * set, download and bar clicks and updateProgressView all return early.
     */
    private boolean isDownloading = false;
    private String theme = "default";
    /**
     * Loaded from a string resource in onViewCreated and shown on the bar once the item is
     * complete.
     */
    private String progressText = "";
    private boolean fullScreen = false;
    /**
     * When true, completeSelection hands the cover path back through setResult instead of
     * launching the picker.
     */
    private boolean returnResult = false;
    private final String TAG = "ShopDetailFragment";

    /**
     * Holds the cover of the loaded item only if that item was locked when observed. Otherwise it
     * stays null.
     */
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Reads the flag from a private preferences file named after the package, defaulting to
        // false.
        needUpdate = preferences.getBoolean("needUpdate", false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(ResLayout.fragment_shop_detail, container, false);
        return view;
    }

    /**
     * Shows the finished state when the download is completed, otherwise the download button.
     */
    private void updateProgressView(boolean isDownLoadCompleted) {
        // Without this, an observer firing during a running job would replace the live percentage
        // with the static done or button state.
        if (isDownloading) {
            return;
        }
        // Both branches reset the background, so the bar looks the same whichever state it came
        // from.
        if (isDownLoadCompleted) {
            downloadButton.setVisibility(View.GONE);
            progressView.setProgress(100);
            progressView.setText(progressText);
            progressView.setBackground(getResources().getDrawable(ResDrawable.bg_download_progress));
            progressView.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            progressView.setProgress(0);
            progressView.setBackground(getResources().getDrawable(ResDrawable.bg_download_progress));
            progressView.setText(progressText);
        }
    }

    // ---- Lifecycle ----

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its declared default.
        if (getArguments() != null) {
            backgroundType = getArguments().getInt("key-background-type", 0);
            itemPosition = getArguments().getInt(ShopConstants.ITEM_POSITION, 0);
            groupName = getArguments().getString("groupName");
            previewUrl = getArguments().getString(ShopConstants.PREVIEW_URL);
            // A null or empty preview URL falls back to a fixed default address.
            if (TextUtils.isEmpty(previewUrl)) {
                previewUrl = "https://cdn.example/photolib/poster_collage/posterCollage3/thumb/preview_3_3.webp";
            }

            itemType = getArguments().getString(ShopConstants.ITEM_TYPE);
            // A missing theme becomes null, and setBackgroundByTheme then leaves the layout
            // background unchanged.
            theme = getArguments().getString(ShopConstants.THEME);
            // Layout type defaults to 2 and is forwarded unchanged to the picker launch.
            layoutType = getArguments().getInt(ShopConstants.POSTER_LAYOUT_TYPE, 2);
            itemIndex = getArguments().getInt(ShopConstants.SELECT_ITEM_INDEX, -1);
            fullScreen = getArguments().getBoolean(ShopConstants.FULLSCREEN, false);
            itemId = getArguments().getString(ShopConstants.ITEM_ID);
            returnResult = getArguments().getBoolean(ShopConstants.RESULT, returnResult);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewImage = view.findViewById(ResId.preview_image);
        closeButton = view.findViewById(ResId.close_button);
        progressView = view.findViewById(ResId.download_progress);
        downloadButton = view.findViewById(ResId.download_button);
        rootLayout = view.findViewById(ResId.root_layout);
        // Only in the non-fullscreen case does the root pad itself for the system bars.
        if (!fullScreen) {
            rootLayout.setFitsSystemWindows(true);
        }
        closeButton.setOnClickListener(this);
        progressView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // This must come after rootLayout is bound, because the method colors that view.
        setBackgroundByTheme();

        // All data setup needs the host activity, and the loaders below also dereference
        // getActivity().getApplication().
        if (getActivity() != null) {
            repository = StickerDatabase.getInstance(getActivity()).getDao();
            workManager = WorkManager.getInstance(getActivity());
            // Registered here and unregistered in onDestroyView, so the receiver lives exactly as
            // long as the view.
            registerNetworkReceiver();

            PickerManager stickerManager = StickerManager.getPickerManager();
            if (stickerManager != null) {
                launcher = stickerManager.getImagePicker();
            }
            progressText = getResources().getString(ResString.progress_text);

            // Exactly one loader runs for a known type. Any other value loads nothing, so download
            // clicks only swap the button for the bar.
            if ("poster".equals(itemType)) {
                loadPosterItem();
            } else if ("splicing".equals(itemType)) {
                loadSplicingItem();
            } else if ("free".equals(itemType)) {
                loadFreeItems();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips unregistering when registration never happened because there was no
        // activity.
        if (connectivityReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
        }
    }


    // ---- Actions ----

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResId.download_button) {
            if (isDownloading) {
                return;
            }
            // Checked before any view change, so with no network the button stays visible and only
            // a toast appears.
            if (!ShopConstants.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), ResString.network_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }
            // The bar replaces the button before the job starts. On a first click it reads "0%".
            progressView.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            progressView.setText(downloadProgress + "%");
            if (getActivity() != null) {
                if ("poster".equals(itemType) && posterItem != null) {
                    // Poster and splicing items pass getLineCount as the state, while free items
                    // pass getEndFrame.
                    startDownloadOrNotify(posterItem.getLineCount(), posterItem);
                } else if ("splicing".equals(itemType) && splicingItem != null) {
                    startDownloadOrNotify(splicingItem.getLineCount(), splicingItem);
                } else if ("free".equals(itemType) && freeItem != null) {
                    startDownloadOrNotify(freeItem.getEndFrame(), freeItem);
                }
            }

        } else if (id == ResId.close_button) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == ResId.download_progress) {
            if (isDownloading) {
                return;
            }
            // Taps that ShopConstants.isFastClick flags within 500 ms are dropped, so a double tap
            // cannot launch the picker twice.
            if (!ShopConstants.isFastClick(500)) {
                completeSelection();
            }
        }
    }


    // ---- Selection ----

    private void completeSelection() {
        // The item's isLocked value decides readiness, and its cover is the path that is handed
        // on.
        boolean completed = false;
        String itemLocalPath = "";
        if ("poster".equals(itemType) && posterItem != null) {
            completed = posterItem.isLocked();
            itemLocalPath = posterItem.getCover();
        } else if ("free".equals(itemType) && freeItem != null) {
            completed = freeItem.isLocked();
            itemLocalPath = freeItem.getCover();
        } else if ("splicing".equals(itemType) && splicingItem != null) {
            completed = splicingItem.isLocked();
            itemLocalPath = splicingItem.getCover();
        }
        // A picker, an activity and a ready item are all required. Otherwise the view falls back
        // to the download button so the user can try again.
        if (launcher != null && getActivity() != null && completed) {
            // In result mode, the cover goes back under the key "key_local_path" with RESULT_OK
            // and the activity closes. Otherwise the picker opens with the type, layout type and
            // item index.
            if (returnResult) {
                Intent intent = new Intent();
                intent.putExtra("key_local_path", itemLocalPath);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                launcher.launch(getActivity(), itemType, layoutType, itemIndex);
            }
        } else {
            progressView.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    // ---- Download ----

    private void startDownloadOrNotify(int endFrame, MediaItem2 item) {
        // A state of 1 means the item is already being downloaded.
        if (endFrame != 1) {
            observeDownload(item, itemPosition);
        } else {
            Toast.makeText(getActivity(), "Downloading!", Toast.LENGTH_SHORT).show();
        }
    }

    private void observeDownload(MediaItem2 item, int position) {
        // Set before enqueueing, so taps made while the job starts are already ignored.
        isDownloading = true;
        if (item != null) {
            // The returned LiveData is observed with the view's lifecycle owner, so updates stop
            // once the view is destroyed.
            LiveData<WorkInfo> liveData = DownLoadSingleFileWork.enqueueSingleFile(getActivity(), item);
            if (liveData != null) {
                liveData.observe(getViewLifecycleOwner(), new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(WorkInfo workInfo) {
                        Data progress = workInfo.getProgress();
                        if (progress != null) {
                            // Only three states are handled. Any other state, such as ENQUEUED,
                            // leaves the views and the flag as they are.
                            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                downloadProgress = 100;
                                // The flag must be cleared first, because updateProgressView(true)
                                // would otherwise return without showing the finished state.
                                isDownloading = false;
                                progressView.setProgress(downloadProgress);
                                progressView.setText(downloadProgress + "%");
                                updateProgressView(true);
                                // This uses the item cached by the loader observer. If that item
                                // is not locked, the bar reverts to the download button.
                                completeSelection();

                            } else if (workInfo.getState() == WorkInfo.State.RUNNING) {
                                // The worker reports its percent under "key-download-progress".
                                // When the key is absent, the value is 0, so a report without the
                                // key shows "0%".
                                int download = progress.getInt("key-download-progress", 0);
                                downloadProgress = download;
                                progressView.setProgress(downloadProgress);
                                progressView.setText(downloadProgress + "%");
                            } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                                downloadProgress = 0;
                                // Clearing the flag first lets updateProgressView(false) bring
                                // back the download button for a retry.
                                isDownloading = false;
                                progressView.setProgress(downloadProgress);
                                progressView.setText(downloadProgress + "%");
                                updateProgressView(false);
                                Toast.makeText(getActivity(), "Download failed ", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });
            }
        }
    }

    // ---- Item loading ----

    private void loadFreeItems() {
        // The factory's create builds the view model directly, so a fresh instance is made on each
        // call rather than one kept in a ViewModelStore.
        ViewModelProvider.AndroidViewModelFactory aimViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        DataViewModel viewModel = aimViewModelFactory.create(DataViewModel.class);
        viewModel.observeFreeStickers().observe(getViewLifecycleOwner(), new Observer<List<TransitionItem>>() {
            @Override
            public void onChanged(List<TransitionItem> transitionItems) {
                // Each emission replaces the contents of freeList with the new list.
                if (transitionItems != null && freeList != null) {
                    freeList.clear();
                    freeList.addAll(transitionItems);
                    // An out-of-range position keeps the previous freeItem. For example, position
                    // 3 with two items leaves it null on the first emission.
                    if (itemPosition >= 0 && itemPosition < transitionItems.size()) {
                        freeItem = transitionItems.get(itemPosition);
                    }
                    if (freeItem != null) {
                        // A zoom of 1 means the category is appended to the ad manager's base URL.
                        // Any other value previews the cover directly.
                        if (freeItem.getZoom() == 1) {
                            String url = AdManager.getBaseUrl() + freeItem.getCategory();
                            loadPreview(url);
                        } else {
                            loadPreview(freeItem.getCover());
                        }
                        if (freeItem.isLocked()) {
                            localPath = freeItem.getCover();
                        }
                        // The locked state decides between the finished bar and the download
                        // button.
                        updateProgressView(freeItem.isLocked());
                    }
                }
            }
        });
    }

    private void loadPosterItem() {
        ViewModelProvider.AndroidViewModelFactory aimViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        DataViewModel viewModel = aimViewModelFactory.create(DataViewModel.class);
        // Looks the item up by itemId. A null emission is ignored, so the last poster item stays
        // cached.
        viewModel.observePosterStickerByFileName(itemId).observe(getViewLifecycleOwner(), new Observer<EffectItem>() {
            @Override
            public void onChanged(EffectItem effectItem) {
                if (effectItem != null && posterList != null) {
                    posterItem = effectItem;
                    if (posterItem != null) {
                        // Poster previews always use the base URL plus the category, whatever the
                        // locked state.
                        String url = AdManager.getBaseUrl() + posterItem.getCategory();
                        if (posterItem.isLocked()) {
                            localPath = posterItem.getCover();
                        }
                        loadPreview(url);
                        updateProgressView(posterItem.isLocked());
                    }
                }
            }
        });
    }

    /**
     * Observes the splicing item with the current item id.
     */
    private void loadSplicingItem() {
        ViewModelProvider.AndroidViewModelFactory aimViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        DataViewModel viewModel = aimViewModelFactory.create(DataViewModel.class);
        viewModel.observeSplicingStickerByFileName(itemId).observe(getViewLifecycleOwner(), new Observer<FrameItem>() {

            @Override
            public void onChanged(@Nullable FrameItem item) {
                // Unlike the poster loader, a null emission here clears the cached item, so later
                // clicks do nothing.
                splicingItem = item;
                if (splicingItem != null) {
                    // At priority 0 the category is used as a complete URL. Otherwise it is
                    // appended to the base URL.
                    if (splicingItem.getPriority() == 0) {
                        loadPreview(splicingItem.getCategory());
                    } else {
                        String url = AdManager.getBaseUrl() + splicingItem.getCategory();
                        loadPreview(url);
                    }
                    if (splicingItem.isLocked()) {
                        localPath = splicingItem.getCover();
                    }
                    updateProgressView(splicingItem.isLocked());
                }
            }

        });

    }


    // ---- Factory ----

    public static ShopDetailFragment newInstance(int backgroundType,
                                                 String groupName,
                                                 int itemPosition,
                                                 String itemType,
                                                 int itemIndex,
                                                 int layoutType,
                                                 boolean fullScreen,
                                                 String theme,
                                                 String itemId, boolean returnResult) {
        // Each key written here is read back in onCreate, so the two must stay in step.
        ShopDetailFragment fragment = new ShopDetailFragment();
        Bundle args = new Bundle();
        args.putInt("key-background-type", backgroundType);
        args.putString("groupName", groupName);
        args.putString(ShopConstants.THEME, theme);
        args.putInt(ShopConstants.ITEM_POSITION, itemPosition);
        args.putString(ShopConstants.ITEM_TYPE, itemType);
        args.putInt(ShopConstants.SELECT_ITEM_INDEX, itemIndex);
        args.putInt(ShopConstants.POSTER_LAYOUT_TYPE, layoutType);
        args.putBoolean(ShopConstants.FULLSCREEN, fullScreen);
        args.putString(ShopConstants.ITEM_ID, itemId);
        args.putBoolean(ShopConstants.RESULT, returnResult);
        fragment.setArguments(args);
        return fragment;
    }


    // ---- Network ----

    private void registerNetworkReceiver() {
        if (getActivity() != null) {
            connectivityReceiver = new NetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // Listens only for connectivity change broadcasts.
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(connectivityReceiver, intentFilter);
        }
    }

    // ---- Views ----

    private void setBackgroundByTheme() {
        // Any theme other than these two keeps the background set by the layout.
        if ("default".equals(theme)) {
            rootLayout.setBackgroundColor(getResources().getColor(ResColor.shop_background_default));
        } else if ("white".equals(theme)) {
            rootLayout.setBackgroundColor(getResources().getColor(ResColor.shop_background_white));
        }
    }

    private void loadPreview(String urlPath) {
        // A null or empty path leaves the current image in place. A failed load shows the default
        // preview drawable.
        if (!TextUtils.isEmpty(urlPath)) {
            Glide.with(this).load(urlPath)
                    .error(ResDrawable.ic_preview_default)
                    .into(previewImage);
        }
    }

    /**
     * Tracks connectivity while the view exists and warns with a toast whenever the network is
     * lost.
     */
    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    isNetworkConnected = ShopConstants.isNetworkAvailable(context);
                    if (!isNetworkConnected) {
                        // Set on loss but never cleared when the connection returns.
                        networkLost = true;
                        Toast.makeText(getActivity(), ResString.network_unavailable, Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

}
