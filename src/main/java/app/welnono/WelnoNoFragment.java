/*
 * Shows free downloadable items in a two-column grid, starts their downloads through WorkManager
 * and opens a detail screen for a tapped item, returning the chosen result to the hosting
 * activity. Setup comes from newInstance arguments or saved state in onCreate, and the view is
 * wired in onViewCreated. A LiveData observer refills the shared items list, which the adapter and
 * both download observers read and change in place. On each item, endFrame holds download status
 * (0 idle, 1 downloading, 2 done) and startFrame holds the progress percent shown by the adapter.
 * Results go back through onActivityResult or finishWithResult, each of which finishes the
 * activity.
 */
package app.welnono;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvaro.lib.photos.download.remote.DownLoadSingleFileWork;
import com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity;

import app.entity.TransitionItem;
import app.shop.ui.FreeBackgroundAdapter;
import app.sticker.dao.DataViewModel;
import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;

import app.res.ResId;
import app.res.ResLayout;
import app.res.ResString;

import util.ShopConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's listener, so a tap on an item's action button reaches onActionClick and a
 * tap on the item itself reaches onItemClick.
 */
public class WelnoNoFragment extends Fragment implements FreeBackgroundAdapter.FreeBackgroundListener {

    private final String tag = WelnoNoFragment.class.getSimpleName();
    /**
     * Chooses the layout in onCreateView: 0 inflates the white layout and 1 the default layout.
     */
    private int backgroundType;

    private RecyclerView recyclerView;
    private FreeBackgroundAdapter adapter;

    /**
     * Handed to the adapter and changed only in place (clear, addAll, set), so the adapter and the
     * observers all see the same instance.
     */
    private List<TransitionItem> items = new ArrayList<>();
    private Dao store;
    private WorkManager workManager;
    private LinearLayout container;
    private RequestManager requestManager;

    private long pendingId = -1;
    /**
     * Set once onActivityResult has placed a result on the activity, so finishWithResult does not
     * overwrite it.
     */
    private boolean resultSent = false;

    /**
     * One-based index of the preselected item, or -1 for none; it is compared with i + 1 when the
     * items are scanned.
     */
    private int selectPosition = -1;
    /**
     * Set when the preselected item's cover file is found missing, which makes finishWithResult
     * report the cleared selection.
     */
    private boolean selectedMissing = false;
    private long selectedId = -1;

    /**
     * One-based position of the last tapped item, sent back as "freePosition" after a successful
     * detail result.
     */
    private int resultPosition;

    private SharedPreferences prefs;
    private boolean needUpdate;

    private List<Long> downloadingIds = new ArrayList<>();

    private NetworkReceiver networkReceiver;
    /**
     * Updated by NetworkReceiver. disconnected is only ever set to true, so it records that the
     * connection dropped at least once while the receiver was registered.
     */
    private boolean connected = true;
    private boolean disconnected = false;

    /**
     * Copy of items taken at the start of each download.
     */
    private List<TransitionItem> snapshot = new ArrayList<>();

    /**
     * Working value in the download observer, seeded from the item's stored progress before the
     * state is checked.
     */
    private int progress = 0;

    private int backgroundColor;
    private boolean fromEditor = false;

    private String backgroundName;
    private int shopType = 2;
    private int requestCode;

    private boolean bannerEnabled = false;

    private boolean allowDownload = true;

    /**
     * First visible grid position. It is saved in the state bundle, used to scroll back after each
     * list refresh, and overwritten by the index of a tapped item.
     */
    private int position = 0;

    private boolean followSystem = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Preferences file named after the package; needUpdate is read once, when the fragment
        // attaches.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        needUpdate = prefs.getBoolean("needUpdate", false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On re-creation the saved bundle is restored first, and the background name is then
        // worked out again from the current shop setting, replacing the saved theme name. On first
        // creation only the arguments from newInstance are used.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);

