/*
 * Keeps a horizontally scrolling strip of tabs, settles the tab nearest the screen centre under a
 * fixed rounded highlight, and reports that tab as selected. setAdapter builds Tab objects that
 * wrap views inside tabContainer. Each scroll change wakes scrollCheckTask on a background
 * HandlerThread. Once scrolling has been quiet for 20 ms, it posts selectCenterTask to the UI
 * thread, which snaps the nearest tab to the centre and fires onTabSelected when no more scrolling
 * is needed. Clicks, swipes, the first full layout and selectTabByData all start this path by
 * scrolling a tab toward the centre, and they set smoothScroll and forceSelect to shape the final
 * selection.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pools;
import androidx.core.view.ViewCompat;

import resources.ColorIds;
import resources.DimenIds;
import resources.LayoutIds;
import resources.ViewIds;

import com.fenvaro.camera17.data.CameraMode;
import com.fenvaro.lib.cameracompat.PreviewGestures;

import java.util.ArrayList;
import java.util.List;

/**
 * The global layout listener centres the starting tab once every tab exists, and the swipe
 * listener lets preview gestures move the selection by one tab.
 */
public class CenteredTabLayout extends HorizontalScrollView implements ViewTreeObserver.OnGlobalLayoutListener, PreviewGestures.SwipeListener {

    /**
     * Colour, shadow, stroke and style are set again on every onDraw, so this paint keeps no setup
     * of its own.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();

    /**
     * This is the only child of the scroll view; getCenterTabIndex reads it back through
     * getChildAt(0).
     */
    final CenteredLinearLayout tabContainer;
    /**
     * Index into tabs; it stays -1 until setAdapter supplies a starting index.
     */
    private int selectedIndex = -1;
    private OnCenteredTabSelectedListener tabListener;

    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Holds up to 12 released Tab objects so that setAdapter can reuse their views instead of
     * inflating new ones.
     */
    private final Pools.Pool<Tab> tabPool = new Pools.SimplePool<>(12);

    /**
     * Monitor shared by onScrollChanged on the UI thread, which calls notifyAll, and
     * scrollCheckTask on scrollThread, which waits on it.
     */
    private final Object lock = new Object();

    private final Rect viewRect = new Rect();
    private final Rect containerRect = new Rect();

    /**
     * Stays true from the moment a check is posted until that check decides scrolling has stopped,
     * so only one scrollCheckTask runs at a time.
     */
    private boolean scrollPending = false;
    /**
     * Programmatic centring sets this to false; if it is still true when a selection completes,
     * touch moves are blocked until the next finger down.
     */
    private boolean smoothScroll = true;
    /**
     * Makes selectCenterTask report a selection even when the centred index equals selectedIndex.
     */
    private boolean forceSelect = false;
    /**
     * While true, onTouchEvent consumes ACTION_MOVE events so dragging does nothing; each
     * ACTION_DOWN resets it.
     */
    private boolean intercepting = false;

    /**
     * scrollThread and scrollHandler exist only between attach and detach; onScrollChanged checks
     * scrollHandler for null before posting.
     */
    private HandlerThread scrollThread;
    private Handler scrollHandler;

    /**
     * Read once in the constructor; it serves as the centre reference in getCenterTabIndex and as
     * a base for the paddings.
     */
    private final int screenWidth;
    private final float strokeWidth;
    /**
     * Recomputed from the container's measured width each time addTabView runs, and added to the
     * scroll offset and range.
     */
    private int startPadding;
    private int endPadding;
    private int shadowColor;
    private TabAdapter adapter;


    public CenteredTabLayout(Context context) {
        this(context, null);
    }

    public CenteredTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenteredTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Clears the will-not-draw flag so onDraw runs and paints the indicator.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        strokeWidth = context.getResources().getDimension(DimenIds.tab_indicator_stroke_width);
        shadowColor = getResources().getColor(ColorIds.tab_indicator_shadow);
        tabContainer = new CenteredLinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // Tab布局添加到HorizontalScrollView中
        addView(tabContainer, 0, lp);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        // onGlobalLayout removes this listener once all adapter tabs exist, so the initial
        // centring happens only once.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public interface OnCenteredTabSelectedListener {
        /**
         * 切换滑动Tab时回调
         */
        void onTabSelected(int position, TabItem item);

