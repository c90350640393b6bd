/*
 * Shows one sticker group's download page. Database observers fill the title, rating and images,
 * and the buttons start, track and open the download. downloadState is a small state machine
 * written by the click handler, the WorkManager observer, the database observer and the network
 * receiver. The download runs as WorkManager work tagged with the group name, and its progress
 * data drives the progress view. A connectivity receiver, registered in onAttach and removed in
 * onDestroy, cancels that tagged work when the network drops. The open button either opens the
 * image picker, whose result goes with the group name to ImagePicker.handlePickResult, or returns
 * the group name to the calling activity and finishes it.
 */
package app.welnono;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.sticker.dao.DataViewModel;
import app.sticker.dao.StickerDatabase;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenvaro.lib.photos.download.remote.DownLoadStickerWork;
import com.fenvaro.lib.photos.stickershop.activity.StickerShowActivity;
import com.fenvaro.lib.photos.stickershop.view.DownLoadProgressView;

import app.entity.DocumentItem;

import java.util.List;

import config.AdManager;
import config.ShopConfig;

import loader.ImageTarget;

import listener.OnDismissListener;

import store.GroupNameStore;

import picker.ImagePicker;
import picker.PickerManager;
import picker.StickerManager;

import util.ShopConstants;

import res.ResId;
import res.ResLayout;
import res.ResString;

