/*
 * Shows MarkInfo entries in a three-column grid inside a panel that slides vertically, and hands a
 * tapped entry to an EditorView as a new layer. onViewCreated wires both buttons and posts
 * setupGrid, and once setupGrid creates the adapter, the panel methods start acting. The outer
 * selectedIndex is shared: holder clicks and clearSelection write it, and every bind reads it to
 * pick a background. setEditorView must run before any item click, clear or setEditorEnabled call,
 * since these use editorView directly.
 */
package app.watermark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mark.MarkInfo;
import app.mark.MarkTable;

import com.fenvaro.camera.common.marklib.layerlib.EditorView;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;

public class WatermarkFragment extends Fragment implements View.OnClickListener {
    private MarkInfo[] watermarks;
    private RecyclerView watermarkList;
    /**
     * -1 matches no adapter position, so no item is highlighted. Holder clicks and clearSelection
     * are the only writers.
     */
    private int selectedIndex = -1;
    private LinearLayout controlPanel;
    private AppCompatImageButton clearButton;


    private EditorView editorView;
    private AppCompatImageButton hideButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        watermarks = MarkTable.createMarkInfos();
        Log.e("WaterMarkFragment", "WaterMarkFragment.java--onCreate: ");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragmentWatermark, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controlPanel = view.findViewById(IdRes.watermarkPanel);
        clearButton = view.findViewById(IdRes.clearButton);
        clearButton.setOnClickListener(this);
        hideButton = view.findViewById(IdRes.hideButton);
        hideButton.setOnClickListener(this);
        watermarkList = view.findViewById(IdRes.watermarkList);
        watermarkList.post(this::setupGrid);
    }

    private void setupGrid() {
        // Items are sized from the list width, so nothing can be set up before layout.
        if (watermarkList.getWidth() == 0) {
            return;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        watermarkList.setLayoutManager(layoutManager);
        // Integer division truncates: a 1080 px wide list gives 360 px squares, while 1000 px
        // gives 333 px and leaves 1 px unused.
        int itemSize = watermarkList.getWidth() / 3;
        adapter = new WatermarkAdapter(getContext(), watermarks, itemSize);
        watermarkList.setAdapter(adapter);
        showPanel();
    }

    /**
     * Set only while hidePanel's slide runs, so a second hide call during the slide is absorbed
     * instead of starting another animator. showPanel does not consult it.
     */
    private boolean animating = false;

    /**
     * Stays null until setupGrid gets past its width check. hidePanel, showPanel and
     * clearWatermark treat null as not ready and do nothing.
     */
    private WatermarkAdapter adapter;

    /**
     * Returns true when the call was consumed, either because a hide is already running or because
     * one was just started. Returns false when the grid is not set up or the panel is not VISIBLE.
     */
    public boolean hidePanel() {
        if (animating) {
            return true;
        }
        if (adapter == null) {
            return false;
        }
        if (controlPanel.getVisibility() == View.VISIBLE) {
            int maxHeight = controlPanel.getHeight();
            // Slides the panel down by its own height, with the duration in milliseconds equal to
            // that height in pixels. A 300 px panel therefore moves 300 px over 300 ms, and a 0 px
            // panel finishes at once.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f * maxHeight);
            animator.setDuration(maxHeight);
            animator.addUpdateListener(this::onHideAnimationUpdate);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The panel becomes INVISIBLE only after the slide ends, and its translation
                    // is left at the full height, which showPanel later animates back to 0.
                    controlPanel.setVisibility(View.INVISIBLE);
                    animating = false;
                }
            });
            animating = true;
            animator.start();
            return true;
        }
        return false;
    }

    private void onHideAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (float) valueAnimator.getAnimatedValue();
        controlPanel.setTranslationY(floatValue);
    }

    public void clearWatermark() {
        if (adapter != null) {
            adapter.clearSelection();
            clearEditor();
        }
    }

    public void setEditorView(EditorView editorView) {
        Log.e("WaterMarkFragment", "WaterMarkFragment.java--setEditorView: ");
        this.editorView = editorView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.hideButton) {
            hidePanel();
        } else if (id == IdRes.clearButton) {
            clearWatermark();
        }
    }

    private class WatermarkAdapter extends RecyclerView.Adapter<WatermarkAdapter.WatermarkHolder> {
        private MarkInfo[] watermarks;
        private int itemSize;

        private Context context;

        public WatermarkAdapter(Context context, MarkInfo[] watermarks, int itemSize) {
            this.context = context;
            this.watermarks = watermarks;
            this.itemSize = itemSize;
        }

        /**
         * -1 removes the highlight from every item, and notifyDataSetChanged rebinds all visible
         * holders so their backgrounds update. The list also scrolls back to the first item.
         */
        public void clearSelection() {
            selectedIndex = -1;
            watermarkList.scrollToPosition(0);
            notifyDataSetChanged();
        }

        @Override
        public WatermarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutRes.itemWatermark, parent, false);
            view.getLayoutParams().width = itemSize;
            view.getLayoutParams().height = itemSize;
            return new WatermarkHolder(view, watermarks);
        }

        @Override
        public void onBindViewHolder(WatermarkHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(WatermarkHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return watermarks.length;
        }

        private class WatermarkHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private View rootView;
            private ConstraintLayout itemLayout;
            private AppCompatImageView imageView;
            private MarkInfo[] items;

            public WatermarkHolder(View view, MarkInfo[] items) {
                super(view);
                rootView = view;
                this.items = items;
                imageView = view.findViewById(IdRes.watermarkImage);
                itemLayout = view.findViewById(IdRes.watermarkItemLayout);
            }

            public void bind(int index) {
                imageView.setImageResource(items[index].getValue());
                imageView.setOnClickListener(this);
                if (index == selectedIndex) {
                    imageView.setBackgroundResource(ColorRes.selectedBackground);
                } else {
                    imageView.setBackgroundResource(ColorRes.normalBackground);
                }
            }

            @Override
            public void onClick(View view) {
                // getBindingAdapterPosition returns -1 (NO_POSITION) while the holder is unbound
                // or its position is pending, and the range check drops such clicks.
                int position = getBindingAdapterPosition();
                if (position >= 0 && position <= items.length - 1) {
                    selectedIndex = position;
                    watermarkList.scrollToPosition(selectedIndex);
                    // A layer is added on every click, so tapping the same entry twice adds it
                    // twice. notifyDataSetChanged then moves the highlight to the new
                    // selectedIndex.
                    editorView.addLayer(items[position]);
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void clearEditor() {
        editorView.reset();
    }

    public void setEditorEnabled(boolean enabled) {
        editorView.setDrawingEnabled(enabled);
    }

    public void showPanel() {
        Log.e("TestWM", "WaterMarkFragment.java--show: ");
        if (adapter == null) {
            return;
        }
        // The panel becomes VISIBLE first so it is drawn while sliding back. The height read next
        // is still valid because an INVISIBLE view keeps its layout size.
        if (View.INVISIBLE == controlPanel.getVisibility()) {
            controlPanel.setVisibility(View.VISIBLE);
            int maxHeight = controlPanel.getHeight();
            // Reverses hidePanel's slide: the translation runs from the full height back to 0 over
            // that many milliseconds, with no end listener and no animating guard.
            ValueAnimator animator = ValueAnimator.ofFloat(1f * maxHeight, 0f);
            animator.setDuration(maxHeight);
            animator.addUpdateListener(this::onShowAnimationUpdate);
            animator.start();
        }
    }

    private void onShowAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (float) valueAnimator.getAnimatedValue();
        controlPanel.setTranslationY(floatValue);
    }
}
