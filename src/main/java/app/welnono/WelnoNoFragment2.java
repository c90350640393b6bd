/*
 * Shows one sticker group in a two-column staggered grid and manages each item's download state.
 * onCreate restores settings from arguments or saved state, onCreateView picks a light or dark
 * layout from backgroundType, and onViewCreated builds the adapter before calling loadGroup.
 * loadGroup subscribes stickersObserver to the group's LiveData; the observer reorders the list,
 * starts progress tracking and resets items whose files are gone. Download clicks enqueue
 * WorkManager jobs whose progress is written back into the shared stickers list. Sticker clicks
 * open ShopDetailActivity, and a picked result finishes the host activity with a result intent.
 */
package app.welnono;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvaro.lib.photos.download.remote.DownLoadSingleFileWork;
import com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity;
import com.fenvaro.lib.photos.stickershop.view.RawYRecyclerView;

import app.sticker.dao.Dao;
import app.sticker.dao.DataViewModel;
import app.sticker.dao.StickerDatabase;
import app.shop.ui.StickerAdapter;
import app.entity.FrameItem;

import res.ResId;
import res.ResLayout;
import res.ResString;

import util.ShopConstants;
import config.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the adapter's click listener, so both download and sticker taps come back here and act
 * on the same stickers list the adapter was built with.
 */