        /**
         * 手势切换Tab时回调
         */
        void isGestureTriggerCenterTab();
    }

    public static abstract class TabAdapter {
        public abstract int getCount();

        public abstract void bindTab(Tab tab, int position);
    }

    public static final class ListTabAdapter extends TabAdapter {

        private final List<TabItem> items;

        public ListTabAdapter(List<TabItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null item list counts as zero tabs.
            return items != null ? items.size() : 0;
        }

        @Override
        public void bindTab(Tab tab, int position) {
            tab.setItem(items.get(position));
        }
    }

    public static class TabItem {

        private final Object tag;
        private int position = -1;
        private CharSequence title;
        private int textRes;

        public TabItem(Object tag) {
            this.tag = tag;
        }

        public Object getTag() {
            return tag;
        }

        public TabItem setTextRes(int textRes) {
            this.textRes = textRes;
            return this;
        }
    }

    class CenteredLinearLayout extends LinearLayout {

        public CenteredLinearLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }
    }

    public class Tab implements OnClickListener {

        private final View view;
        private final TextView titleView;
        private TabItem tabItem;

        public Tab(View view) {
            this.view = view;
            titleView = view.findViewById(ViewIds.tab_title);

            view.setOnClickListener(this);
        }

        /**
         * Visibility is reset first because a pooled Tab may have had its title hidden by its
         * previous item; title wins over textRes, and a textRes of zero or less hides the title.
         */
        public void setItem(TabItem tabItem) {
            this.tabItem = tabItem;
            titleView.setVisibility(View.VISIBLE);
            if (tabItem.title != null) {
                titleView.setText(tabItem.title);
                titleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            } else if (tabItem.textRes > 0) {
                titleView.setText(tabItem.textRes);
                titleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            }else {
                titleView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            centerViewInScroll(view, true);
            // Clearing smoothScroll after the scroll starts stops the selection that follows the
            // click from setting intercepting.
            smoothScroll = false;
        }
    }

    /**
     * 调整滚动速度
     *
     * @param velY The initial velocity in the X direction.
     */
    @Override
    public void fling(int velY) {
        // The velocity is divided by 20, so a 4000 px/s fling starts at 200 and travels much less
        // distance.
        super.fling(velY / 20);
    }

    @Override
    public int getMaxScrollAmount() {
        return super.getMaxScrollAmount() * 2;
    }

    /**
     * 右移1个位置
     */
    @Override
    public void onSwipeBackward() {
        // Swipes act only after every adapter tab is built, and they call tabListener without a
        // null check, so an adapter and a listener must be set first.
        if (tabs.size() == adapter.getCount()) {
            if (selectedIndex - 1 >= 0) {
                tabListener.isGestureTriggerCenterTab();
                // selectedIndex changes before the scroll, so the later pass sees matching indices
                // and reports only because forceSelect is set.
                selectedIndex -= 1;
                centerViewInScroll(tabs.get(selectedIndex).view, true);
                smoothScroll = false;
                forceSelect = true;
            }
        }
    }

    /**
     * 左移1个位置
     */
    @Override
    public void onSwipeForward() {
        if (tabs.size() == adapter.getCount()) {
            if (selectedIndex + 1 < tabs.size()) {
                tabListener.isGestureTriggerCenterTab();
                selectedIndex += 1;
                centerViewInScroll(tabs.get(selectedIndex).view, true);
                smoothScroll = false;
                forceSelect = true;
            }
        }
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return super.computeHorizontalScrollOffset() + startPadding + endPadding;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange() + startPadding + endPadding;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A new gesture always starts with intercepting off, so a blocked drag lasts only until
        // the finger lifts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            intercepting = false;
        }
        return super.dispatchTouchEvent(ev);
    }


    private LinearLayout.LayoutParams buildTabLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = 10;
        // The start and end margins of 12 replace the left and right values of 10 once layout
        // direction is resolved.
        layoutParams.setMarginStart(12);
        layoutParams.rightMargin = 10;
        layoutParams.setMarginEnd(12);
        return layoutParams;
    }

    private void addTabView(View view, ViewGroup container) {
        Tab tab = new Tab(view);
        // Appends the new Tab and binds it at the last index; it uses adapter.getCount() before
        // the null check below, so an adapter must already be set.
        if (tabs.size() <= adapter.getCount()) {
            tabs.add(tab);
        }
        int index = tabs.size()-1;

        if (adapter != null && index < adapter.getCount()) {
            adapter.bindTab(tab, index);
        }

        tabContainer.addView(view, index, buildTabLayoutParams());

        // Measuring both axes UNSPECIFIED gives the natural width of all tabs, which the paddings
        // below are based on.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabContainer.measure(widthMeasureSpec, heightMeasureSpec);

        // Example: measured width 600 on a 1080 px screen gives startPadding 1380 and endPadding
        // 300; in LTR the container then gets a start padding of 1680 and an end padding of 300.
        startPadding = tabContainer.getMeasuredWidth() / 2 + screenWidth;
        endPadding = tabContainer.getMeasuredWidth() / 2;

        if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
            // In RTL the absolute left padding is twice startPadding (2760 in the example above),
            // and `container` receives it instead of tabContainer.
            container.setPadding(startPadding * 2, 0, endPadding, 0);
        } else {
            if (screenWidth > 720) {
                ViewCompat.setPaddingRelative(tabContainer, tabContainer.getMeasuredWidth() / 2 + startPadding, 0, endPadding, 0);
            } else if (screenWidth > 480) {
                // Integer halving then doubling drops an odd pixel, so 601 becomes 600; screens
                // from 481 to 720 px use the full width here rather than half.
                ViewCompat.setPaddingRelative(tabContainer, tabContainer.getMeasuredWidth() / 2 * 2 + startPadding, 0, endPadding, 0);
            } else {
                ViewCompat.setPaddingRelative(tabContainer, tabContainer.getMeasuredWidth() / 2 + startPadding, 0, endPadding, 0);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Later scroll changes during a pending check only notify the lock, which restarts the
        // check's quiet period.
        if (!scrollPending) {
            if (scrollHandler != null) {
                scrollPending = true;
                scrollHandler.post(scrollCheckTask);
            }
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Compares the global centre of the view with the centre of this scroll view; a tab centred at
     * 700 in a container centred at 540 scrolls by 160. Returns false only when the tab is already
     * exactly centred, and callers treat that as "settled".
     */
    private boolean centerViewInScroll(View view, boolean smoothScroll) {
        view.getGlobalVisibleRect(viewRect);
        getGlobalVisibleRect(containerRect);
        int scrollDistance = viewRect.centerX() - containerRect.centerX();
        if (Math.abs(scrollDistance) > 0) {
            if (smoothScroll) {
                smoothScrollBy(scrollDistance, 0);
            } else {
                scrollBy(scrollDistance, 0);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swallowing moves here keeps the strip still after a gesture-driven selection until the
        // next ACTION_DOWN.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && intercepting) {
            return true;
        }
        return super.onTouchEvent(ev);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerTabIndex = getCenterTabIndex();
        if (centerTabIndex >= 0 && centerTabIndex < tabs.size()) {
            indicatorPaint.setColor(Color.parseColor("#50b6f9"));
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setShadowLayer(2, 0, 0, shadowColor);
            indicatorPaint.setStrokeWidth(strokeWidth);
            indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            Tab centerTab = tabs.get(centerTabIndex);
            int tabWidth = centerTab.titleView.getWidth();
            int tabHeight = centerTab.titleView.getHeight();
            // The canvas is in content coordinates, so scrollX is added; with scrollX 500, width
            // 1080 and a 200 px title, the box spans 940 to 1140, which is the middle of the
            // visible area.
            float offsetX = getScrollX() + (getWidth() / 2f - tabWidth / 2f);
            float offsetY = getHeight() / 2f - tabHeight / 2f;
            indicatorRect.set(offsetX, offsetY, tabWidth + offsetX, tabHeight + offsetY);
            // The corner radius is half the height, so the ends of the box are fully rounded.
            canvas.drawRoundRect(indicatorRect, tabHeight / 2f, tabHeight / 2f, indicatorPaint);
        }
    }

    // 布局完成后把选中的Tab滚动到中间
    @Override
    public void onGlobalLayout() {
        // Runs only after tabs matches the adapter count; selectedIndex from setAdapter must then
        // be a valid index, and it is jumped to without animation.
        if (adapter != null && tabs.size() > 0 && tabs.size() == adapter.getCount()) {
            centerViewInScroll(tabs.get(selectedIndex).view, false);
            smoothScroll = false;
            forceSelect = true;
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread starts on every attach, and onDetachedFromWindow quits it.
        scrollThread = new HandlerThread("CenteredTab");
        scrollThread.start();
        scrollHandler = new Handler(scrollThread.getLooper());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollThread.quitSafely();
        scrollThread = null;
        scrollHandler = null;
    }

    /**
     * Returns the child whose on-screen centre is closest to half the screen width, not to this
     * view's own centre; on a tie the earlier child wins, and 0 is returned when there are no
     * children.
     */
    public int getCenterTabIndex() {
        int childCount = getChildCount();
        if (childCount <= 0)  {
            return 0;
        }
        ViewGroup container = (ViewGroup) getChildAt(0);
        if (container == null || container.getChildCount() <= 0) {
            return 0;
        }
        Rect rect = new Rect();
        int leastDistance = Integer.MAX_VALUE;
        int centerTabIndex = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).getGlobalVisibleRect(rect);
            int distance = Math.abs(rect.centerX() - screenWidth / 2);
            if (distance < leastDistance) {
                leastDistance = distance;
                centerTabIndex = i;
            }
        }
        return centerTabIndex;
    }


    private final Runnable scrollCheckTask = new Runnable() {

        @Override
        public void run() {
            post(emptyTask);
            while (true) {
                synchronized (lock) {
                    try {
                        // If the wait ends before 20 ms have passed, a notify from a new scroll
                        // woke it, so the loop waits again; only a full 20 ms without scrolling
                        // falls through. Scrolls at 0 ms and 15 ms delay the decision until 35 ms.
                        long idleTime = 20;
                        long waitUntil = SystemClock.uptimeMillis() + idleTime;
                        lock.wait(idleTime);
                        if (SystemClock.uptimeMillis() <= waitUntil) {
                            continue;
                        }
                        scrollPending = false;
                        post(selectCenterTask);
                    } catch (InterruptedException e) {
                        scrollPending = false;
                        post(selectCenterTask);
                    }
                    break;
                }
            }
        }
    };

    private final Runnable emptyTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    private final Runnable selectCenterTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the UI thread through View.post, and it indexes tabs with the result, so
            // tabs must be built before any scroll happens.
            int centerIndex = getCenterTabIndex();
            Tab centerTab = tabs.get(centerIndex);
            // If centring needed a scroll, that scroll fires onScrollChanged again, and the
            // selection waits for a later pass in which this returns false.
            boolean scroll = centerViewInScroll(centerTab.view, true);
            if (!scroll) {
                // 当前Tab index改变 或者 强制选中
                if (centerIndex != selectedIndex || forceSelect) {
                    selectedIndex = centerIndex;
                    if (tabListener != null) {
                        tabListener.onTabSelected(selectedIndex, centerTab.tabItem);
                    }
                    // intercepting is set only when no programmatic centring cleared smoothScroll
                    // since the last selection.
                    if (smoothScroll) {
                        intercepting = true;
                    }
                    smoothScroll = true;
                    forceSelect = false;
                    // Every tab view's selected state is rewritten, so only the chosen index stays
                    // selected.
                    for (int i = 0; i < tabs.size(); i++) {
                        tabs.get(i).view.setSelected(selectedIndex == i);
                    }
                    invalidate();
                }
            }
        }
    };


    public void setOnCenteredTabSelectedListener(OnCenteredTabSelectedListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * All current tabs are released to the pool, which keeps at most 12, before the views are
     * removed. Pooled tabs are re-bound and appended directly, while only newly inflated views go
     * through addTabView, which remeasures and resets the paddings.
     */
    public void setAdapter(TabAdapter adapter, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.adapter = adapter;
        if (tabs.size() >0) {
            for (Tab tab : tabs) {
                tabPool.release(tab);
            }
            tabs.clear();
            tabContainer.removeAllViews();
        }
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Tab tab = tabPool.acquire();
                if (tab != null) {
                    tabs.add(tab);
                    adapter.bindTab(tab, i);
                    tabContainer.addView(tab.view);
                } else {
                    // The view is inflated without a root; addTabView supplies its layout params.
                    View view = LayoutInflater.from(getContext()).inflate(LayoutIds.tab_item, null, false);
                    addTabView(view, tabContainer);
                }
            }
        }
    }

    public void selectTabByData(CameraMode data) {
        if (tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                Object tag = tabs.get(i).tabItem.getTag();
                // Tags are compared by identity, so the exact CameraMode instance must be passed
                // in.
                if (tag == data) {
                    boolean scroll = centerViewInScroll(tabs.get(i).view, true);
                    // A tab that is already centred is selected and reported here. Otherwise it is
                    // scrolled and smoothScroll is cleared, and the settle pass reports it only if
                    // its index differs from selectedIndex.
                    if (!scroll) {
                        selectedIndex = i;
                        if (tabListener != null) {
                            tabListener.onTabSelected(selectedIndex, tabs.get(i).tabItem);
                        }
                    } else {
                        smoothScroll = false;
                    }
                    break;
                }
            }
        }
    }
}
