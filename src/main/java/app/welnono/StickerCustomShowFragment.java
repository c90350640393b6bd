/*
 * Shows the user's custom stickers in a four-column grid, filled on a background thread from the
 * "stickerCustom" folder under the app's external Pictures directory, with an "add image" tile
 * always at index 0. Tapping that tile opens the image picker with request code 3. The picked
 * image goes through a cutout dialog, and the saved file is sent to the host activity and inserted
 * into the grid at index 1. Tapping any other sticker sends it to the host as a TimeRangeItem.
 * Adapter callbacks and the grid's touch listener share the stickers list and the selectionMode
 * and suppressTouch flags, which together decide when every item shows as selected. onCreate must
 * read the arguments before onViewCreated finds the RecyclerView and calls setupRecyclerView,
 * which starts the load.
 */
package app.welnono;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenvaro.cutout.model.CutoutParameter;
import com.fenvaro.lib.photos.stickershop.view.StickerRecyclerView;

import app.entity.TimeRangeItem;

import app.shop.ui.StickerAdapter2;

import app.cutout.CutoutDialogFragment;

import res.ResColor;
import res.ResDrawable;
import res.ResId;
import res.ResLayout;

import listener.StickerCallback;

import model.StickerItem;

import picker.ImagePicker;
import picker.PickerManager;
import picker.StickerManager;