            // With follow-system on, the current night-mode bit picks the name: night gives
            // "default" and day gives "white". With it off, the stored shop style is used.
            followSystem = ShopConstants.isFollowSystem();
            if (followSystem) {
                // Follow system
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    backgroundName = "default";
                } else {
                    backgroundName = "white";
                }
            } else {
                backgroundName = ShopConstants.getShopStyle();
            }

            if (backgroundName == "white") {
                backgroundType = 0;
            } else if (backgroundName == "default") {
                backgroundType = 1;
            }
        } else {
            restoreState(getArguments());
        }
    }

    /**
     * A null bundle leaves every field at its initializer. Missing keys fall back to these
     * defaults: fromEditor true, white background, shopType 2, theme "default", requestCode -1.
     * allowDownload and position default to their current values.
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            backgroundType = bundle.getInt("key-background-type", 0);
            selectPosition = bundle.getInt("selectPosition", -1);
            fromEditor = bundle.getBoolean("key_is_from_editor", true);
            backgroundColor = bundle.getInt("key_background_color", Color.WHITE);
            shopType = bundle.getInt(ShopConstants.SHOP_TYPE, 2);
            backgroundName = bundle.getString(ShopConstants.THEME_NAME, "default");
            requestCode = bundle.getInt(ShopConstants.REQUEST_CODE, -1);
            bannerEnabled = bundle.getBoolean(ShopConstants.LOCATION_ENABLE, false);
            allowDownload = bundle.getBoolean(ShopConstants.SHOW_DOWNLOAD_BUTTON, allowDownload);
            position = bundle.getInt("key_position", position);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only types 0 and 1 have a layout here.
        if (backgroundType == 0) {
            return inflater.inflate(ResLayout.FREE_SHOP_WHITE, container, false);
        } else if (backgroundType == 1) {
            return inflater.inflate(ResLayout.FREE_SHOP_DEFAULT, container, false);
        }

        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (networkReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putInt("key-background-type", backgroundType);
            outState.putBoolean("key_is_from_editor", fromEditor);
            outState.putInt("key_background_color", backgroundColor);
            outState.putInt(ShopConstants.SHOP_TYPE, shopType);
            outState.putString(ShopConstants.THEME_NAME, backgroundName);
            outState.putInt(ShopConstants.REQUEST_CODE, requestCode);
            outState.putBoolean(ShopConstants.LOCATION_ENABLE, bannerEnabled);
            outState.putBoolean(ShopConstants.SHOW_DOWNLOAD_BUTTON, allowDownload);
            outState.putBoolean("key_is_follow_system", followSystem);
            outState.putInt("key_position", position);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(ResId.RECYCLER_VIEW);
        requestManager = Glide.with(this);
        container = view.findViewById(ResId.CONTAINER);

        // When scrolling stops, remembers the first visible item so the list can return to it
        // after a refresh or re-creation.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        final LinearLayoutManager linearLayoutManager = (GridLayoutManager) layoutManager;
                        if (linearLayoutManager != null) {
                            position = linearLayoutManager.findFirstVisibleItemPosition();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Two columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the shared items list, and allowDownload decides whether it offers
        // the download action.
        adapter = new FreeBackgroundAdapter(getActivity(), requestManager, items, allowDownload);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        if (getActivity() != null) {
            final DataViewModel dataViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(DataViewModel.class);
            // Bound to the view's lifecycle, so refreshes stop when the view is destroyed.
            dataViewModel.observeFreeStickers().observe(getViewLifecycleOwner(), new Observer<List>() {
                @Override
                public void onChanged(List list) {
                    if (list != null && items != null) {

                        // Replaces the contents first, keeping the "downloading" mark on items
                        // that were downloading before the refresh.
                        updateItems(list);

                        for (int i = 0; i < items.size(); i++) {
                            final TransitionItem h = items.get(i);

                            // Items still downloading get a tag-based WorkManager observer, so
                            // progress keeps updating after a refresh or re-creation.
                            if (h.getEndFrame() == 1) {
                                observeDownload(h);
                            }

                            // An item with zoom 2 and a cover path whose file is missing is reset
                            // to zoom 1 with progress 0 and status 0. The change is written to the
                            // database off the main thread.
                            if (h.getZoom() == 2 && !TextUtils.isEmpty(h.getCover())) {

                                final File file = new File(h.getCover());
                                if (!file.exists()) {

                                    h.setZoom(1);
                                    h.setStartFrame(0);
                                    h.setEndFrame(0);
                                    items.set(i, h);

                                    // Index i matches selectPosition i + 1. For example, a missing
                                    // file at index 2 clears a preselection of 3.
                                    if (selectPosition == i + 1) {
                                        selectedMissing = true;
                                        selectPosition = -1;
                                        selectedId = h.getId();
                                    }

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (store != null) {
                                                store.updateFreeSticker(h);
                                            }
                                        }
                                    }).start();

                                }
                            }
                        }

                        adapter.setItems(items);

                        // Returns to the remembered first visible position after the adapter gets
                        // the new list.
                        recyclerView.scrollToPosition(position);
                    }
                }
            });
        }
        store = StickerDatabase.getInstance(getActivity()).getDao();
        workManager = WorkManager.getInstance(getActivity());
        registerNetworkReceiver();

        // White skips the call and keeps the layout's own background; any other color is painted
        // on the container.
        if (backgroundColor != Color.WHITE) {
            applyBackgroundColor(backgroundColor);
        }
    }

    /**
     * Listens for connectivity broadcasts on the activity until onDestroyView unregisters the
     * receiver.
     */
    private void registerNetworkReceiver() {
        if (getActivity() != null) {
            networkReceiver = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Items marked as downloading (endFrame 1) in the old list keep that mark in the new list when
     * their ids match. For example, if id 7 was downloading and the fresh list has id 7 with
     * endFrame 0, it is set back to 1. The old contents are then replaced by the new list, or kept
     * unchanged if the new list is null.
     */
    private void updateItems(List list) {
        if (items == null) {
            return;
        }

        if (list != null) {
            final List<Long> ids = new ArrayList<>();
            for (TransitionItem item : items) {
                if (item.getEndFrame() == 1) {
                    ids.add(item.getId());
                }
            }

            for (Object o : list) {
                final TransitionItem item2 = (TransitionItem) o;
                if (ids.contains(item2.getId())) {
                    item2.setEndFrame(1);
                }
            }

            items.clear();
            items.addAll(list);
        }
    }

    @Override
    public void onActionClick(final TransitionItem h, final int position) {

        // With no network, shows a toast and returns before the adapter or the item is touched.
        if (!ShopConstants.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), ResString.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
            return;
        }

        if (getActivity() == null || items == null) {
            return;
        }

        adapter.updateItem(h, position);

        // Reads the status from the shared list at the clicked position. An item already marked as
        // downloading only gets a toast, so it is not queued twice.
        final TransitionItem item = items.get(position);
        if (item.getEndFrame() != 1) {

            startDownload(h, position);

        } else {
            Toast.makeText(getActivity(), "Downloading!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the item as downloading and saves that off the main thread, then queues a single-file
     * download. If queuing returns null, the item stays marked as downloading but nothing tracks
     * its progress here.
     */
    private void startDownload(TransitionItem h, int position) {
        snapshot.clear();
        snapshot.addAll(items);

        if (h != null) {
            h.setEndFrame(1);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (store != null) {
                        store.updateFreeSticker(h);
                    }
                }
            }).start();

            final LiveData<WorkInfo> liveData = DownLoadSingleFileWork.enqueueSingleFile(getActivity(), h);
            if (liveData == null) {
                return;
            }

            // The position is the one captured at click time. The size check stops a lookup past
            // the end if a refresh has since shrunk the list.
            liveData.observe(getViewLifecycleOwner(), new Observer<WorkInfo>() {
                @Override
                public void onChanged(WorkInfo info) {
                    final Data progressData = info.getProgress();
                    if (progressData == null || items == null) {
                        return;
                    }

                    if (position >= items.size()) {
                        return;
                    }

                    final TransitionItem item = items.get(position);
                    // Starts from the stored progress, so states other than SUCCEEDED and RUNNING
                    // keep the previous value. FAILED resets endFrame to 0 so the item can be retried.
                    progress = item.getStartFrame();

                    if (info.getState() == WorkInfo.State.SUCCEEDED) {
                        progress = 100;

                        item.setEndFrame(2);
                    } else if (info.getState() == WorkInfo.State.RUNNING) {
                        // While running, the worker publishes its percent under
                        // "key-download-progress", with 0 used when the key is absent.
                        progress = progressData.getInt("key-download-progress", 0);

                        item.setEndFrame(1);
                    } else if (info.getState() == WorkInfo.State.FAILED) {
                        item.setEndFrame(0);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (store != null) {
                                    store.updateFreeSticker(item);
                                }
                            }
                        }).start();
                        Toast.makeText(getActivity(), "Download failed ", Toast.LENGTH_SHORT).show();
                    }

                    // Stores the progress on the item so the adapter's redraw shows it. After
                    // SUCCEEDED this is 100.
                    item.setStartFrame(progress);

                    adapter.updateItem(item, position);

                }
            });
        }
    }

    /**
     * From the editor, the detail screen is opened for a result under requestCode, carrying the
     * item's path and a select-only flag. For example, tapping index 0 later reports freePosition
     * 1. Otherwise it is opened without waiting for a result and without those two extras.
     */
    @Override
    public void onItemClick(final TransitionItem h, final int position) {
        WelnoNoFragment.this.position = position;
        if (fromEditor) {
            resultPosition = position + 1;
            final Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra(ShopConstants.extraCollageType, "free");
            intent.putExtra(ShopConstants.extraCollageIndex, shopType);
            intent.putExtra(ShopConstants.extraPosition, position);
            intent.putExtra(ShopConstants.extraGroupId, requestCode);
            intent.putExtra(ShopConstants.extraStyleName, backgroundName);
            intent.putExtra(ShopConstants.extraProductId, h.getPath());
            intent.putExtra(ShopConstants.KEY_SHOW_ALL, bannerEnabled);
            intent.putExtra(ShopConstants.extraSelectOnly, fromEditor);
            startActivityForResult(intent, requestCode);
        } else {
            if (getActivity() != null) {
                final Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra(ShopConstants.extraCollageType, "free");
                intent.putExtra(ShopConstants.extraCollageIndex, shopType);
                intent.putExtra(ShopConstants.extraPosition, position);
                intent.putExtra(ShopConstants.extraGroupId, requestCode);
                intent.putExtra(ShopConstants.extraStyleName, backgroundName);
                intent.putExtra(ShopConstants.KEY_SHOW_ALL, bannerEnabled);
                startActivity(intent);
            }
        }
    }

    /**
     * Finds the work tagged with the item's title and follows the first RUNNING entry. Progress is
     * matched back to a row through the worker's group-name key, compared with item paths, not
     * through the item passed in. Non-running updates are ignored.
     */
    private void observeDownload(final TransitionItem item) {
        if (workManager == null) {
            workManager = WorkManager.getInstance(getActivity());
        }

        if (workManager != null) {
            final LiveData<List<WorkInfo>> workInfoLiveData = workManager.getWorkInfosByTagLiveData(item.getTitle());
            workInfoLiveData.observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
                @Override
                public void onChanged(List<WorkInfo> workInfos) {
                    if (workInfos != null && workInfos.size() > 0) {
                        WorkInfo work = null;
                        for (WorkInfo info : workInfos) {
                            if (info.getState() == WorkInfo.State.RUNNING) {
                                work = info;
                                break;
                            }
                        }

                        if (work == null) {
                            return;
                        }

                        final Data progressData = work.getProgress();
                        final int progress = progressData.getInt("key-download-progress", 0);
                        final String name = progressData.getString("key-download-group-name");
                        final int position = findPositionByName(name);
                        if (position != -1 && adapter != null) {
                            final TransitionItem item = items.get(position);
                            item.setStartFrame(progress);
                            adapter.updateItem(item, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Linear search by path. Returns -1 when the list is empty, the name is empty, or nothing
     * matches, and the first match wins if paths repeat.
     */
    private int findPositionByName(String name) {
        if (items != null && items.size() > 0) {
            if (!TextUtils.isEmpty(name)) {
                for (int i = 0; i < items.size(); i++) {
                    final TransitionItem item = items.get(i);
                    if (name.equals(item.getPath())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The transition argument is stored under the background-type key and selects the layout. No
     * position is stored, so the grid starts at 0. followSystem is stored, but restoreState does
     * not read it back.
     */
    public static WelnoNoFragment newInstance(int transition, int selectPosition, boolean fromEditor, int backgroundColor, int shopType, String backgroundName, int requestCode, boolean bannerEnabled, boolean allowDownload, boolean followSystem) {
        final Bundle bundle = new Bundle();
        bundle.putInt("key-background-type", transition);
        bundle.putInt("selectPosition", selectPosition);
        bundle.putBoolean("key_is_from_editor", fromEditor);
        bundle.putInt("key_background_color", backgroundColor);
        bundle.putInt(ShopConstants.SHOP_TYPE, shopType);
        bundle.putString(ShopConstants.THEME_NAME, backgroundName);
        bundle.putInt(ShopConstants.REQUEST_CODE, requestCode);
        bundle.putBoolean(ShopConstants.LOCATION_ENABLE, bannerEnabled);
        bundle.putBoolean(ShopConstants.SHOW_DOWNLOAD_BUTTON, allowDownload);
        bundle.putBoolean("key_is_follow_system", followSystem);

        final WelnoNoFragment fragment = new WelnoNoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing until onViewCreated has found the container.
     */
    public void applyBackgroundColor(int backgroundColor) {
        if (container != null) {
            container.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Each connectivity broadcast rechecks availability; losing the network shows the same toast
     * as a failed action click.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    connected = ShopConstants.isNetworkAvailable(context);
                    if (!connected) {
                        disconnected = true;
                        Toast.makeText(getActivity(), ResString.NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reacts only to an OK result carrying data for this fragment's own requestCode. It forwards
     * the detail screen's local path and the one-based tapped position to the hosting activity,
     * shows a toast through the application context, and finishes the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == this.requestCode) {
            final String localPath = data.getStringExtra("key_local_path");

            if (getActivity() != null) {
                resultSent = true;
                final Intent intent = new Intent();
                intent.putExtra("freePath", localPath);
                intent.putExtra("freePosition", resultPosition);
                getActivity().setResult(Activity.RESULT_OK, intent);

                final String tip = getActivity().getResources().getString(ResString.SAVE_SUCCESS);
                Toast.makeText(getActivity().getApplication(), tip, Toast.LENGTH_SHORT).show();

                getActivity().finish();
            }
        }
    }

    /**
     * A result already set by onActivityResult takes precedence. Otherwise a result is set only
     * when the preselected item's file went missing, and in every case the activity is finished.
     */
    public void finishWithResult() {
        if (!resultSent) {
            // The selected item's file is gone, so report the reset position
            if (selectedMissing && getActivity() != null) {
                final Intent intent = new Intent();
                intent.putExtra("freePosition", selectPosition);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
        }

        getActivity().finish();
    }
}
