/*
 * Shows poster items in a two-column staggered grid and lets the user download them or open one in
 * ShopDetailActivity. Data flows from a DataViewModel LiveData, either all posters or one group,
 * into postersObserver. The observer reorders the list on the main thread and hands it to the
 * adapter, then a PosterLoadTask re-attaches progress observers for items still downloading and
 * resets items whose cover file is gone. The posters list is shared by the adapter, the observers
 * and that task, and is only ever refilled in place. The view must exist before initRecyclerView
 * runs, because loading observes with the view lifecycle owner.
 */
package app.welnono;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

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

import app.entity.EffectItem;
import app.shop.R;
import app.shop.ui.PosterAdapter;
import app.sticker.dao.DataViewModel;
import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import util.ShopConstants;

public class PosterShopFragment extends Fragment implements PosterAdapter.ItemClickListener {

    private final String tag = "PosterShopFragment";

    private int backgroundType;

    /**
     * Opened in onAttach as the private preferences file named after the package.
     */
    private SharedPreferences preferences;

    private boolean needUpdate;

    private RawYRecyclerView recyclerView;

    private LinearLayout emptyLayout;

    private PosterAdapter adapter;

    private RequestManager requestManager;

    /**
     * Same list object handed to the adapter in initRecyclerView, so every reload clears and
     * refills it rather than replacing the reference.
     */
    private List posters = new ArrayList();

    private Dao dao;

    private boolean hasPosterResult = false;

    /**
     * One-based index, since PosterLoadTask compares it with i + 1; -1 means nothing is selected.
     */
    private int selectPosition = -1;

    private boolean selectedItemRemoved = false;

    private ConnectivityReceiver connectivityReceiver;

    private List downloadItems = new ArrayList();

    private WorkManager workManager;

    /**
     * Written only by ConnectivityReceiver; starts true until the first broadcast says otherwise.
     */
    private boolean networkAvailable = true;

    /**
     * Becomes true on the first connectivity loss, and nothing in this class sets it back to
     * false.
     */
    private boolean networkLost = false;

    private List backupPosters = new ArrayList();

    /**
     * Scratch value for the progress written into a row while a download is observed, as a
     * percentage where 100 means done.
     */
    private int downloadProgress = 0;

    private String groupName;

    private boolean fromEditor = false;

    private int backgroundColor;

    /**
     * Passed to ShopDetailActivity as the collage index; 2 is the default when the arguments carry
     * no shop type.
     */
    private int shopType = 2;

    private String themeName;

    /**
     * Also used as the group id extra for ShopDetailActivity; onActivityResult only handles
     * results whose request code equals it.
     */
    private int requestCode;

    /**
     * Current source for postersObserver; it is detached before another source is observed, so
     * only one query feeds the list at a time.
     */
    private LiveData postersLiveData;

    private boolean showLocation = false;

    /**
     * Chooses between loadAllPosters and loadGroup and between the two reordering rules; it is
     * saved and restored under the KEY_GROUP_MODE key.
     */
    private boolean allPostersMode = false;

    private boolean showInfo = false;

    private boolean allowCustom = true;

    /**
     * Adapter index restored after each reload: the first visible item when scrolling stops, or
     * the last clicked item.
     */
    private int scrollPosition = 0;

    private boolean followSystem = false;

    /**
     * One-based index of the item opened from the editor, returned to the caller in
     * onActivityResult.
     */
    private int posterPosition = 0;

