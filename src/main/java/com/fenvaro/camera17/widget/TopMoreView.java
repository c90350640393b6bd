/*
 * Shows a drop-down panel of camera quick settings as a three-column grid. Each cell reads its
 * state from AppPreferences when bound, and a tap writes it back, opens the activity, or asks
 * TopMoreCallback to open settings or the timer chooser. The grid is built on the first layout
 * pass, because cell width comes from the RecyclerView's measured width. The panel's full height
 * is captured on the next layout pass. show() and collapse() then animate the view's layout height
 * between 0 and that captured height. Call setTopMoreCallback and configure before the first
 * layout and before show, since the adapter and the bindings read those values.
 */
package com.fenvaro.camera17.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.Arrays;
import res.Drawables;
import res.Ids;
import res.Layouts;

import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.camera17.data.CameraMode;
import com.fenvaro.camera17.data.CameraSetting;
import com.fenvaro.camera17.data.TimerOption;
import com.fenvaro.camera17.view.RollTextView;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;

import java.util.List;

import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;

/**
 * Holds only the panel's state: the preference and mode context comes from configure(), and
 * persistent values live in AppPreferences.
 */
public class TopMoreView extends FrameLayout {
    private final String tag = "TopMoreView";
    /**
     * Handed to the adapter and to each holder once, when the first layout pass creates the
     * adapter, so a callback set after that never reaches the cells.
     */
    private TopMoreCallback callback;

    public void setTopMoreCallback(TopMoreCallback callback) {
        this.callback = callback;
    }

    private ConstraintLayout topLayout, bottomLayout;
    private RecyclerView recyclerView;
    private MoreAdapter adapter;
    /**
     * CameraSetting entries, built once in the constructor and shared by reference with the
     * adapter and every holder, so positions match across all three.
     */
    private List items;
    /**
     * Full expanded height in pixels, the target of show() and the start of collapse(); it stays 0
     * until the layout pass after the adapter is attached, so a show() before then animates from 0
     * to 0.
     */
    private int maxHeight;
    /**
     * Set when the adapter is attached, so the following onLayout records the height with the grid
     * content in place, then cleared so later layouts don't overwrite it.
     */
    private boolean heightPending;
    /**
     * The running show or collapse animator, kept so the next call can cancel it before starting
     * its own.
     */
    private ValueAnimator heightAnimator;

    /**
     * Looked up only by isTouchOptionEnabled; while null, the touch option is shown disabled.
     */
    private PreferenceGroup preferenceGroup;
    /**
     * Read at bind time to disable dark corners in DEHAZE and touch in the video, time-lapse and
     * pro modes; it defaults to PHOTO until configure() runs.
     */
    private CameraMode mode = CameraMode.PHOTO;

    public TopMoreView(Context context) {
        this(context, null);
    }

