/*
 * Shows the downloaded sticker groups as a list. It picks a light or a default layout from
 * `layoutType`, keeps the list's scroll position across recreation, and can show a prompt dialog
 * that starts an image picker. On first creation the settings come from the arguments built by
 * `newInstance`. On recreation they come from saved state, and unless the
 * `LOAD_BACKGROUND_FROM_STORE` flag is set, the style and layout are worked out again from the
 * system night mode or the stored shop style. `onAttach` reads `needUpdate` from preferences
 * before `onViewCreated` checks it to decide whether the picker dialog appears.
 */
package app.welnono;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.sticker.dao.DataViewModel;
import app.shop.ui.ProgressListener;
import app.shop.ui.StickerGroupListAdapter;

import stickershop.R;

import picker.ImagePicker;
import picker.PickerManager;
import picker.StickerManager;

import util.ShopConstants;

import java.util.List;

public class StickerGroupFragment extends Fragment {
    private ConstraintLayout infoLayout;
    private boolean showToolbar = true;
    private boolean fromStore = true;
    private boolean hasBackground = false;
    private SharedPreferences prefs;
    /**
     * 0 selects the light layout and 1 the default layout; for any other value `onCreateView`
     * returns null.
     */
    private int layoutType;
    /**
     * Index of the first visible row, recorded whenever scrolling stops; it is saved in instance
     * state and re-applied each time a non-empty list arrives.
     */
    private int scrollPosition = 0;
    /**
     * `needUpdate` is loaded from preferences in `onAttach`; `followSystemTheme` is loaded in
     * `restoreState` from `ShopConstants`, not from the bundle.
     */
    private boolean needUpdate, followSystemTheme = false;
    private String styleName = "default";
    /**
     * Held only so `onDestroy` can dismiss a dialog that is still showing.
     */
    private Dialog pickerDialog;

