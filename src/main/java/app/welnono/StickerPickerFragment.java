/*
 * Runs the sticker picker panel. A `ViewPager` of sticker pages sits above a horizontal strip of
 * group icons, and the two stay in step: selecting a page highlights and scrolls to its icon, and
 * tapping an icon switches the page. The downloaded groups come from `DataViewModel`, with a
 * `"custom"` entry inserted at index 0, so the downloaded groups start at position 1 in both
 * adapters. The shop button opens the shop for a result: request code 2 returns a group name to
 * select, and request code 1 returns file paths, the first of which is passed to the host's
 * `StickerCallback`. Colours given to `setStyle` are applied in `onViewCreated`, so `setStyle`
 * must be called before the view is created.
 */
package app.welnono;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenvaro.lib.photos.stickershop.activity.StickerShopActivity;
import com.fenvaro.lib.photos.stickershop.view.StickerRecyclerView;

import app.entity.DocumentItem;
import app.entity.TimeRangeItem;
import app.sticker.dao.DataViewModel;
import app.shop.ui.StickerPagerAdapter;

import stickershop.R;

import config.AdManager;

import listener.StickerCallback;
import listener.StickerPanelListener;

import java.util.List;

import util.ShopConstants;

public class StickerPickerFragment extends Fragment implements View.OnClickListener, StickerPanelListener {
    private StickerRecyclerView stickerRecyclerView;
    private ViewPager viewPager;
    private RecyclerView groupRecyclerView;
    private RelativeLayout rootLayout;
    private AppCompatTextView titleView;
    private ConstraintLayout bottomBar;
    private AppCompatImageView toggleImage;
    private AppCompatImageButton shopButton, pickButton, bottomButton;
    private GroupAdapter groupAdapter;
    /**
     * The observed list with the `"custom"` entry at index 0; the pager adapter and the strip
     * adapter share it, so their positions line up.
     */
    private List groupList;
    /**
     * `newInstance` never puts `"key-stretch-image-visible"`, so fragments it builds keep the
     * toggle visible.
     */
    private boolean showStretch = true;
    /**
     * True while the pager is slid into view; the toggle icon and the strip's tap handler read it.
     */
    private boolean panelVisible = true;
    /**
     * Group to select once data arrives; the observer clears it after use, so later deliveries
     * keep the current page.
     */
    private String groupName;
    private StickerPagerAdapter pagerAdapter;
    private String shopStyle = "default";
    private int foregroundColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;
    /**
     * Makes the jump to position 1 happen only on the first delivery, and only when no group name
     * is pending.
     */
    private boolean firstLoad = true;
    private boolean fromStore = false;
    private boolean fromStoreBackground = false;
    private StickerCallback pickerListener;

    /**
     * Only stores the values; they take effect in `onViewCreated` and in each strip row created
     * afterwards.
     */
    public void setStyle(String style, int foregroundColor, int backgroundColor) {
        this.shopStyle = style;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    public static StickerPickerFragment newInstance(String name, boolean fromStore, boolean fromStoreBackground) {
        Bundle args = new Bundle();
        args.putString("key-group-name", name);
        args.putBoolean(ShopConstants.IS_FROM_STORE, fromStore);
        args.putBoolean(ShopConstants.LOAD_BACKGROUND_FROM_STORE, fromStoreBackground);
        StickerPickerFragment fragment = new StickerPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Compares each item's `getPath()` with the name; with groups `[custom, A, B]` and the name of
     * B, the position is 2, and with no match it stays 1, the first downloaded group.
     */
    private void selectGroup(String groupName) {
        if (groupList == null || groupName == null) return;
        // Falls back to the first real group when no name matches
        int position = 1;
        for (int i = 0; i < groupList.size(); i++) {
            if (groupName.equals(((DocumentItem) groupList.get(i)).getPath())) {
                position = i;
                break;
            }
        }
        // Switches without animation, then moves the strip highlight to the same index.
        viewPager.setCurrentItem(position, false);
        groupAdapter.setSelectedPosition(position);
    }

    private void applyStyle() {
        // The `"default"` style keeps the layout's own colours; any other style tints the buttons,
        // title and toggle, and repaints the backgrounds from resources.
        if (!"default".equals(shopStyle)) {
            int windowBackground = getResources().getColor(R.color.colorBackground);
            bottomButton.setColorFilter(foregroundColor);
            pickButton.setColorFilter(foregroundColor);
            shopButton.setColorFilter(foregroundColor);
            shopButton.setBackgroundColor(backgroundColor);
            titleView.setTextColor(foregroundColor);
            toggleImage.setBackgroundColor(backgroundColor);
            toggleImage.setColorFilter(foregroundColor);
            rootLayout.setBackgroundColor(windowBackground);
            viewPager.setBackgroundColor(windowBackground);
            bottomBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            groupRecyclerView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void updateToggleIcon() {
        if (toggleImage != null) {
            toggleImage.setImageResource(panelVisible ? R.drawable.collapse_90dp : R.drawable.expand_90dp);
        }
    }

    /**
     * Slides the pager and the root layout down by the pager's height over 500 ms; if the height
     * is still 0 because layout has not happened yet, nothing moves, but the flag still flips.
     */
    private void hidePanel() {
        if (viewPager != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f * viewPager.getHeight());
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    viewPager.setTranslationY(value);
                    rootLayout.setTranslationY(value);
                }
            });
            valueAnimator.start();
            panelVisible = false;
        }
    }