    public TopMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only inflates the layout and builds the item list here; the adapter waits for onLayout,
     * because the RecyclerView width is still 0 during construction.
     */
    public TopMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(Layouts.topMore, this, true);
        topLayout = (ConstraintLayout) findViewById(Ids.topMoreContainer);
        bottomLayout = (ConstraintLayout) findViewById(Ids.topMoreContent);
        recyclerView = (RecyclerView) findViewById(Ids.topMoreRecycler);
        boolean hasRequiredSensors = hasRequiredSensors();
        // Sensor availability is checked once, so the item list stays fixed for this view's life
        // even if sensors change.
        items = CameraSetting.buildItems(hasRequiredSensors);
    }

    /**
     * Creates cells of a fixed width and hands each binding to MoreViewHolder.bindData, which does
     * all the state work.
     */
    private class MoreAdapter extends RecyclerView.Adapter {

        private int itemWidth;
        private List items;
        private TopMoreCallback callback;

        public MoreAdapter(int itemWidth, List items, TopMoreCallback callback) {
            this.itemWidth = itemWidth;
            this.items = items;
            this.callback = callback;
        }

        @Override
        public MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(Layouts.topMoreItem, parent, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Fixes each cell to a third of the grid width as computed in initRecyclerView, for
            // example 1080 px giving 360 px cells.
            layoutParams.width = itemWidth;
            return new MoreViewHolder(parent.getContext(), items, callback, itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((MoreViewHolder) holder, position);
        }

        public void bindViewHolder(MoreViewHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * One reusable cell; bindData draws state from preferences, and onClick changes it. Because
     * holders are recycled, every branch must set the enabled and selected flags it depends on.
     */
    private class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;
        private List items;
        private TopMoreCallback callback;
        private AppCompatImageView iconView;
        private RollTextView labelView;
        private View rootView;
        private AppPreferences preferences;

        public MoreViewHolder(Context context, List items, TopMoreCallback callback, View itemView) {
            super(itemView);
            this.context = context;
            this.items = items;
            this.callback = callback;
            preferences = AppPreferences.getInstance(context);
            this.rootView = itemView;
            iconView = (AppCompatImageView) itemView.findViewById(Ids.topMoreItemIcon);
            labelView = (RollTextView) this.rootView.findViewById(Ids.topMoreItemLabel);
        }

        /**
         * Branches first on category, then on feature. PREFERENCE cells are boolean toggles shown
         * by the selected state, MORE_CHOSE cells show a multi-valued choice through their icon,
         * and NORMA cells are plain actions.
         */
        public void bindData(int position) {
            rootView.setOnClickListener(this);
            iconView.setImageResource(((CameraSetting) items.get(position)).getIconResId());
            labelView.setText(((CameraSetting) items.get(position)).getTitleResId());
            // Each toggle reads its own key with false as the default, so a key that was never
            // written shows as unselected.
            if (((CameraSetting) items.get(position)).getCategory() == CameraSetting.Category.PREFERENCE) {
                if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.LEVEL) {
                    boolean value = preferences.getBoolean("pref_spirit_level", false);
                    rootView.setSelected(value);
                } else if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.SOUND) {
                    boolean value = preferences.getBoolean("pref_picture_sound", false);
                    rootView.setSelected(value);
                } else if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.DARK_CORNERS) {
                    // Reads the outer view's mode, so a change made by configure() shows up only
                    // after the cell is rebound, for example by refreshPreferenceItems in show().
                    if (mode == CameraMode.DEHAZE) {
                        iconView.setEnabled(false);
                        labelView.setEnabled(false);
                        rootView.setEnabled(false);
                    } else {
                        iconView.setEnabled(true);
                        labelView.setEnabled(true);
                        rootView.setEnabled(true);
                        boolean value = preferences.getBoolean("key_dark_corner", false);
                        iconView.setSelected(value);
                        labelView.setSelected(value);
                        rootView.setSelected(value);
                    }
                } else if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.TOUCH) {
                    Log.e("TestOne", "TopMoreView.java--TOUCH: ");
                    // When disabled, the selected state is left as the recycled view had it; a
                    // disabled root view also stops onClick from firing for this cell.
                    if (isTouchOptionEnabled()) {
                        boolean value = preferences.getBoolean("sp_more_touch", false);
                        iconView.setEnabled(true);
                        labelView.setEnabled(true);
                        itemView.setEnabled(true);
                        rootView.setSelected(value);
                    } else {
                        itemView.setEnabled(false);
                        iconView.setEnabled(false);
                        labelView.setEnabled(false);
                    }
                }
            } else if (((CameraSetting) items.get(position)).getCategory() == CameraSetting.Category.MORE_CHOSE) {
                if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.COUNTDOWN) {
                    // Stored as a string of seconds with "0" meaning off. A non-numeric value
                    // makes parseInt throw NumberFormatException, and a number outside the listed
                    // cases leaves the icon and selection as they were.
                    String value = preferences.getString("pref_picture_time", "0");
                    switch (Integer.parseInt(value)) {
                        case 0:
                            iconView.setImageResource(TimerOption.S0.getResId());
                            iconView.setSelected(false);
                            rootView.setSelected(false);
                            break;
                        case 3:
                            iconView.setImageResource(TimerOption.S3.getResId());
                            iconView.setSelected(true);
                            rootView.setSelected(true);
                            break;
                        case 6:
                            iconView.setImageResource(TimerOption.S6.getResId());
                            iconView.setSelected(true);
                            rootView.setSelected(true);
                            break;
                        case 9:
                            iconView.setImageResource(TimerOption.S9.getResId());
                            iconView.setSelected(true);
                            rootView.setSelected(true);
                            break;
                        case 15:
                            iconView.setImageResource(TimerOption.S15.getResId());
                            iconView.setSelected(true);
                            rootView.setSelected(true);
                            break;
                        case 20:
                            iconView.setImageResource(TimerOption.S20.getResId());
                            iconView.setSelected(true);
                            rootView.setSelected(true);
                            break;
                        case 30:
                            iconView.setImageResource(TimerOption.S30.getResId());
                            iconView.setSelected(true);
                            rootView.setSelected(true);
                            break;
                        case 60:
                            iconView.setImageResource(TimerOption.M1.getResId());
                            iconView.setSelected(true);
                            rootView.setSelected(true);
                            break;
                        case 120:
                            iconView.setImageResource(TimerOption.M2.getResId());
                            iconView.setSelected(true);
                            rootView.setSelected(true);
                            break;
                        case 300:
                            iconView.setImageResource(TimerOption.M5.getResId());
                            iconView.setSelected(true);
                            rootView.setSelected(true);
                            break;
                    }
                } else if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.GRID) {
                    // A stored value of "grid", "golden" or "golden_mirror" maps to icon index 1,
                    // 2 or 3; "no_grid" and any unknown string keep index 0.
                    String value = preferences.getString("pref_grid_mode", "no_grid");
                    boolean isOff = "no_grid".equals(value);
                    rootView.setSelected(!isOff);
                    int icon = 0;
                    switch (value) {
                        case "grid":
                            icon = 1;
                            break;
                        case "golden":
                            icon = 2;
                            break;
                        case "golden_mirror":
                            icon = 3;
                            break;
                        case "no_grid":
                            break;
                    }
                    // The typed array is recycled right after the one lookup; the 0 fallback
                    // applies when the index has no resource.
                    TypedArray icons = getResources().obtainTypedArray(Arrays.gridModeIcons);
                    iconView.setImageResource(icons.getResourceId(icon, 0));
                    icons.recycle();
                }
            } else if (((CameraSetting) items.get(position)).getCategory() == CameraSetting.Category.NORMA) {
                // Always drawn enabled and unselected, undoing any flags left on a recycled
                // holder.
                if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.AD) {
                    itemView.setEnabled(true);
                    iconView.setEnabled(true);
                    labelView.setEnabled(true);
                    rootView.setSelected(false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter position at click time instead of the bound position, so the lookup
            // still matches the list after items move.
            int position = getBindingAdapterPosition();
            if (((CameraSetting) items.get(position)).getCategory() == CameraSetting.Category.PREFERENCE) {
                // Each toggle flips the stored boolean and mirrors the new value in the selected
                // state right away, without waiting for a rebind.
                if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.DARK_CORNERS) {
                    boolean value = preferences.getBoolean("key_dark_corner", false);
                    preferences.putBoolean("key_dark_corner", !value);
                    rootView.setSelected(!value);
                } else if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.LEVEL) {
                    boolean value = preferences.getBoolean("pref_spirit_level", false);
                    preferences.putBoolean("pref_spirit_level", !value);
                    rootView.setSelected(!value);
                } else if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.SOUND) {
                    boolean value = preferences.getBoolean("pref_picture_sound", false);
                    preferences.putBoolean("pref_picture_sound", !value);
                    rootView.setSelected(!value);
                } else if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.TOUCH) {
                    boolean value = preferences.getBoolean("sp_more_touch", false);
                    preferences.putBoolean("sp_more_touch", !value);
                    rootView.setSelected(!value);
                }
            } else if (((CameraSetting) items.get(position)).getCategory() == CameraSetting.Category.MORE_CHOSE) {
                if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.GRID) {
                    String value = preferences.getString("pref_grid_mode", "no_grid");
                    // Switch to the next grid mode; the icon index follows the new mode
                    int icon = 0;
                    // Cycles the modes in a fixed ring; for example, a stored "golden" becomes
                    // "golden_mirror" with icon 3, and "golden_mirror" wraps to "no_grid" with
                    // icon 0. An unknown value is stored back unchanged with icon 0.
                    switch (value) {
                        case "grid":
                            icon = 2;
                            value = "golden";
                            break;
                        case "golden":
                            icon = 3;
                            value = "golden_mirror";
                            break;
                        case "golden_mirror":
                            icon = 0;
                            value = "no_grid";
                            break;
                        case "no_grid":
                            icon = 1;
                            value = "grid";
                            break;
                    }
                    // The new mode is saved before the icon changes, so a later rebind through
                    // bindData shows the same icon index chosen here.
                    preferences.putString("pref_grid_mode", value);
                    rootView.setSelected(!"no_grid".equals(value));

                    TypedArray icons = getResources().obtainTypedArray(Arrays.gridModeIcons);
                    iconView.setImageResource(icons.getResourceId(icon, 0));
                    icons.recycle();
                } else if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.COUNTDOWN) {
                    // INVISIBLE rather than GONE keeps the panel's layout height while the
                    // callback shows the timer chooser.
                    TopMoreView.this.setVisibility(View.INVISIBLE);
                    callback.showTimerCountView();
                }
            } else if (((CameraSetting) items.get(position)).getCategory() == CameraSetting.Category.NORMA) {
                if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.SETTING) {
                    callback.go2Setting();
                } else if (((CameraSetting) items.get(position)).getFeature() == CameraSetting.Feature.AD) {
                    // Started from the parent's context passed in at holder creation.
                    Intent intent = new Intent(context, GiftWithGameActivity.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Runs on every layout but does work only once, guarded by the missing adapter, because the
     * width must be known and the adapter must not be replaced.
     */
    private void initRecyclerView() {
        Log.e("TestOne", "TopMoreView.java--initRecyclerViewData: ");
        if (recyclerView.getAdapter() == null) {
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            // Integer division drops the remainder, so for example a 1000 px grid gives three 333
            // px cells and 1 px is left over.
            int itemWidth = recyclerView.getWidth() / 3;

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // A two-second change animation applies only until refreshPreferenceItems turns change
            // animations off.
            recyclerView.getItemAnimator().setChangeDuration(2000L);

            adapter = new MoreAdapter(itemWidth, items, callback);
            recyclerView.setAdapter(adapter);
            // The height is recorded on the next onLayout, once the grid has items.
            heightPending = true;
        }
    }

    /**
     * Rebinds only PREFERENCE and MORE_CHOSE cells so they re-read preferences and the current
     * mode. Change animations are turned off first, so the rebind happens in place. It does
     * nothing before the first layout creates the adapter.
     */
    public void refreshPreferenceItems() {
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        for (int i = 0; i < items.size(); i++) {
            if (((CameraSetting) items.get(i)).getCategory() == CameraSetting.Category.PREFERENCE ||
                    ((CameraSetting) items.get(i)).getCategory() == CameraSetting.Category.MORE_CHOSE) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Orders the steps as super layout, then height capture, then adapter setup. On the first
     * pass, initRecyclerView sets heightPending, and the capture happens on the following pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.e("TestOne", "TopMoreView.java--onLayout: ");
        super.onLayout(changed, left, top, right, bottom);
        if (heightPending) {
            maxHeight = getHeight();
            heightPending = false;
        }
        initRecyclerView();
    }

    /**
     * Only stores the values; the cells pick them up when bound, which show() forces through
     * refreshPreferenceItems.
     */
    public void configure(PreferenceGroup preferenceGroup, CameraMode mode) {
        this.preferenceGroup = preferenceGroup;
        this.mode = mode;
    }

    /**
     * 判断必要的（方向、加速度、磁场）传感器是否存在并可用
     * @return true——存在
     */
    private boolean hasRequiredSensors() {
        // Only checks that default sensors of the three types exist, returning false if any one is
        // missing.
        Context context = getContext();

        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor orientationSensor = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        Sensor accelSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magneticSensor = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        return (orientationSensor != null && accelSensor != null && magneticSensor != null);
    }

    /**
     * Needs both a preference group that contains the touch key and a mode outside VIDEO,
     * SHORT_VIDEO, TIME_LAPSE and PRO; otherwise the cell is drawn disabled.
     */
    private boolean isTouchOptionEnabled() {
        if (preferenceGroup == null || preferenceGroup.findPreference("sp_more_touch") == null) {
            return false;
        }
        if (mode == CameraMode.VIDEO
                || mode == CameraMode.SHORT_VIDEO
                || mode == CameraMode.TIME_LAPSE
                || mode == CameraMode.PRO) {
            return false;
        }
        return true;
    }

    /**
     * Rebinds the cells, picks the dark or light background, then grows the height from 0 to
     * maxHeight over 200 ms. The view needs layout params from a parent before this runs.
     */
    public void show(boolean isDark) {
        refreshPreferenceItems();

        topLayout.setBackgroundResource(isDark ? Drawables.topMoreBackgroundDark : Drawables.topMoreBackgroundLight);

        // Cancelling the previous height animator stops a collapse that is still running from
        // setting the height or visibility after this expansion starts.
        TopMoreView.this.clearAnimation();
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        ValueAnimator va = ValueAnimator.ofInt(0, maxHeight);
        heightAnimator = va;
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curHeight = (int) va.getAnimatedValue();
                // Visibility switches on the first frame with a height above 0, so the panel never
                // appears at full height before the animation.
                if (curHeight > 0 && TopMoreView.this.getVisibility() != TopMoreView.VISIBLE) {
                    TopMoreView.this.setVisibility(TopMoreView.VISIBLE);
                }
                ViewGroup.LayoutParams params = TopMoreView.this.getLayoutParams();
                params.height = curHeight;
                TopMoreView.this.setLayoutParams(params);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Slides the content 20 px up into place with an anticipate-overshoot curve,
                // running alongside the 200 ms height animation.
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(bottomLayout, "translationY", 20, 0);
                // Animates alpha from 1 to 1, so the content stays fully opaque for the whole
                // show.
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(bottomLayout, "alpha", 1, 1);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(anim1, anim2);
                animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
                animatorSet.setDuration(200);
                animatorSet.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bottomLayout.setAlpha(1.0f);
            }
        });
        va.setDuration(200).start();
    }

    /**
     * Shrinks from maxHeight, not from the current height, to 0 over the given duration, and sets
     * GONE on the frame that reaches 0. The caller's listener is added after the update listener,
     * so its onAnimationEnd fires once the animation finishes.
     */
    public void collapse(long duration, AnimatorListenerAdapter listener) {
        TopMoreView.this.clearAnimation();
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        ValueAnimator va = ValueAnimator.ofInt(maxHeight, 0);
        heightAnimator = va;
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curHeight = (int) va.getAnimatedValue();
                // GONE is set only at height 0, so the panel stays laid out and visible while it
                // shrinks.
                if (curHeight == 0 && TopMoreView.this.getVisibility() != TopMoreView.GONE) {
                    TopMoreView.this.setVisibility(TopMoreView.GONE);
                }
                ViewGroup.LayoutParams params = TopMoreView.this.getLayoutParams();
                params.height = curHeight;
                TopMoreView.this.setLayoutParams(params);
            }
        });

        // A null listener is allowed; a later show or collapse cancels this animator, which
        // triggers the listener's cancel and end calls.
        if (listener != null) {
            va.addListener(listener);
        }

        va.setDuration(duration).start();
    }

    /**
     * Implemented by the host; both methods are called from cell taps, and showTimerCountView is
     * called only after this panel is made invisible.
     */
    public interface TopMoreCallback {
        void go2Setting();

        void showTimerCountView();
    }
}