public class StickerDownloadFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onViewCreated only when the context implements OnDismissListener. The close button
     * uses it.
     */
    private OnDismissListener callback;

    private WorkManager workManager;
    private NetworkChangeReceiver networkReceiver;

    /**
     * 0 picks the default layout and 1 the secondary layout. Any other value makes onCreateView
     * return no view.
     */
    private int backgroundType = 0;
    private String groupName;

    // 0 idle, 1 queued, 2 downloading, 3 failed, 4 downloaded
    private int downloadState;
    /**
     * The highest percentage shown so far. updateProgress ignores values that are not above it, so
     * the bar never moves back. Failure and disconnect reset it to 0.
     */
    private int progressValue = 0;

    private AppCompatTextView downloadButton;
    private DownLoadProgressView progressView;
    private AppCompatTextView openButton;

    private boolean showTitle = false;
    private boolean showBadge = false;

    /**
     * These argument keys must match the ones onCreate reads back.
     */
    public static StickerDownloadFragment newInstance(int backgroundType, String groupName, boolean showTitle, boolean showBadge) {

        StickerDownloadFragment fragment = new StickerDownloadFragment();
        Bundle args = new Bundle();
        args.putInt("key-background-type", backgroundType);
        args.putString("key-group-name", groupName);
        args.putBoolean(ShopConstants.KEY_SHOW_TITLE, showTitle);
        args.putBoolean(ShopConstants.KEY_SHOW_BADGE, showBadge);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Watches work tagged with groupName for the view's lifetime and looks only at the first
     * WorkInfo. It is called from onViewCreated and again after each enqueue, and each call
     * registers another observer on that LiveData.
     */
    private void observeDownloadWork() {
        if (workManager != null) {
            workManager.getWorkInfosByTagLiveData(groupName).observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
                @Override
                public void onChanged(List<WorkInfo> workInfos) {
                    if (workInfos != null && workInfos.size() > 0) {
                        WorkInfo workInfo = workInfos.get(0);
                        if (workInfo != null) {
                            Data progress = workInfo.getProgress();
                            String groupPackName = progress.getString("key-download-group-name");
                            switch (workInfo.getState()) {
                                case RUNNING:
                                    // RUNNING progress counts only when the work reports this
                                    // group and a progress state of 2.
                                    if (groupPackName != null && groupPackName.equals(groupName)
                                            && progress.getInt("key-download-state", 0) == 2) {
                                        // Once the download has failed or finished, later RUNNING
                                        // updates cannot move the UI back to downloading. Updates
                                        // are also ignored while there is no network.
                                        if (downloadState != 3 && downloadState != 4) {
                                            if (isNetworkAvailable()) {
                                                downloadState = 2;
                                                // The float percentage is truncated, for example
                                                // 42.9 becomes 42.
                                                int progressPercent = (int) progress.getFloat("key-download-progress", 0f);
                                                updateProgress(progressPercent);
                                            }
                                            
                                        }
                                    }
                                    break;
                                case FAILED:
                                    // A failure changes the state only during an active download.
                                    // It then hides the progress view and brings back the download
                                    // button for a retry.
                                    if (downloadState == 2) {
                                        progressValue = 0;
                                        downloadState = 3;
                                        if (progressView != null) {
                                            progressView.setVisibility(View.GONE);
                                            progressView.setProgress(0);
                                        }
                                        if (downloadButton != null) {
                                            downloadButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    break;
                                case SUCCEEDED:
                                    // Success always moves to state 4 and shows the open button,
                                    // whatever the current state.
                                    downloadState = 4;
                                    progressView.setVisibility(View.GONE);
                                    progressView.setProgress(0);
                                    progressView.setText(ResString.DOWNLOADED);
                                    openButton.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Visibility changes at once, but the bar, its text and progressValue are updated in a
     * runnable posted to the view. Example: with progressValue at 10, a value of 25 shows "25%"
     * and stores 25, and a later 20 is then ignored.
     */
    private void updateProgress(int value) {
        progressView.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.GONE);
        if (value > progressValue) {
            progressView.post(new Runnable() {
                @Override
                public void run() {
                    progressView.setProgress(value);
                    progressView.setText(value + "%");
                    progressValue = value;
                }
            });
        }
    }

    private void openStickerPicker() {
        PickerManager picker = StickerManager.getPickerManager();
        if (picker != null) {
            ImagePicker imagePicker = picker.getImagePicker();
            if (imagePicker != null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Opens the picker with request code 1 and a limit of one image.
                    // onActivityResult does not check the request code.
                    imagePicker.openPicker(activity, this, 1, 1);
                }
            }
        }
    }

    /**
     * Returns true when there is no context, such as when the fragment is detached, and false when
     * no ConnectivityManager is returned. Otherwise the result depends on whether the active
     * network exists and reports itself available.
     */
    private boolean isNetworkAvailable() {
        Context context = getContext();
        boolean re = true;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                re = false;
            }
        }
        return re;
    }

    private void applyGroupInfo(DocumentItem documentItem) {
        // A non-null item reporting isLocked counts as already downloaded (state 4) and shows the
        // open button. Any other item resets the state to idle unless a download is in progress,
        // so states 1, 3 and 4 become 0 here.
        if (documentItem != null && documentItem.isLocked()) {
            downloadState = 4;
            downloadButton.setVisibility(View.GONE);
            openButton.setVisibility(View.VISIBLE);
        } else {
            if (downloadState != 2) {
                downloadState = 0;
                downloadButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }
        }
    }

    private void attachCallback(Context context) {
        if (context instanceof OnDismissListener) {
            callback = (OnDismissListener) context;
        }
    }

    /**
     * Registered with the context given to onAttach, for connectivity change broadcasts. onDestroy
     * unregisters it.
     */
    private void registerNetworkReceiver(Context context) {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result with data is passed, along with groupName, to the picker's handler.
        if (resultCode == Activity.RESULT_OK && data != null) {
            PickerManager picker = StickerManager.getPickerManager();
            if (picker != null) {
                ImagePicker imagePicker = picker.getImagePicker();
                if (imagePicker != null) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        imagePicker.handlePickResult(activity, data, groupName);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fetched here so workManager exists before onViewCreated and the receiver use it.
        workManager = WorkManager.getInstance(context);
        registerNetworkReceiver(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResId.CLOSE_BUTTON) {
            if (callback != null) {
                callback.onDismiss();
            }
        } else if (id == ResId.DOWNLOAD_BUTTON) {
            // The isFastClick(500L) guard drops repeated taps. A download starts only from idle
            // (0) or failed (3). State 1 is set before enqueueing, so a second tap cannot enqueue
            // the group again.
            if (!ShopConstants.isFastClick(500L)) {
                Context context = getContext();
                if (context != null) {
                    if (isNetworkAvailable()) {
                        if (downloadState == 0 || downloadState == 3) {
                            downloadState = 1;
                            downloadButton.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                            progressView.setText("0%");
                            DownLoadStickerWork.enqueueStickerGroup(context, groupName);
                            observeDownloadWork();

                        }
                    } else {
                        Toast.makeText(context, ResString.NO_NETWORK, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (id == ResId.OPEN_BUTTON) {
            if (!ShopConstants.isFastClick(500L)) {
                Activity activity = getActivity();
                if (activity != null) {
                    // Inside StickerShowActivity the open button starts a picker. Anywhere else it
                    // returns the group name under "key-group-name" with RESULT_OK and finishes
                    // the activity.
                    if (activity instanceof StickerShowActivity) {
                        openStickerPicker();
                    } else {
                        Intent data = new Intent();
                        data.putExtra("key-group-name", groupName);
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            // A missing background type defaults to 0, the default layout.
            backgroundType = b.getInt("key-background-type", 0);
            groupName = b.getString("key-group-name");
            showTitle = b.getBoolean(ShopConstants.KEY_SHOW_TITLE);
            showBadge = b.getBoolean(ShopConstants.KEY_SHOW_BADGE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        if (backgroundType == 0) {
            view = inflater.inflate(ResLayout.DOWNLOAD_DEFAULT, container, false);
        } else if (backgroundType == 1) {
            view = inflater.inflate(ResLayout.DOWNLOAD_SECONDARY, container, false);
        }
        if (view != null) {
            // A click listener on the root makes it clickable, so taps on the page background go
            // to onClick.
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs before onDetach, so getContext normally still returns the context the
        // receiver was registered with.
        Context context = getContext();
        if (context != null) {
            context.unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Warns about no network at once, but the page is still built and the download button
        // still checks the network itself.
        if (!isNetworkAvailable()) {
            Toast.makeText(view.getContext(), ResString.NO_NETWORK, Toast.LENGTH_SHORT).show();
        }

        AppCompatTextView titleText = view.findViewById(ResId.TITLE_TEXT);
        AppCompatTextView ratingText = view.findViewById(ResId.RATING_TEXT);
        ImageView bgImage = view.findViewById(ResId.BACKGROUND_IMAGE);
        ImageView previewImage = view.findViewById(ResId.PREVIEW_IMAGE);
        View closeButton = view.findViewById(ResId.CLOSE_BUTTON);

        downloadButton = view.findViewById(ResId.DOWNLOAD_BUTTON);
        downloadButton.setOnClickListener(this);
        progressView = view.findViewById(ResId.DOWNLOAD_PROGRESS);
        closeButton.setOnClickListener(this);

        openButton = view.findViewById(ResId.OPEN_BUTTON);
        openButton.setOnClickListener(this);


        Context context = getContext();
        if (context != null) {
            RequestBuilder requestBuilder = Glide.with(context).asBitmap();

            attachCallback(context);

            GroupNameStore nameStore = GroupNameStore.getInstance(context, ShopConfig.NAME_SOURCE);

            // This first group observer fills only the header. A title from GroupNameStore is
            // preferred over the database title, and the headline and summary values are loaded as
            // paths appended to AdManager's base URL.
            StickerDatabase.getInstance(context)
                    .getDao()
                    .observeStickerGroupByFileName(groupName)
                    .observe(getViewLifecycleOwner(), new Observer<DocumentItem>() {
                        @Override
                        public void onChanged(DocumentItem documentItem) {
                            if (documentItem != null) {
                                String title = nameStore.getTitle(groupName);
                                if (title != null) {
                                    titleText.setText(title);
                                } else {
                                    titleText.setText(documentItem.getTitle());
                                }

                                ratingText.setText(getString(ResString.RATING_FORMAT, documentItem.getRating()));
                                String iconUrl = documentItem.getHeadline();
                                if (iconUrl != null) {
                                    requestBuilder.load(AdManager.getBaseUrl() + iconUrl).into(new ImageTarget(bgImage));
                                }

                                String iconPreview = documentItem.getSummary();
                                if (iconPreview != null) {
                                    requestBuilder.load(AdManager.getBaseUrl() + iconPreview).into(new ImageTarget(previewImage));
                                }
                            }
                        }
                    });
        } else {
            // Without a context, no observers are set up and the raw group name is the title.
            titleText.setText(groupName);
        }

        Activity activity = getActivity();
        if (activity != null) {
            DataViewModel dataViewModel =
                    ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()).create(DataViewModel.class);
            // This second observer on the same group, through DataViewModel, drives the button
            // state via applyGroupInfo.
            dataViewModel.observeStickerGroupByFileName(groupName).observe(getViewLifecycleOwner(), documentItem -> applyGroupInfo((DocumentItem) documentItem));
        }

        // Reattaches to any work already tagged with this group, so a recreated view picks up a
        // download in progress.
        observeDownloadWork();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * On a connectivity change with no connection, cancels all work tagged with this group. It
     * then shows the failed state whatever the current state is, with progress reset and the
     * download button visible.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!ShopConstants.isNetworkConnected(context)) {
                    workManager.cancelAllWorkByTag(groupName);
                    progressValue = 0;
                    downloadState = 3;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                        progressView.setProgress(0);
                    }
                    if (downloadButton != null) {
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