    /**
     * Reverse of `hidePanel`: animates the same two views from the pager's height back to 0 and
     * marks the panel visible.
     */
    private void showPanel() {
        if (viewPager != null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f * viewPager.getHeight(), 0f);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    viewPager.setTranslationY(value);
                    rootLayout.setTranslationY(value);
                }
            });
            valueAnimator.start();
            panelVisible = true;
        }
    }

    /**
     * Lets the host hide the panel; it does nothing if the panel is already hidden. The flag is
     * set before `updateToggleIcon`, so the icon already shows the expand image.
     */
    @Override
    public void collapsePanel() {
        if (panelVisible) {
            panelVisible = false;
            updateToggleIcon();
            hidePanel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        // Code 2 matches the shop launch in `onClick`; the returned name is kept and selected at
        // once.
        if (requestCode == 2) {
            groupName = data.getStringExtra("key-group-name");
            selectGroup(groupName);
        } else if (requestCode == 1) {
            // Only the first path is used; it becomes both the sticker source and the cover of the
            // item passed to the host at index 0.
            List<String> filePaths = data.getStringArrayListExtra("key-select-paths");
            if (filePaths != null && !filePaths.isEmpty()) {
                String path = filePaths.get(0);
                TimeRangeItem timeRangeItem = new TimeRangeItem(0L, "sticker", path);
                timeRangeItem.setChannel(2);
                timeRangeItem.setCover(path);
                if (pickerListener != null) pickerListener.onStickerPicked(timeRangeItem, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The shop gets background type 0 whenever `fromStoreBackground` is set; otherwise 1 for
        // the `"default"` style and 0 for any other, so `"white"` gives 0.
        if (id == R.id.button_shop) {
            Context context = getContext();
            if (context == null) return;
            Intent intent = new Intent(context, StickerShopActivity.class);
            intent.putExtra(ShopConstants.IS_FROM_STORE, fromStore);
            if (fromStoreBackground) {
                intent.putExtra("key-background-type", 0);
            } else {
                if ("default".equals(shopStyle)) {
                    intent.putExtra("key-background-type", 1);
                } else {
                    intent.putExtra("key-background-type", 0);
                }
            }
            intent.putExtra("key_shop_style_type", shopStyle);
            intent.putExtra(ShopConstants.LOAD_BACKGROUND_FROM_STORE, fromStoreBackground);
            startActivityForResult(intent, 2);
        } else if (id == R.id.button_stretch) {
            if (panelVisible) {
                hidePanel();
            } else {
                showPanel();
            }
            updateToggleIcon();
        } else if (id == R.id.button_pick) {
            if (pickerListener != null) {
                pickerListener.onCloseRequest();
                pickerListener.setPanelListener(this);
            }
        } else if (id == R.id.button_done) {
            if (pickerListener != null) {
                pickerListener.onSaveRequest();
                pickerListener.setPanelListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sticker_picker, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, every field keeps its default: stretch toggle shown, no group name,
        // and both store flags false.
        if (args != null) {
            showStretch = args.getBoolean("key-stretch-image-visible", true);
            groupName = args.getString("key-group-name");
            fromStore = args.getBoolean(ShopConstants.IS_FROM_STORE, false);
            fromStoreBackground = args.getBoolean(ShopConstants.LOAD_BACKGROUND_FROM_STORE, false);
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        shopButton = rootView.findViewById(R.id.button_shop);
        shopButton.setOnClickListener(this);
        pickButton = rootView.findViewById(R.id.button_pick);
        pickButton.setOnClickListener(this);
        bottomButton = rootView.findViewById(R.id.button_done);
        bottomButton.setOnClickListener(this);
        rootLayout = rootView.findViewById(R.id.root);
        titleView = rootView.findViewById(R.id.title);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        groupRecyclerView = rootView.findViewById(R.id.recycler_groups);
        toggleImage = rootView.findViewById(R.id.button_stretch);
        toggleImage.setOnClickListener(this);
        stickerRecyclerView = rootView.findViewById(R.id.sticker_recycler_view);
        if (!showStretch) {
            toggleImage.setVisibility(View.GONE);
        }
        viewPager = rootView.findViewById(R.id.view_page);
        // Pager and strip share indexes through `groupList`, so a selected page maps straight onto
        // an icon position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (groupRecyclerView != null) {
                    groupRecyclerView.scrollToPosition(position);
                }
                if (groupAdapter != null) {
                    groupAdapter.setSelectedPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The child fragment manager is used because the sticker pages are fragments nested inside
        // this one.
        pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Turning off change animations keeps the `notifyItemChanged` calls that move the
        // highlight from cross-fading the rows.
        RecyclerView.ItemAnimator itemAnimator = groupRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        groupRecyclerView.setLayoutManager(layoutManager);

        Activity activity = getActivity();
        if (activity != null) {
            // If the host does not implement `StickerCallback`, the pick, done and file-result
            // actions have no listener and do nothing.
            if (activity instanceof StickerCallback) {
                pickerListener = (StickerCallback) activity;
            }
            DataViewModel dataViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()).create(DataViewModel.class);
            dataViewModel.observeDownloadedStickerGroups().observe(getViewLifecycleOwner(), new Observer<List>() {
                @Override
                public void onChanged(List groups) {
                    if (groups != null) {
                        // The placeholder goes into the delivered list itself, so the first
                        // downloaded group moves to position 1 in both the pager and the strip.
                        DocumentItem documentItem = new DocumentItem(-1L, null, "custom");
                        StickerPickerFragment.this.groupList = groups;
                        StickerPickerFragment.this.groupList.add(0, documentItem);
                        pagerAdapter.setGroups(StickerPickerFragment.this.groupList);
                        Context context = getContext();
                        // The adapter is created on the first delivery because it needs the list;
                        // later deliveries swap the list and attach the adapter to a recreated strip.
                        if (groupAdapter == null) {
                            groupAdapter = new GroupAdapter(context, Glide.with(StickerPickerFragment.this), groupList);
                            groupRecyclerView.setAdapter(groupAdapter);
                        } else {
                            groupAdapter.setGroups(groupList);
                            if (groupRecyclerView.getAdapter() != groupAdapter) {
                                groupRecyclerView.setAdapter(groupAdapter);
                            }
                        }
                        // On the first delivery with no pending name, the first downloaded group
                        // (position 1) is shown. A pending name is selected once and then cleared.
                        // When neither applies, the current page is kept.
                        if (firstLoad && TextUtils.isEmpty(groupName)) {
                            firstLoad = false;
                            viewPager.setCurrentItem(1, false);
                            groupAdapter.setSelectedPosition(1);
                        } else if (groupName != null) {
                            firstLoad = false;
                            selectGroup(groupName);
                            groupName = null;
                        }
                    }
                }
            });
        }
        // Runs after all views are found, because `applyStyle` colours them directly.
        applyStyle();
        pagerAdapter.setStyle(shopStyle, foregroundColor, backgroundColor);
    }

    /**
     * Adapter for the strip of group icons; `selectedPosition` starts at 1 to match the page shown
     * on first load.
     */
    private class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
        private List groups;
        private LayoutInflater inflater;
        private Context context;
        private RequestBuilder glideRequests;
        private int selectedPosition;

        public GroupAdapter(Context context, RequestManager requestManager, List groups) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.groups = groups;
            // One builder is reused for every row: bitmaps with a placeholder, no disk caching,
            // and no transformation.
            glideRequests = requestManager.asBitmap().placeholder(R.drawable.sticker_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.noTransformation());
            selectedPosition = 1;
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_sticker_group, parent, false);
            return new GroupViewHolder(view);
        }

        public void setGroups(List groups) {
            this.groups = groups;
            notifyDataSetChanged();
        }

        /**
         * Returns early only when the position is unchanged and is the last index or beyond; with
         * 5 items and 4 selected, selecting 4 again returns. Otherwise the old and new rows are
         * both redrawn.
         */
        public void setSelectedPosition(int position) {
            if (selectedPosition == position && position >= getItemCount() - 1) {
                return;
            }
            int lastSelected = selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(lastSelected);
            notifyItemChanged(selectedPosition);
        }

        @Override
        public int getItemCount() {
            return groups != null ? groups.size() : 0;
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            holder.bind(position);
        }

        private class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private AppCompatImageView imageView;
            private AppCompatImageButton imageButton;
            private RelativeLayout layout;

            private GroupViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.item_image);
                layout = itemView.findViewById(R.id.item_layout);
                imageButton = itemView.findViewById(R.id.request_button);
                itemView.setOnClickListener(this);
                imageButton.setOnClickListener(this);
                // Non-default styles tint the button and background when the row is created;
                // `bind` then sets the background again on every bind.
                if (!"default".equals(shopStyle)) {
                    imageButton.setColorFilter(foregroundColor);
                    layout.setBackgroundColor(backgroundColor);
                }
            }

            private void bind(int position) {
                if (position == -1 || groups == null) return;
                // Position 0 is the `"custom"` entry: it shows the request button and loads no
                // image.
                if (position == 0) {
                    imageButton.setVisibility(View.VISIBLE);
                } else {
                    imageButton.setVisibility(View.GONE);
                    DocumentItem documentItem = (DocumentItem) groups.get(position);
                    if (documentItem != null) {
                        // Revision 1 loads the cover path when present, otherwise the base URL
                        // followed by the category; revision 0 loads the category as given; any
                        // other revision loads nothing.
                        final int revision = documentItem.getRevision();
                        if (revision == 1) {
                            String coverPath = documentItem.getCover();
                            if (!TextUtils.isEmpty(coverPath)) {
                                glideRequests.load(coverPath).into(imageView);
                            } else {
                                glideRequests.load(AdManager.getBaseUrl() + documentItem.getCategory()).into(imageView);
                            }
                        } else {
                            if (revision == 0) {
                                glideRequests.load(documentItem.getCategory()).into(imageView);
                            }
                        }
                    }
                }
                // The selected row gets the accent colour in the default style and the background
                // colour in other styles; every other row gets blue or the primary colour.
                if ("default".equals(shopStyle)) {
                    if (selectedPosition == position) {
                        imageButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
                    } else {
                        imageButton.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlue));
                    }
                } else {
                    if (selectedPosition == position) {
                        imageButton.setBackgroundColor(getResources().getColor(R.color.colorBackground));
                        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
                    } else {
                        imageButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }

            @Override
            public void onClick(View view) {
                // A position of -1 means the row is no longer bound to an adapter item, so the tap
                // is ignored.
                int position = getAdapterPosition();
                // Position -1 is ignored.
                if (position == -1) return;
                groupRecyclerView.smoothScrollToPosition(position);
                // Changing the page here also fires `onPageSelected`, which calls
                // `setSelectedPosition` with the same index.
                if (selectedPosition != position) {
                    int previous = selectedPosition;
                    selectedPosition = position;
                    GroupAdapter.this.notifyItemChanged(previous);
                    GroupAdapter.this.notifyItemChanged(selectedPosition);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position, true);
                    }
                }
                // Tapping any group, including the one already selected, slides a hidden panel
                // back into view.
                if (!panelVisible) {
                    panelVisible = true;
                    updateToggleIcon();
                    showPanel();
                }
            }
        }
    }
}