    /**
     * Serves both fresh arguments and saved state; a null bundle leaves every field at its current
     * value, and missing keys give false for booleans and 0 for ints.
     */
    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            layoutType = bundle.getInt("key-background-type", 0);
            showToolbar = bundle.getBoolean("key-need-toolbar");
            fromStore = bundle.getBoolean(ShopConstants.LOAD_BACKGROUND_FROM_STORE);
            hasBackground = bundle.getBoolean(ShopConstants.IS_FROM_STORE);
            scrollPosition = bundle.getInt("key_position");
            followSystemTheme = ShopConstants.isFollowSystem();
            styleName = bundle.getString(ShopConstants.SHOP_THEME_STYLE, styleName);
        }
    }

    /**
     * `visualType` becomes `layoutType` through the `"key-background-type"` key.
     */
    public static StickerGroupFragment newInstance(int visualType, boolean showToolbar, boolean fromStore, boolean hasBackground, String styleName) {
        StickerGroupFragment stickerGroupFragment = new StickerGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key-background-type", visualType);
        bundle.putBoolean("key-need-toolbar", showToolbar);
        bundle.putBoolean(ShopConstants.LOAD_BACKGROUND_FROM_STORE, fromStore);
        bundle.putBoolean(ShopConstants.IS_FROM_STORE, hasBackground);
        bundle.putString("key_shop_style_type", styleName);
        stickerGroupFragment.setArguments(bundle);
        return stickerGroupFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Preferences file named after the app's package, private to the app.
        prefs = context.getSharedPreferences( context.getPackageName(), Context.MODE_PRIVATE );
        // Read here, before the view exists, so that `onViewCreated` can decide on the picker
        // dialog.
        needUpdate = prefs.getBoolean("needUpdate", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null `savedInstanceState` means first creation, so only the arguments apply.
        if (savedInstanceState == null) {
            restoreState(getArguments());
        } else {
            restoreState(savedInstanceState);
            // For example, with the system in night mode, `styleName` becomes `"default"` and
            // `layoutType` becomes 1, so the default layout is inflated; otherwise `"white"` gives
            // `layoutType` 0 and the light layout.
            if (!fromStore) {
                if (followSystemTheme) {
                    // Masking `uiMode` keeps only the night-mode bits, so it can be compared with
                    // `UI_MODE_NIGHT_YES`.
                    int currentNightMode = getResources().getConfiguration().uiMode
                            & Configuration.UI_MODE_NIGHT_MASK;
                    if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                        styleName = "default";
                    } else {
                        styleName = "white";
                    }
                } else {
                    styleName = ShopConstants.getShopStyle();
                }

                if (styleName == "white") {
                    layoutType = 0;
                } else if (styleName == "default") {
                    layoutType = 1;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (layoutType == 0) { // 明亮主题
            return inflater.inflate(R.layout.fragment_sticker_group_light, container, false);
        } else if (layoutType == 1) {
            return inflater.inflate(R.layout.fragment_sticker_group_default, container, false);
        }
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the keys that `restoreState` reads back on recreation.
        if (outState != null) {
            outState.putInt("key_position", scrollPosition);
            outState.putBoolean("key-need-toolbar", showToolbar);
            outState.putBoolean("key_is_follow_system", followSystemTheme);
            outState.putString(ShopConstants.SHOP_THEME_STYLE, styleName);
            outState.putInt("key-background-type", layoutType);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        infoLayout = view.findViewById(R.id.layout_info);
        Toolbar toolbar = view.findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.title_sticker_shop);
        // The navigation icon closes the whole host activity rather than popping the fragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The position is recorded only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // `GridLayoutManager` extends `LinearLayoutManager`, so the grid check has to
                    // come first.
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
                        scrollPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
                        scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        if (!showToolbar) {
            toolbar.setVisibility(View.GONE);
        }
        final AppCompatTextView emptyView = view.findViewById(R.id.text_empty);
        Activity activity = getActivity();
        final StickerGroupListAdapter adapter = new StickerGroupListAdapter(getContext(), Glide.with(this));
        // Progress callbacks reach the host only when the activity implements `ProgressListener`.
        if (activity instanceof ProgressListener) {
            adapter.setProgressListener((ProgressListener) activity);
        }
        // The adapter gets the same layout type, so its rows match the inflated theme.
        adapter.setLayoutType(layoutType);
        recyclerView.setAdapter(adapter);

        final Context context = getContext();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            // Screens wider than 1920 px get a two-column grid (for example 2560 px gives 2
            // spans); a 1080 px screen gets a vertical list. If there is no context, no layout
            // manager is set.
            if (displayMetrics.widthPixels > 1920) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            }
        }

        if (activity != null) {
            // The factory's `create` builds a view model instance directly instead of fetching one
            // retained by a `ViewModelProvider`.
            DataViewModel dataViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()).create(DataViewModel.class);
            // Observing with the view's lifecycle owner stops delivery once the view is destroyed,
            // so the callbacks never touch views that no longer exist.
            dataViewModel.observeStickerGroups().observe(getViewLifecycleOwner(), new Observer<List>() {
                @Override
                public void onChanged(List list) {
                    if (list != null) {
                        // An empty list shows the empty text and clears the adapter's current
                        // items.
                        if (list.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            adapter.setItems(list);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            adapter.setItems(list);
                            // Scrolling runs after `setItems`, so the saved index refers to the
                            // new rows.
                            recyclerView.scrollToPosition(scrollPosition); // 回到之前的位置
                        }
                    }
                }
            });
        }

        // The prompt dialog appears only when the stored flag is set and both the picker manager
        // and its image picker exist; otherwise the method just ends.
        if (needUpdate) {
            PickerManager pickerManager = StickerManager.getPickerManager();
            if (pickerManager == null) return;
            ImagePicker imagePicker = pickerManager.getImagePicker();
            if (imagePicker == null) return;
            int resId = imagePicker.getIconResId();
            if (context != null) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_picker, null);
                View layoutContainer = inflate.findViewById(R.id.layout_container);
                AppCompatImageView iconView = inflate.findViewById(R.id.image_icon);
                View button = inflate.findViewById(R.id.button_start);
                // -1 means no icon is supplied, so the layout's own image stays.
                if (resId != -1) {
                    iconView.setImageResource(resId);
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog cannot be cancelled by back or an outside tap; only a tap on the
                // container or `onDestroy` dismisses it.
                builder.setCancelable(false);
                builder.setView((View) null);
                final Dialog alertDialog = builder.create();
                pickerDialog = alertDialog;
                // `show` comes before `setContentView`, so the custom view replaces the layout the
                // `AlertDialog` installs when first shown, and the window attributes below apply
                // to a window that exists.
                alertDialog.show();
                alertDialog.setContentView(inflate);
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                Window dialogWindow = alertDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                // The window takes 90% of the screen width and 30% of its height; a 1080×2340
                // screen gives 972×702 px.
                lp.width = (int) (width * 0.9);
                lp.height = (int) (height * 0.3);
                alertDialog.getWindow().setAttributes(lp);
                layoutContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog.isShowing())
                            alertDialog.dismiss();
                    }
                });
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starting the picker leaves the dialog open.
                        imagePicker.start(context);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here stops the dialog's window from outliving the fragment; the field is
        // cleared afterwards either way.
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
        pickerDialog = null;
        super.onDestroy();
    }

}