    /**
     * Registered in registerNetworkReceiver during view creation and unregistered in
     * onDestroyView.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only connectivity-change broadcasts update the flags; any other action is ignored.
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                PosterShopFragment.this.networkAvailable = ShopConstants.isNetworkAvailable(context);
                if (!PosterShopFragment.this.networkAvailable) {
                    PosterShopFragment.this.networkLost = true;
                }
            }
        }
    }

    /**
     * Example: the current list has id 5 downloading and the new list is A(hue 0), B(hue 1,
     * blurred), C(hue 2), D(hue 1, blurred) with B having id 5. B gets line count 1, A is dropped,
     * and the result is a shuffle of [D, B] followed by C. Only items with a non-zero hue are
     * kept, blurred ones first in random order.
     */
    private void applyAllPosters(List list) {
        if (!(this.posters == null || list == null)) {
            // Keep the downloading state of items that are still being downloaded
            ArrayList arrayList = new ArrayList();
            for (EffectItem effectItem : (List<EffectItem>) this.posters) {
                if (effectItem.getLineCount() == 1) {
                    arrayList.add(Long.valueOf(effectItem.getId()));
                }
            }
            // The id list holds Long values, and the item id is boxed for contains, so matching is
            // by value.
            for (EffectItem effectItem : (List<EffectItem>) list) {
                if (arrayList.contains(effectItem.getId())) {
                    effectItem.setLineCount(1);
                }
            }
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                EffectItem effectItem2 = (EffectItem) it.next();
                if (effectItem2.getHue() != 0) {
                    if (effectItem2.isBlurred()) {
                        arrayList2.add(0, effectItem2);
                    } else {
                        arrayList3.add(effectItem2);
                    }
                }
            }
            this.posters.clear();
            Collections.shuffle(arrayList2);
            this.posters.addAll(arrayList2);
            this.posters.addAll(arrayList3);
        }
    }

    /**
     * Carries over the downloading mark like applyAllPosters but keeps every item: hue-0 items
     * first, then the others, and the whole list is reversed. Example: A(hue 0), B(hue 1), C(hue
     * 0) becomes [A, C, B] and then [B, C, A].
     */
    private void applyGroupPosters(List list) {
        if (!(this.posters == null || list == null)) {
            ArrayList arrayList = new ArrayList();
            for (EffectItem effectItem : (List<EffectItem>) this.posters) {
                if (effectItem.getLineCount() == 1) {
                    arrayList.add(Long.valueOf(effectItem.getId()));
                }
            }
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                EffectItem effectItem2 = (EffectItem) it.next();
                if (arrayList.contains(effectItem2.getId())) {
                    effectItem2.setLineCount(1);
                }
                if (effectItem2.getHue() == 0) {
                    arrayList2.add(effectItem2);
                } else {
                    arrayList3.add(effectItem2);
                }
            }
            this.posters.clear();
            this.posters.addAll(arrayList2);
            this.posters.addAll(arrayList3);
            Collections.reverse(this.posters);
        }
    }

    /**
     * Marks the item as downloading (line count 1) before enqueueing, so a second tap in
     * onDownloadClick shows a toast instead of starting another job. The work observer is tied to
     * the view lifecycle and stops when the view is destroyed.
     */
    private void startDownload(EffectItem item, int position) {
        this.backupPosters.clear();
        this.backupPosters.addAll(this.posters);
        if (item != null) {
            item.setLineCount(1);
            LiveData enqueueSingleFile = DownLoadSingleFileWork.enqueueSingleFile(getActivity(), item);
            // A null LiveData from the enqueue call means nothing is observed, and the item keeps
            // its downloading mark.
            if (enqueueSingleFile != null) {
                enqueueSingleFile.observe(getViewLifecycleOwner(), new Observer() {
                    @Override
                    public void onChanged(Object obj) {
                        onProgressChanged((WorkInfo) obj);
                    }

                    public void onProgressChanged(WorkInfo workInfo) {
                        Data progress = workInfo.getProgress();
                        // The list can be reloaded and reordered while the work runs, so the
                        // row is looked up by guid rather than by the stored index.
                        int current = PosterShopFragment.this.findPositionByGuid(item.getPath());
                        if (progress != null && PosterShopFragment.this.posters != null
                                && current != -1) {
                            EffectItem effectItem = (EffectItem) PosterShopFragment.this.posters.get(current);
                            // The row's current position is the fallback progress, so states other
                            // than success, running and failure write back the same value.
                            PosterShopFragment.this.downloadProgress = effectItem.getPosition();
                            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                PosterShopFragment.this.downloadProgress = 100;
                                effectItem.setLineCount(2);
                            } else if (workInfo.getState() == WorkInfo.State.RUNNING) {
                                PosterShopFragment.this.downloadProgress = progress.getInt("key-download-progress", 0);
                                effectItem.setLineCount(1);
                            } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                                // Failure restores the not-downloaded state: hue 1, progress 0,
                                // line count 0, the same reset PosterLoadTask applies to missing
                                // files.
                                effectItem.setHue(1);
                                effectItem.setPosition(0);
                                effectItem.setLineCount(0);
                                PosterShopFragment.this.downloadProgress = 0;
                                Toast.makeText(PosterShopFragment.this.getActivity(), "Download failed ", 0).show();
                            }
                            effectItem.setPosition(PosterShopFragment.this.downloadProgress);
                            PosterShopFragment.this.adapter.updateItem(effectItem, current);
                        }
                    }
                });
            }
        }
    }

    /**
     * Two vertical spans (orientation 1). The adapter is built over the shared posters list. The
     * dao, WorkManager and network receiver are created here, before the first load, and only if
     * the fragment is attached to an activity.
     */
    private void initRecyclerView() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // State 0 is the idle state, so the position is stored only after a scroll ends
                // and not on every frame.
                if (newState == 0) {
                    // Remember where the list stopped scrolling
                    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                    if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                        int[] positions = manager.findFirstVisibleItemPositions(new int[manager.getSpanCount()]);
                        // Only the first span's first visible item is kept; that index is what
                        // PosterLoadTask scrolls back to.
                        PosterShopFragment.this.scrollPosition = positions[0];
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }
        });
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, 1);
        this.recyclerView.setLayoutManager(manager);
        this.adapter = new PosterAdapter(getActivity(), this.requestManager, this.posters, this.allowCustom);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setItemClickListener(this);
        this.recyclerView.setSetLocation(this.showLocation);
        if (getActivity() != null) {
            this.dao = StickerDatabase.getInstance(getActivity()).getDao();
            this.workManager = WorkManager.getInstance(getActivity());
            registerNetworkReceiver();
            if (this.allPostersMode) {
                loadAllPosters();
            } else {
                loadGroup(this.groupName, this.shopType);
            }
        }
    }

    /**
     * Linear search on item paths. It returns -1 for a null or empty list, an empty key, or no
     * match, and callers skip the row update in that case.
     */
    private int findPositionByGuid(String str) {
        if (this.posters == null || this.posters.size() <= 0 || TextUtils.isEmpty(str)) {
            return -1;
        }
        for (int i = 0; i < this.posters.size(); i++) {
            if (str.equals(((EffectItem) this.posters.get(i)).getPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Watches every work request tagged with the item's title, but updates whichever row has a
     * path equal to the running job's "key-download-group-name" progress value. If no job in the
     * list is RUNNING, nothing is updated.
     */
    private void observeDownloadProgress(EffectItem effectItem) {
        if (this.workManager == null) {
            this.workManager = WorkManager.getInstance(getActivity());
        }
        if (this.workManager != null) {
            this.workManager.getWorkInfosByTagLiveData(effectItem.getTitle()).observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object obj) {
                    onWorkInfosChanged((List) obj);
                }

                public void onWorkInfosChanged(List list) {
                    // An empty or null list means no work carries this tag yet.
                    if (list != null && list.size() > 0) {
                        WorkInfo workInfo = null;
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            WorkInfo workInfo2 = (WorkInfo) it.next();
                            if (workInfo2.getState() == WorkInfo.State.RUNNING) {
                                workInfo = workInfo2;
                                break;
                            }
                        }
                        if (workInfo != null) {
                            Data progress = workInfo.getProgress();
                            int i = progress.getInt("key-download-progress", 0);
                            String string = progress.getString("key-download-group-name");
                            int position = PosterShopFragment.this.findPositionByGuid(string);
                            if (position != -1 && PosterShopFragment.this.adapter != null) {
                                EffectItem item = (EffectItem) PosterShopFragment.this.posters.get(position);
                                item.setPosition(i);
                                PosterShopFragment.this.adapter.updateItem(item, position);
                            }
                        }
                    }
                }
            });
        }
    }

    private void registerNetworkReceiver() {
        if (getActivity() != null) {
            this.connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            getActivity().registerReceiver(this.connectivityReceiver, intentFilter);
        }
    }

    /**
     * The keys match those read in readArguments; location display and all-posters mode are not
     * set here, so both default to false.
     */
    public static PosterShopFragment newInstance(int i, String str, boolean z, int i2, int i3, String str2, int i4, boolean z2, boolean z3) {
        PosterShopFragment posterShopFragment = new PosterShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key-background-type", i);
        bundle.putString("key-group-name", str);
        bundle.putBoolean("key_is_from_editor", z);
        bundle.putInt("key_background_color", i2);
        bundle.putInt(ShopConstants.SHOP_TYPE, i3);
        bundle.putString(ShopConstants.THEME_NAME, str2);
        bundle.putInt(ShopConstants.REQUEST_CODE, i4);
        bundle.putBoolean(ShopConstants.KEY_SHOW_INFO, z2);
        bundle.putBoolean(ShopConstants.KEY_ALLOW_CUSTOM, z3);
        posterShopFragment.setArguments(bundle);
        return posterShopFragment;
    }

    /**
     * Variant used for picking a poster. It sets location, group mode and follow-system, and
     * leaves the shop type to its default of 2.
     */
    public static PosterShopFragment newInstanceForSelect(int i, boolean z, int i2, String str, int i3, boolean z2, boolean z3, boolean z4, boolean z5, String str2, int i4, boolean z6) {
        PosterShopFragment posterShopFragment = new PosterShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key-background-type", i);
        bundle.putBoolean("key_is_from_editor", z);
        bundle.putInt("key_background_color", i2);
        bundle.putString(ShopConstants.THEME_NAME, str);
        bundle.putInt(ShopConstants.REQUEST_CODE, i3);
        bundle.putBoolean(ShopConstants.LOCATION_ENABLE, z2);
        bundle.putBoolean(ShopConstants.KEY_GROUP_MODE, z3);
        bundle.putBoolean(ShopConstants.KEY_SHOW_INFO, z4);
        bundle.putBoolean(ShopConstants.KEY_ALLOW_CUSTOM, z5);
        bundle.putString("key-group-name", str2);
        bundle.putInt("key_image_size", i4);
        bundle.putBoolean("key_is_follow_system", z6);
        posterShopFragment.setArguments(bundle);
        return posterShopFragment;
    }

    /**
     * A single instance is kept in a field so loadAllPosters and loadGroup can detach this exact
     * observer before attaching it to a new source.
     */
    private Observer postersObserver = new Observer() {
        @Override
        public void onChanged(Object obj) {
            onPostersChanged((List) obj);
        }

        public void onPostersChanged(List list) {
            if (list != null && PosterShopFragment.this.posters != null) {
                // Reordering runs on the main thread so the adapter's list never changes during a
                // layout pass. File checks run off the main thread in PosterLoadTask.
                if (PosterShopFragment.this.allPostersMode) {
                    PosterShopFragment.this.applyAllPosters(list);
                } else {
                    PosterShopFragment.this.applyGroupPosters(list);
                }
                // The adapter gets the reordered list at once; PosterLoadTask pushes it again
                // after its file checks, which may change items.
                PosterShopFragment.this.adapter.setItems(PosterShopFragment.this.posters);
                new PosterLoadTask().execute(new List[]{list});
            }
        }
    };

    @Override
    public void onDownloadClick(EffectItem effectItem, int i) {
        if (ShopConstants.isNetworkAvailable(getActivity())) {
            if (getActivity() != null && this.posters != null) {
                this.adapter.updateItem(effectItem, i);
                if (((EffectItem) this.posters.get(i)).getLineCount() != 1) {
                    startDownload(effectItem, i);
                } else {
                    Toast.makeText(getActivity(), "Downloading!", 0).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), R.string.lib_toast_net, 0).show();
        }
    }

    /**
     * Runs over the shared posters list on a worker thread. It posts observer registration back to
     * the main thread, saves each reset item through the dao on its own thread, and in
     * onPostExecute refreshes the adapter and restores the scroll position.
     */
    class PosterLoadTask extends AsyncTask<List, Void, String> {

        @Override
        protected String doInBackground(List... listArr) {
            List list = listArr[0];
            for (int i = 0; i < PosterShopFragment.this.posters.size(); i++) {
                EffectItem effectItem = (EffectItem) PosterShopFragment.this.posters.get(i);
                if (effectItem.getLineCount() == 1) {
                    // LiveData may only be observed on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> PosterShopFragment.this.observeDownloadProgress(effectItem));
                }
                // Reset items whose downloaded file no longer exists
                if (effectItem.getHue() == 2 && !TextUtils.isEmpty(effectItem.getCover()) && !new File(effectItem.getCover()).exists()) {
                    effectItem.setHue(1);
                    effectItem.setPosition(0);
                    effectItem.setLineCount(0);
                    PosterShopFragment.this.posters.set(i, effectItem);
                    // If the reset item was the selected one, the selection is cleared and
                    // selectedItemRemoved records that it was removed.
                    if (PosterShopFragment.this.selectPosition == i + 1) {
                        PosterShopFragment.this.selectedItemRemoved = true;
                        PosterShopFragment.this.selectPosition = -1;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (PosterShopFragment.this.dao != null) {
                                PosterShopFragment.this.dao.updatePosterSticker(effectItem);
                            }
                        }
                    }).start();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // Runs on the main thread after the checks, so resets made in the background reach the
            // adapter here.
            PosterShopFragment.this.adapter.setItems(PosterShopFragment.this.posters);
            PosterShopFragment.this.recyclerView.scrollToPosition(PosterShopFragment.this.scrollPosition);
        }
    }

    /**
     * Sets a result only when z is true and onActivityResult has not already set a poster result;
     * the activity finishes either way.
     */
    public void finishWithPath(String str, boolean z) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            if (!this.hasPosterResult && z) {
                intent.putExtra("selectPath", str);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            getActivity().finish();
        }
    }

    /**
     * Scrolls to the top and observes all poster stickers. scrollPosition is not reset here, so
     * onPostExecute returns to the last stored position. Nothing happens before initRecyclerView
     * has created the adapter.
     */
    public void loadAllPosters() {
        this.allPostersMode = true;
        if (this.posters != null && this.posters.size() > 0) {
            this.recyclerView.scrollToPosition(0);
        }
        if (this.adapter != null) {
            if (!(this.postersLiveData == null || this.postersObserver == null)) {
                // Both calls run so no earlier observer, whether tied to the view lifecycle or
                // this specific one, keeps feeding the list.
                this.postersLiveData.removeObservers(getViewLifecycleOwner());
                this.postersLiveData.removeObserver(this.postersObserver);
            }
            // create builds a new DataViewModel on each call rather than reusing one from a
            // ViewModelStore.
            this.postersLiveData = ((DataViewModel) ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(DataViewModel.class)).observePosterStickers();
            this.postersLiveData.observe(getViewLifecycleOwner(), this.postersObserver);
        }
    }

    /**
     * Records the group and shop type and resets the scroll position to 0. It only switches the
     * data source when the group name is non-empty and the adapter exists; otherwise the previous
     * source stays attached.
     */
    public void loadGroup(String str, int i) {
        this.shopType = i;
        this.groupName = str;
        this.allPostersMode = false;
        this.scrollPosition = 0;
        if (this.posters != null && this.posters.size() > 0) {
            this.recyclerView.scrollToPosition(0);
        }
        if (!TextUtils.isEmpty(str) && this.adapter != null) {
            if (!(this.postersLiveData == null || this.postersObserver == null)) {
                this.postersLiveData.removeObservers(getViewLifecycleOwner());
                this.postersLiveData.removeObserver(this.postersObserver);
            }
            this.postersLiveData = ((DataViewModel) ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(DataViewModel.class)).observePosterStickersByGroup(str);
            this.postersLiveData.observe(getViewLifecycleOwner(), this.postersObserver);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only results for this fragment's requestCode (default -1) are handled.
        if (i2 == Activity.RESULT_OK && intent != null && i == this.requestCode) {
            String stringExtra = intent.getStringExtra("key_local_path");
            if (getActivity() != null) {
                // Set before finishing so a later finishWithPath call does not overwrite this
                // result.
                this.hasPosterResult = true;
                Intent intent2 = new Intent();
                intent2.putExtra("posterPath", stringExtra);
                // One-based index of the clicked item, set in onItemClick.
                intent2.putExtra("posterPosition", this.posterPosition);
                getActivity().setResult(Activity.RESULT_OK, intent2);
                Toast.makeText(getActivity().getApplication(), getActivity().getResources().getString(R.string.lib_back_toast), 0).show();
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.preferences = context.getSharedPreferences(context.getPackageName(), 0);
        // Only read here; it defaults to false when the key is absent.
        this.needUpdate = this.preferences.getBoolean("needUpdate", false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            readArguments(bundle);
            if (this.followSystem) {
                if ((getResources().getConfiguration().uiMode & 48) == 32) {
                    this.themeName = "default";
                } else {
                    this.themeName = "white";
                }
            } else {
                this.themeName = ShopConstants.getShopStyle();
            }
            if (this.themeName == "white") {
                this.backgroundType = 0;
            } else if (this.themeName == "default") {
                this.backgroundType = 1;
            }
        } else {
            readArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        // Type 0 inflates the white layout and 1 the default layout. Any other value yields no
        // view, and then the framework does not call onViewCreated.
        if (this.backgroundType == 0) {
            view = layoutInflater.inflate(R.layout.fragment_poster_shop_white, viewGroup, false);
        } else if (this.backgroundType == 1) {
            view = layoutInflater.inflate(R.layout.fragment_poster_shop_default, viewGroup, false);
        } else {
            view = null;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with registerNetworkReceiver in initRecyclerView, so each view creation registers
        // once and each view destruction unregisters.
        if (this.connectivityReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(this.connectivityReceiver);
        }
    }

    @Override
    public void onItemClick(EffectItem effectItem, int i) {
        this.scrollPosition = i;
        if (this.fromEditor) {
            this.posterPosition = i + 1;
            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
            intent.putExtra(ShopConstants.extraCollageType, "poster");
            intent.putExtra(ShopConstants.extraCollageIndex, this.shopType);
            intent.putExtra(ShopConstants.extraPosition, i);
            intent.putExtra(ShopConstants.extraGroupId, this.requestCode);
            intent.putExtra(ShopConstants.extraStyleName, this.themeName);
            intent.putExtra(ShopConstants.extraSourceName, effectItem.getPath());
            intent.putExtra(ShopConstants.KEY_SHOW_INFO, this.showInfo);
            intent.putExtra(ShopConstants.extraSelectOnly, this.fromEditor);
            startActivityForResult(intent, this.requestCode);
        } else if (getActivity() != null) {
            if (this.allPostersMode) {
                // The shop type is the first decimal digit of the item id; for example id 3021
                // gives "3021".substring(0, 1) = "3", which becomes 3. The detail position comes
                // from saturation minus one instead of the list index.
                this.shopType = Integer.valueOf(String.valueOf(effectItem.getId()).substring(0, 1));
                Intent intent2 = new Intent(getActivity(), ShopDetailActivity.class);
                intent2.putExtra(ShopConstants.extraCollageType, "poster");
                intent2.putExtra(ShopConstants.extraCollageIndex, this.shopType);
                intent2.putExtra(ShopConstants.extraPosition, effectItem.getSaturation() - 1);
                intent2.putExtra(ShopConstants.extraGroupId, this.requestCode);
                intent2.putExtra(ShopConstants.extraStyleName, this.themeName);
                intent2.putExtra(ShopConstants.extraSourceName, effectItem.getPath());
                intent2.putExtra(ShopConstants.KEY_SHOW_INFO, this.showInfo);
                startActivity(intent2);
            } else {
                Intent intent3 = new Intent(getActivity(), ShopDetailActivity.class);
                intent3.putExtra(ShopConstants.extraCollageType, "poster");
                intent3.putExtra(ShopConstants.extraCollageIndex, this.shopType);
                intent3.putExtra(ShopConstants.extraPosition, i);
                intent3.putExtra(ShopConstants.extraGroupId, this.requestCode);
                intent3.putExtra(ShopConstants.extraStyleName, this.themeName);
                intent3.putExtra(ShopConstants.extraSourceName, effectItem.getPath());
                intent3.putExtra(ShopConstants.KEY_SHOW_INFO, this.showInfo);
                startActivity(intent3);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putInt("key-background-type", this.backgroundType);
            bundle.putString("key-group-name", this.groupName);
            bundle.putInt(ShopConstants.SHOP_TYPE, this.shopType);
            bundle.putBoolean("key_is_from_editor", this.fromEditor);
            bundle.putInt("key_background_color", this.backgroundColor);
            bundle.putString(ShopConstants.THEME_NAME, this.themeName);
            bundle.putInt(ShopConstants.REQUEST_CODE, this.requestCode);
            bundle.putBoolean(ShopConstants.LOCATION_ENABLE, this.showLocation);
            bundle.putBoolean(ShopConstants.KEY_GROUP_MODE, this.allPostersMode);
            bundle.putBoolean(ShopConstants.KEY_SHOW_INFO, this.showInfo);
            bundle.putBoolean(ShopConstants.KEY_ALLOW_CUSTOM, this.allowCustom);
            bundle.putInt("key_position", this.scrollPosition);
            bundle.putBoolean("key_is_follow_system", this.followSystem);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RawYRecyclerView) view.findViewById(R.id.store_rv_poster);
        this.requestManager = Glide.with(this);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Missing keys fall back to defaults: fromEditor true, background color -1, shop type 2, theme
     * "default", request code -1. allowCustom and scrollPosition keep their current field values
     * when absent.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            this.backgroundType = bundle.getInt("key-background-type", 0);
            this.selectPosition = bundle.getInt("selectPosition", -1);
            this.groupName = bundle.getString("key-group-name");
            this.fromEditor = bundle.getBoolean("key_is_from_editor", true);
            this.backgroundColor = bundle.getInt("key_background_color", -1);
            this.shopType = bundle.getInt(ShopConstants.SHOP_TYPE, 2);
            this.themeName = bundle.getString(ShopConstants.THEME_NAME, "default");
            this.requestCode = bundle.getInt(ShopConstants.REQUEST_CODE, -1);
            this.showLocation = bundle.getBoolean(ShopConstants.LOCATION_ENABLE, false);
            this.allPostersMode = bundle.getBoolean(ShopConstants.KEY_GROUP_MODE, false);
            this.showInfo = bundle.getBoolean(ShopConstants.KEY_SHOW_INFO, false);
            this.allowCustom = bundle.getBoolean(ShopConstants.KEY_ALLOW_CUSTOM, this.allowCustom);
            this.scrollPosition = bundle.getInt("key_position", this.scrollPosition);
            // followSystem comes from ShopConstants rather than from the bundle.
            this.followSystem = ShopConstants.isFollowSystem();
        }
    }

}