import util.ShopConstants;
import util.StickerFileChecker;
import util.StickerFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerCustomShowFragment extends Fragment implements StickerAdapter2.StickerAdapterListener {
    private final String tag = "StickerCustomShowFragment";
    private String groupName;

    private StickerRecyclerView recyclerView;
    /**
     * Raw list of StickerItem objects, cast on each read. LoadStickersTask refills it on a worker
     * thread; delete, click and cutout results change it on the UI thread. After a load, index 0
     * is always the add tile, so adapter positions map one-to-one onto indexes here.
     */
    private List stickers = new ArrayList();
    private StickerAdapter2 adapter;
    /**
     * True while every item is marked selected. A tap on the grid, a sticker click, or a delete
     * that leaves at most one item turns it off.
     */
    private boolean selectionMode = false;
    /**
     * Set by the delete and selection callbacks so that the next ACTION_UP seen by the grid's
     * touch listener does not clear the selection. The listener or the next sticker click resets
     * it.
     */
    private boolean suppressTouch = false;
    private boolean ready = false;
    private StickerCallback callback;
    private RequestManager requestManager;

    /**
     * Any value other than "default", including null from a missing argument, makes
     * applyBackgroundColor paint the grid.
     */
    private String styleType = "default";
    private int darkColor = Color.BLACK;
    private int brightColor = Color.WHITE;

    /**
     * Changes only the items. Callers must then call adapter.setStickers for the grid to show the
     * change.
     */
    private void setAllSelected(boolean selected) {
        if (stickers != null) {
            for (Object obj : stickers) {
                StickerItem item = (StickerItem) obj;
                item.setSelected(selected);
            }
        }
    }
    /**
     * Deletes the file on disk first, then removes the list entry, so position counts the add tile
     * at 0. Example: [add, a, b] with position 1 becomes [add, b]. Size 2 keeps selection mode on.
     * A later delete leaves [add], so selection mode ends because nothing is left to select.
     */
    private void deleteSticker(int position) {
        if (stickers != null) {
            StickerItem item = (StickerItem) stickers.get(position);
            File file = new File(item.getPath());
            if (file.exists()) {
                file.delete();
            }

            stickers.remove(position);
        }
        if (stickers.size() <= 1) {
            setAllSelected(false);
            selectionMode = false;
        }
        adapter.setStickers(stickers);
    }

    private void setupRecyclerView() {
        // The callback is set only when the host activity implements StickerCallback. Otherwise it
        // stays null, and sticker clicks and cutout results add nothing to the host.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof StickerCallback) {
            callback = (StickerCallback) activity;
        }

        requestManager = Glide.with(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager); // set LayoutManager to RecyclerView
        adapter = new StickerAdapter2(getActivity(), requestManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.setStyle(styleType, darkColor);
        
        // On ACTION_UP with selection mode active and no suppression pending, clears every
        // selection and consumes the event. If suppression is pending, it only resets the flag and
        // lets the event continue.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (selectionMode && !suppressTouch) {
                        setAllSelected(false);
                        adapter.setStickers(stickers);
                        selectionMode = false;
                        return true;
                    } else if (suppressTouch) {
                        suppressTouch = false;
                    }
                }
                return false;
            }
        });

        // Runs after the adapter exists, because the task's onPostExecute hands the loaded list
        // straight to the adapter.
        loadStickers();
        applyBackgroundColor();
    }


    /**
     * These argument keys must match the ones onCreate reads back.
     */
    public static StickerCustomShowFragment newInstance(String groupName, String styleType, int darkColor, int brightColor) {
        
        StickerCustomShowFragment fragment = new StickerCustomShowFragment();

        
        Bundle args = new Bundle();
        args.putString("groupName", groupName);
        args.putString("key_type_style", styleType);
        args.putInt("key_dark_color", darkColor);
        args.putInt("key_bright_color", brightColor);
        

        fragment.setArguments(args);

        return fragment;
    }

    private void applyBackgroundColor() {
        if (!"default".equals(styleType)) {
            // getColor returns the resolved colour value, which is applied directly as the grid
            // background.
            int backgroundResId = getResources().getColor(ResColor.BACKGROUND);
            recyclerView.setBackgroundColor(backgroundResId);
        }
    }

    @Override
    public void onStickerDelete(int position) {
        suppressTouch = true;
        deleteSticker(position);
    }

    /**
     * A click while selection mode is on does nothing but leave selection mode. When only the add
     * tile remains, selection mode is forced off so that tapping it still opens the picker.
     */
    @Override
    public void onStickerClick(int position, boolean selected) {
        suppressTouch = false;
        if (stickers.size() <= 1) {
            selectionMode = false;
        }

        if (selectionMode) {
            // turn off selection
            setAllSelected(false);
            adapter.setStickers(stickers);
            selectionMode = false;
            return;
        }

        // the first item opens the image picker
        if (position == 0) {
            PickerManager picker = StickerManager.getPickerManager();
            if (picker != null) {
                ImagePicker imagePicker = picker.getImagePicker();
                if (imagePicker != null) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Request code 3 is the only code onActivityResult handles here, and the 1
                        // limits the pick to a single image.
                        imagePicker.openPicker(activity, this, 3, 1);
                    }
                }
            }
        } else {
            if (stickers != null && stickers.get(position) != null) {
                StickerItem stickerItem = (StickerItem) stickers.get(position);
                String path = stickerItem.getPath();
                if (!TextUtils.isEmpty(path)) {
                    // The item starts at time 0 with type "sticker" and channel 2. The cutout
                    // result builds its item the same way.
                    TimeRangeItem insertSticker = new TimeRangeItem(0L, "sticker", path);
                    insertSticker.setChannel(2);
                    insertSticker.setPath(path);

                    if (callback != null) {
                        callback.addSticker(insertSticker, 0);
                    }
                }
            }
        }
    }

    /**
     * An unselected item switches selection mode on and marks every item. A selected one switches
     * it off and clears every item. Either way the touch listener skips the next ACTION_UP.
     */
    @Override
    public void onStickerSelectionChanged(int position, boolean selected) {
        suppressTouch = true;
        if (!selected) {
            // turn on selection
            selectionMode = true;
            setAllSelected(true);
        } else {
            // turn off selection
            selectionMode = false;
            setAllSelected(false);
        }
        adapter.setStickers(stickers);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 3) {
                ArrayList<String> paths = data.getStringArrayListExtra("key-select-paths");
                if (paths != null) {
                    CutoutDialogFragment dialogFragment = new CutoutDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("SaveType", 3);
                    // SaveName is the same folder name that loadInBackground appends to the
                    // Pictures directory.
                    bundle.putString("SaveName", "stickerCustom");
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getChildFragmentManager(), "CutoutDialogFragment");
                    dialogFragment.setImagePath(paths.get(0));
                    dialogFragment.setListener(new CutoutDialogFragment.CutoutListener() {
                        @Override
                        public void onPreviewResult(Bitmap previewBitmap, String filePath, CutoutParameter parameter) {

                        }

                        @Override
                        public void onImageResult(Bitmap saveBitmap, String filePath, CutoutParameter parameter) {
                            if (filePath != null) {
                                TimeRangeItem insertSticker = new TimeRangeItem(0L, "sticker", filePath);
                                insertSticker.setChannel(2);
                                insertSticker.setPath(filePath);

                                if (callback != null) {
                                    callback.addSticker(insertSticker, 0);
                                }

                                StickerItem item = new StickerItem();
                                item.setPath(filePath);
                                item.setSelected(false);
                                stickers.add(1, item);

                                adapter.setStickers(stickers);
                            }
                        }

                        @Override
                        public void onCutoutResult(Bitmap previewBitmap, Bitmap revokeBitmap, CutoutParameter parameter) {

                        }
                    });
                }
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle, the field initialisers stay in place. If the bundle lacks a
        // key, getInt gives 0 and getString gives null.
        Bundle b = getArguments();
        if (b != null) {
            groupName = b.getString("groupName");
            styleType = b.getString("key_type_style");
            darkColor = b.getInt("key_dark_color");
            brightColor = b.getInt("key_bright_color");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recyclerView has to be assigned here, before setupRecyclerView uses it.
        recyclerView = view.findViewById(ResId.RECYCLER_VIEW);
        setupRecyclerView();
    }

    private void loadStickers() {
        LoadStickersTask task = new LoadStickersTask();
        task.execute();
    }

    /**
     * Rebuilds the shared stickers list in doInBackground, then pushes it to the adapter in
     * onPostExecute on the UI thread.
     */
    class LoadStickersTask extends AsyncTask<String, Void, List> {

        @Override
        protected List doInBackground(String... strings) {
            return loadInBackground(strings);
        }

        protected List loadInBackground(String... strings) {
            // Clearing first keeps a reload from adding duplicates.
            stickers.clear();

            String dir = ShopConstants.getExternalDir(getActivity(), Environment.DIRECTORY_PICTURES);
            dir += "/stickerCustom";
            if (!TextUtils.isEmpty(dir)) {
                File folder = new File(dir);
                List<File> files = new ArrayList<>();
                if (folder.exists()) {
                    File[] tempFiles = folder.listFiles();
                    if (tempFiles != null && tempFiles.length > 0) {
                        for (File file : tempFiles) {
                            files.add(file);
                        }
                        // Sorted with StickerFileComparator before filtering, so the grid follows
                        // that comparator's order.
                        Collections.sort(files, new StickerFileComparator());

                        for (File file : files) {
                            // Keeps only files that exist, are not empty, and whose path
                            // StickerFileChecker accepts.
                            if (file != null && file.exists() && file.length() > 0 && StickerFileChecker.isSupported(file.getPath())) {
                                StickerItem item = new StickerItem();
                                item.setPath(file.getPath());
                                item.setSelected(false);
                                stickers.add(item);
                            }
                        }
                    }
                }
            }

            // The add tile goes in after sorting so it is always first. With a missing or empty
            // folder the list is just [add].
            StickerItem testItem = new StickerItem();
            testItem.setResId(ResDrawable.STICKER_CUSTOM_ADD_IMAGE);
            testItem.setSelected(false);
            stickers.add(0, testItem);

            return stickers;
        }

        @Override
        protected void onPostExecute(List list) {
            showResults(list);
        }

        protected void showResults(List list) {
            super.onPostExecute(list);
            if (list != null) {
                adapter.setStickers(list);
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResLayout.CUSTOM_SHOW, container, false);

        return view;
    }
}