public class WelnoNoFragment2 extends Fragment implements StickerAdapter.OnStickerClickListener {
    private final String tag = "WelnoNoFragment";
    private RawYRecyclerView recyclerView;
    private LinearLayout panelLayout;
    private StickerAdapter adapter;
    /**
     * Handed to the adapter in onViewCreated and refilled in place by updateStickers, so this
     * reference must not be replaced with a new list.
     */
    private List<FrameItem> stickers = new ArrayList<>();
    private int backgroundType;
    /**
     * Read from the "selectPosition" argument, where -1 means no selection; the observer compares
     * it against i + 1, so it is one-based.
     */
    private int selectPosition = -1;
    private boolean pathPicked = false;
    /**
     * Receives the id of the selected item whose downloaded file was found missing; -1 means none.
     */
    private long selectPosition3 = -1L;
    private List<FrameItem> stickerBuffer = new ArrayList<>();
    private boolean isSelect = false;
    private String groupName;
    private boolean fromEditor;
    private int requestCode;
    private int backgroundColor;
    private Dao stickerDao;
    private WorkManager workManager;
    private boolean networkConnected = true;
    private NetworkChangeReceiver networkReceiver;
    private boolean networkLost = false;
    private List<FrameItem> stickersBackup = new ArrayList<>();
    private int mProcess = 0;
    private boolean downloadClicked = false;
    private int shopType = 2;
    private String themeName;
    private LiveData<List<FrameItem>> stickersLiveData;
    private boolean locationEnabled = false;
    private boolean showAll = false;
    private boolean showDownloadButton = true;
    private int scrollPosition = 0;
    private boolean followSystem = false;
    private boolean shuffleEnabled = false;
    private RequestManager requestManager;
    private boolean needUpdate;
    private SharedPreferences preferences;
    private int posterPosition = 0;
    /**
     * Runs on every emission of the group query that loadGroup set up, and is re-attached each
     * time a new group is loaded.
     */
    private Observer<List<FrameItem>> stickersObserver = new Observer<List<FrameItem>>() {
        @Override
        public void onChanged(List<FrameItem> frameItems) {
            if (frameItems == null || stickers == null)
                return;
            // Rebuilds stickers from the fresh emission before the scan below, so the indexes used
            // here match what the adapter will be given.
            updateStickers(frameItems);
            for (int i = 0; i < stickers.size(); i++) {
                FrameItem item = stickers.get(i);
                // Within this class, lineCount 1 means downloading, 2 means done and 0 means not
                // downloaded, and startDownload and the reset below keep to that.
                if (item.getLineCount() == 1) { // 当前正在下载中的任务
                    observeDownloadProgress(item);
                }
                // Priority 2 with a path marks a finished download; the file check catches files
                // removed outside the app.
                if (item.getPriority() == 2 && !TextUtils.isEmpty(item.getPath())) {
                    String path = item.getPath();
                    File file = new File(path);
                    if (!file.exists()) { // 下载后的文件删除时修改下载状态为未下载状态
                        // Returns the item to the not-downloaded state: priority 1, progress 0,
                        // lineCount 0, the same values a failed download gets in startDownload.
                        item.setPriority(1);
                        item.setPosition(0);
                        item.setLineCount(0);
                        stickers.set(i, item);
                        // Because selectPosition is one-based, the item at list index 4 matches a
                        // selectPosition of 5; the selection is then cleared and remembered by id
                        // instead.
                        if (selectPosition == (i + 1)){
                            isSelect = true;
                            selectPosition = -1;
                            selectPosition3 = item.getId();
                        }
                        // Saves the reset item to the database on a new thread so the write stays
                        // off the main thread; the item object is shared with the list, so later
                        // changes to it also reach this write.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (stickerDao != null) {
                                    stickerDao.updateSplicingSticker(item);
                                }
                            }
                        }).start();
                    }
                }
            }
            // Pushes the reordered list and restores the last stored scroll position, which is 0
            // after loadGroup or the first visible item when scrolling last stopped.
            adapter.setItems(stickers);
            recyclerView.scrollToPosition(scrollPosition);
        }
    };

    /**
     * Moves locked items to the front. Each locked item is inserted at index 0, so their order is
     * reversed: items [A locked, B, C locked] give [C, A, B].
     */
    private void updateStickers(List<FrameItem> items) {
        if (null == stickers || null == items) return;
        List<FrameItem> list = new ArrayList<>();
        for (FrameItem item : items) {
            if (item.isLocked()) {
                list.add(0,item);
            } else {
                list.add(item);
            }
        }
        stickers.clear();
        // When shuffling, the original items are shuffled, so locked items get no priority.
        if (shuffleEnabled) {
            stickers.addAll(items);
            Collections.shuffle(stickers);
        }else {
            stickers.addAll(list);
        }

    }


    @Override
    public void onDownloadClick(FrameItem item, int position) {
        // Finds the item by id rather than trusting the adapter position, because the list may
        // have been reordered since it was drawn.
        int index = indexOfItem(item);
        if (ShopConstants.isNetworkConnected(getActivity())) {
            if (getActivity() != null && stickers != null) {
                adapter.updateItem(item, index);// 刷新当前条目状态
                int downloadState = stickers.get(index).getLineCount();
                // Ignores a second tap on an item already marked as downloading, so no duplicate
                // work is queued.
                if (downloadState != 1) { // 防止多次点击
                    startDownload(item, index);
                } else {
                    Toast.makeText(getActivity(), "Downloading!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), ResString.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the item as downloading, enqueues a single-file work request for it, and follows that
     * request's WorkInfo for the life of the view.
     */
    private void startDownload(FrameItem item, int position) {
        // Once set, finishWithResult puts the select path in the result even when select is false.
        downloadClicked = true;
        AdManager.showAd();
        String tag = item.getTitle();
        stickersBackup.clear();
        stickersBackup.addAll(stickers); // add backup
        // Set before enqueuing so that a tap arriving before the first progress update is already
        // refused by onDownloadClick.
        item.setLineCount(1);
        LiveData<WorkInfo> liveData = DownLoadSingleFileWork.enqueueSingleFile(getActivity(), item);
        if (liveData != null) {
            // Progress is applied to the item found by id on each update, since the list may
            // have been re-emitted or reordered since the download was enqueued.
            liveData.observe(getViewLifecycleOwner(), new Observer<WorkInfo>() {
                @Override
                public void onChanged(WorkInfo workInfo) {
                    Data progress = workInfo.getProgress();
                    int index = stickers != null ? indexOfItem(item) : -1;
                    if (progress != null && index != -1) {
                        FrameItem item1 = stickers.get(index);
                        // Starts from the item's current progress, so states other than the three
                        // handled below (such as ENQUEUED) write the old value back unchanged.
                        mProcess = item1.getPosition();
                        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                            mProcess = 100;
                            item1.setLineCount(2);
                        } else if (workInfo.getState() == WorkInfo.State.RUNNING) {
                            // A RUNNING update carrying 40 under "key-download-progress" sets the
                            // item's progress to 40; a missing key gives 0.
                            mProcess = progress.getInt("key-download-progress", 0);
                            item1.setLineCount(1);
                        } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                            item1.setPriority(1);// 恢复成未下载状态
                            item1.setPosition(0);// 清空进度
                            item1.setLineCount(0);
                            mProcess = 0;
                            Toast.makeText(getActivity(), "Download failed ", Toast.LENGTH_SHORT).show();
                        }
                        item1.setPosition(mProcess);
                        adapter.updateItem(item1, index);
                    }
                }
            });
        }
    }

    /**
     * Serves both the creation arguments and a saved-state bundle, since onSaveInstanceState
     * writes the same keys. newInstance does not put the location, position or follow-system keys,
     * so a fresh fragment gets false, 0 and the field's current value for them.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            backgroundType = bundle.getInt("key-background-type", 0);
            selectPosition = bundle.getInt("selectPosition", -1);
            groupName = bundle.getString("key-group-name");
            fromEditor = bundle.getBoolean("key_is_from_editor", true);
            backgroundColor = bundle.getInt("key_background_color", -1);
            shopType = bundle.getInt(ShopConstants.SHOP_TYPE, 2);
            themeName = bundle.getString(ShopConstants.THEME_NAME, "default");
            requestCode = bundle.getInt(ShopConstants.REQUEST_CODE, -1);
            locationEnabled = bundle.getBoolean(ShopConstants.LOCATION_ENABLE, false);
            showAll = bundle.getBoolean(ShopConstants.KEY_SHOW_ALL, false);
            showDownloadButton = bundle.getBoolean(ShopConstants.SHOW_DOWNLOAD_BUTTON, true);
            scrollPosition = bundle.getInt("key_position");
            followSystem = bundle.getBoolean("key_is_follow_system", followSystem);
        }
    }

    /**
     * Linear search by id; returns -1 when the item is no longer in the list.
     */
    private int indexOfItem(FrameItem item) {
        int index = -1;
        for (int i = 0; i < stickers.size(); i++) {
            if (item.getId() == stickers.get(i).getId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Matches the group name against each item's path, not its title; returns -1 for an empty name
     * or an empty list.
     */
    private int indexOfGroup(String group) {
        int index = -1;
        if (stickers != null && stickers.size() > 0 && !TextUtils.isEmpty(group)) {
            for (int i = 0; i < stickers.size(); i++) {
                String groupClass = stickers.get(i).getPath();
                if (group.equals(groupClass)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }


    /**
     * Packs the settings into arguments so that readArguments can rebuild them after the system
     * recreates the fragment.
     */
    public static WelnoNoFragment2 newInstance(int background, String group, boolean fromEditor, int backgroundColor, int shopType, String theme, int requestCode, boolean showAll, boolean showDownloadButton) {
        WelnoNoFragment2 fragment = new WelnoNoFragment2();
        Bundle args = new Bundle();
        args.putInt("key-background-type", background);
        args.putString("key-group-name", group);
        args.putBoolean("key_is_from_editor", fromEditor);
        args.putInt("key_background_color", backgroundColor);
        args.putInt(ShopConstants.SHOP_TYPE, shopType);
        args.putString(ShopConstants.THEME_NAME, theme);
        args.putInt(ShopConstants.REQUEST_CODE, requestCode);
        args.putBoolean(ShopConstants.KEY_SHOW_ALL, showAll);
        args.putBoolean(ShopConstants.SHOW_DOWNLOAD_BUTTON, showDownloadButton);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Follows all work tagged with the item's title, as set up for downloads already running when
     * the list is emitted.
     */
    private void observeDownloadProgress(FrameItem item) {
        if (workManager == null) {
            workManager = WorkManager.getInstance(getActivity());
        }
        if (workManager != null) {
            workManager.getWorkInfosByTagLiveData(item.getTitle()).observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
                @Override
                public void onChanged(List<WorkInfo> workInfoList) {
                    WorkInfo workInfo = null;
                    if (workInfoList != null && workInfoList.size() > 0) {
                        for (WorkInfo item : workInfoList) {
                            // Only the first RUNNING entry is used; if none is running the update
                            // is skipped, so finished or failed work leaves progress as it is.
                            if (item.getState() == WorkInfo.State.RUNNING) {
                                workInfo = item;
                                break;
                            }
                        }
                        if (workInfo == null) {
                            return;
                        }
                        Data progress = workInfo.getProgress();
                        int process = progress.getInt("key-download-progress", 0);
                        String downloadedGroup = progress.getString("key-download-group-name");
                        // The worker reports the group it is downloading, and that group is
                        // located by path, which may be a different row from the item that started
                        // the observation.
                        int index = indexOfGroup(downloadedGroup); // 判断当前下载的资源组在列表中有没有
                        if (index != -1) {
                            if (adapter != null) {
                                FrameItem item1 = stickers.get(index);
                                item1.setPosition(process);
                                adapter.updateItem(item1, index);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Registered from onViewCreated and unregistered in onDestroyView, so each registration is
     * paired with a single view.
     */
    private void registerNetworkReceiver() {
        if (getActivity() != null) {
            networkReceiver = new NetworkChangeReceiver();//监听网络
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(networkReceiver, filter);
        }
    }


    /**
     * 监听网络的BroadcastReceiver
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // Records the current connectivity; networkLost is only ever set here and
                    // nothing in this class sets it back to false.
                    networkConnected = ShopConstants.isNetworkConnected(context);
                    if (!networkConnected) {
                        networkLost = true;
                    }
                    break;
            }
        }

    }

    /**
     * Because of operator precedence, the condition reads (!pathPicked && select) ||
     * downloadClicked. Without a matching case the activity still finishes, but no result is set
     * here.
     */
    public void finishWithResult(String path, boolean select) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            if (!pathPicked && select || downloadClicked) {
                intent.putExtra("selectPath", path);
                intent.putExtra("splicingClick", false);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            getActivity().finish();
        }
    }

    /**
     * Does nothing before onViewCreated has found the panel.
     */
    public void setPanelColor(int color) {
        if (panelLayout != null) {
            panelLayout.setBackgroundColor(color);
        }
    }

    /**
     * Switches the grid to another group. The scroll position is reset first, so the next emission
     * scrolls to the top.
     */
    public void loadGroup(String groupName, int shopType, boolean shuffleEnabled) {
        this.shuffleEnabled = shuffleEnabled;
        this.shopType = shopType;
        this.groupName = groupName;
        scrollPosition = 0;
        if (stickers != null && stickers.size() > 0) {
            recyclerView.scrollToPosition(0);
        }
        // The reload needs the adapter, so a call before onViewCreated only stores the new
        // settings; onViewCreated later calls this again with the stored groupName.
        if (!TextUtils.isEmpty(groupName) && adapter != null) {
            // Removes the previous group's observers before subscribing, so only one query drives
            // stickersObserver at a time.
            if (stickersLiveData != null && stickersObserver != null) {
                stickersLiveData.removeObservers(getViewLifecycleOwner());
                stickersLiveData.removeObserver(stickersObserver);
            }
            // The view model comes straight from the factory rather than from a ViewModelProvider
            // store.
            DataViewModel dataViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(DataViewModel.class);
            stickersLiveData = dataViewModel.observeSplicingStickersByGroup(groupName);
            // Tied to the view lifecycle, so emissions stop when the view is destroyed.
            stickersLiveData.observe(getViewLifecycleOwner(), stickersObserver);
        }
    }

    @Override
    public void onStickerClick(FrameItem item, int position) {
        // Stored so that the next list refresh scrolls back to the tapped item.
        scrollPosition = position;
        if (fromEditor) {
            // posterPosition is one-based: tapping position 0 reports 1 in the result built by
            // onActivityResult.
            posterPosition = position + 1;
            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra(ShopConstants.extraCollageType, "splicing");
            intent.putExtra(ShopConstants.extraCollageIndex, shopType);
            intent.putExtra(ShopConstants.extraPosition, position);
            intent.putExtra(ShopConstants.extraGroupId, requestCode);
            intent.putExtra(ShopConstants.extraStyleName, themeName);
            intent.putExtra(ShopConstants.extraSourceName, item.getPath());
            intent.putExtra(ShopConstants.KEY_SHOW_ALL, showAll);
            intent.putExtra(ShopConstants.extraSelectOnly, fromEditor);
            // Uses requestCode so that onActivityResult accepts only this launch's reply; the
            // non-editor branch below expects no result.
            startActivityForResult(intent, requestCode);
        } else if (getActivity() != null) {
            int weight = item.getWeight();
            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra(ShopConstants.extraCollageType, "splicing");
            intent.putExtra(ShopConstants.extraCollageIndex, shopType);
            // The detail screen gets the item's weight as its position here, instead of the grid
            // index used in the editor branch.
            intent.putExtra(ShopConstants.extraPosition, weight);
            intent.putExtra(ShopConstants.extraSourceName, item.getPath());
            intent.putExtra(ShopConstants.extraGroupId, requestCode);
            intent.putExtra(ShopConstants.extraStyleName, themeName);
            intent.putExtra(ShopConstants.KEY_SHOW_ALL, showAll);
            startActivity(intent);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to this fragment's own request code is handled; any other reply is
        // ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == this.requestCode) {
            String localPath = data.getStringExtra("key_local_path");
            if (getActivity() != null) {
                // Marks that a path was picked, so a later finishWithResult call with select true
                // does not overwrite the result unless downloadClicked is set.
                pathPicked = true;
                Intent intent = new Intent();
                intent.putExtra("splicingPath", localPath);
                intent.putExtra("posterPosition", posterPosition);
                intent.putExtra("splicingClick", pathPicked);
                getActivity().setResult(Activity.RESULT_OK, intent);
                Toast.makeText(getActivity().getApplication(), getActivity().getResources().getString(ResString.apply_success), Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reads the needUpdate flag from the preferences file named after the app's package name.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        needUpdate = preferences.getBoolean("needUpdate", false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved bundle is used instead of the arguments, and the theme is then
        // recalculated, so a theme change made meanwhile takes effect.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState);
            followSystem = ShopConstants.isFollowSystem();
            if (followSystem) {
                int nightModeFlags =
                        getResources().getConfiguration().uiMode &
                                Configuration.UI_MODE_NIGHT_MASK;
                // When following the system, night mode maps to the "default" theme and any other
                // mode maps to "white".
                switch (nightModeFlags) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        themeName = "default";
                        break;
                    default:
                        themeName = "white";
                        break;
                }
            } else {
                themeName = ShopConstants.getShopStyle();
            }
            // backgroundType 0 selects the white layout and 1 the dark one in onCreateView; any
            // other theme name leaves the restored value unchanged.
            if (themeName == "white") {
                backgroundType = 0;
            } else if (themeName == "default") {
                backgroundType = 1;
            }
        } else {
            readArguments(getArguments());
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any backgroundType other than 0 or 1 returns null, so no view is created and
        // onViewCreated does not run.
        if (backgroundType == 0) {
            return inflater.inflate(ResLayout.fragment_free_shop_white, container, false);
        } else if (backgroundType == 1) {
            return inflater.inflate(ResLayout.fragment_free_shop, container, false);
        } else {
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration made in onViewCreated.
        if (networkReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes every key that readArguments reads, so a restored fragment gets back the same
        // group, theme, flags and scroll position.
        if (outState != null) {
            outState.putInt("key-background-type", backgroundType);
            outState.putString("key-group-name", groupName);
            outState.putBoolean("key_is_from_editor", fromEditor);
            outState.putInt("key_background_color", backgroundColor);
            outState.putInt(ShopConstants.SHOP_TYPE, shopType);
            outState.putString(ShopConstants.THEME_NAME, themeName);
            outState.putInt(ShopConstants.REQUEST_CODE, requestCode);
            outState.putBoolean(ShopConstants.LOCATION_ENABLE, locationEnabled);
            outState.putBoolean(ShopConstants.KEY_SHOW_ALL, showAll);
            outState.putBoolean(ShopConstants.SHOW_DOWNLOAD_BUTTON, showDownloadButton);
            outState.putInt("key_position", scrollPosition);
            outState.putBoolean("key_is_follow_system", followSystem);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(ResId.shop_recycler_view);
        // The Glide request manager is tied to this fragment, so image loads follow its lifecycle.
        requestManager = Glide.with(this);
        panelLayout = view.findViewById(ResId.shop_panel);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
                        // When scrolling stops, element 0 of the one-slot-per-span array is kept.
                        // It is later passed to scrollToPosition after each list refresh.
                        int[] first = staggeredManager.findFirstVisibleItemPositions(new int[staggeredManager.getSpanCount()]);
                        scrollPosition = first[0];
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Two vertical columns; the scroll listener above reads the first visible position from
        // this layout manager type.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Passes the stickers list itself, which updateStickers later refills in place.
        adapter = new StickerAdapter(getActivity(), requestManager, stickers, showDownloadButton);
        recyclerView.setAdapter(adapter);
        adapter.setOnStickerClickListener(this);
        // Sends the location setting from the arguments or saved state to the custom recycler
        // view.
        recyclerView.setSetLocation(locationEnabled);
        if (getActivity() != null) {
            // The DAO and WorkManager have to be set before loadGroup subscribes, because the
            // first emission may write to the DAO or observe work progress.
            stickerDao = StickerDatabase.getInstance(getActivity()).getDao();
            workManager = WorkManager.getInstance(getActivity());
            registerNetworkReceiver();
            // Called last, after the adapter exists, because loadGroup does nothing without it;
            // shuffling is always off for this first load.
            loadGroup(groupName, shopType, false);
            if (backgroundColor != -1) {
                setPanelColor(backgroundColor);
            }
        }
    }


}
