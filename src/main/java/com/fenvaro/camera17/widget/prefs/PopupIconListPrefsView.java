/*
 * An image button that shows the current icon of an IconListPreference and, when clicked, opens a
 * popup listing one icon per choice so the user can pick one. The popup's LinearLayout is inflated
 * asynchronously from the constructor. The preference can be bound before or after that layout
 * arrives, because bindPreference and onInflateFinished each finish the binding once both exist.
 * Item holders are created and bound through the adapter, but their views go straight into the
 * LinearLayout, not into a RecyclerView. Tapping an item runs applySelection, which updates the
 * button icon, writes the index, refreshes the highlights and closes the popup, while volume keys
 * pressed in the popup go to the VolumeKeyCallback.
 */
package com.fenvaro.camera17.widget.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import resources.Dimens;
import resources.Ids;
import resources.Layouts;
import resources.Styles;

import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 带弹出页面修改参数的按钮
 */
public class PopupIconListPrefsView extends AppCompatImageButton implements AsyncLayoutInflater.OnInflateFinishedListener , PopupWindow.OnDismissListener {
    /**
     * Set by bindPreference or setIconListPreference; IconAdapter.bindItem reads its current index
     * through the outer instance to decide which item is highlighted.
     */
    private IconListPreference preference;
    /**
     * Null until asynchronous inflation finishes; showPopup and bindPreference skip their
     * container work while it is null.
     */
    private  LinearLayout container;
    /**
     * Holds IconViewHolder objects in the same order as the container's children, so index i is
     * both icon i and child i; bindItems depends on this.
     */
    private final List items = new ArrayList<IconViewHolder>();
    private IconAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Vertical gap in pixels between the bottom of the button and the top of the popup.
     */
    private final int offset = this.getResources().getDimensionPixelSize(Dimens.popup_offset);
    private AsyncLayoutInflater  helper;
    /**
     * May stay null; VolumeKeyHandler checks for that before calling it.
     */
    private VolumeKeyCallback listener;

    public PopupIconListPrefsView(Context context) {
        this(context, null);
    }

    public PopupIconListPrefsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupIconListPrefsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated view reaches onInflateFinished on the main thread later; passing null as
        // the parent leaves the layout unattached until the popup wraps it.
        helper = new AsyncLayoutInflater(context);
        helper.inflate(Layouts.layout_more_popup,null,this);
        // Keeps the button clickable so taps reach performClick, which opens the popup.
        setClickable(true);
    }

    private void dismissPopup() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            setSelected(false);
        }
    }

    /**
     * The PopupWindow is built only once, on the first click after inflation, and reused
     * afterwards; making it and the container focusable lets key events reach VolumeKeyHandler
     * while it shows.
     */
    private void showPopup() {
        if (null == popupWindow && null != container) {
            popupWindow = new PopupWindow(container);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // Gives the popup a non-null background that draws nothing, alongside the
            // outside-touchable setting above.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setOnDismissListener(this);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(Styles.popup_animation);
            container.setFocusable( true );
            container.setFocusableInTouchMode( true );
            container.setOnKeyListener(new VolumeKeyHandler());
        }
        // No popup until the layout inflated off the main thread has arrived.
        if (popupWindow == null) return;
        // A 0 measure spec is UNSPECIFIED, so the container reports its natural width. Example:
        // button at x=100, 80 wide, container 200 wide, so widthh becomes 100 and popupX = 100 +
        // 40 - 100 = 40, centring the popup under the button.
        container.measure(0,0);
        int widthh = container.getMeasuredWidth();
        widthh = widthh/2;
        int[] location = new int[2];
        getLocationOnScreen(location);
        int popupX = location[0] + getWidth() / 2 - widthh;
        int popupY = location[1] + getHeight() + offset;
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
    }

    /**
     * The bounds check only guards the button icon; setValueIndex still receives the position.
     * bindItems then moves the highlight to the new current index before the popup closes.
     */
    private void applySelection(int position) {
        if (null != preference) {
            int[] icons = preference.getIconIds();
            if (null != icons && position >= 0 && position < icons.length) {
                setImageResource(icons[position]);
            }
            preference.setValueIndex(position);
            bindItems();
            dismissPopup();
        }
    }

    /**
     * Assumes items already holds one holder per adapter item, as bindPreference builds it; it
     * rebinds every holder so only the new current item is selected.
     */
    private void bindItems() {
        int numItems = adapter.getItemCount();
        for (int i = 0; i < numItems; i++) {
            IconViewHolder itemHolder = (IconViewHolder) items.get(i);
            adapter.bindItem(itemHolder, i);
        }
    }



    @Override
    public void onInflateFinished(View v, int rid, ViewGroup v_parent) {

        // The layout id and parent are ignored; the cast requires the inflated root to be a
        // LinearLayout. If a preference was bound before inflation finished, it is bound now.
        container = (LinearLayout) v;
        if(preference != null){
            bindPreference(preference);
        }

    }

    /**
     * A null argument is ignored and the previous binding stays. Each call makes a new adapter,
     * which takes the icon ids at that moment. The button icon is set only when the current index
     * is within the icon array.
     */
    public void bindPreference(IconListPreference preference) {
        if (null != preference) {
            this.preference = preference;

            adapter = new IconAdapter(getContext(), this.preference);
            int[] icons = this.preference.getIconIds();
            int currIndex = this.preference.getCurrentIndex();
            if (null != icons && currIndex >= 0 && currIndex < icons.length) {
                setImageResource(icons[this.preference.getCurrentIndex()]);
            }
            // Without the container, only the button icon is updated; onInflateFinished repeats
            // the binding later to build the items.
            if (null != container) {
                container.removeAllViews();
                items.clear();
                int numItems = adapter.getItemCount();
                for (int i = 0; i < numItems; i++) {
                    // onCreateViewHolder is called directly, with no RecyclerView involved, and
                    // each holder's view is added at index i to keep children aligned with items.
                    IconViewHolder itemHolder = adapter.onCreateViewHolder(container, 0);
                    items.add(itemHolder);
                    adapter.bindItem(itemHolder, i);
                    container.addView(itemHolder.itemView, i);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes any open popup so it does not stay on screen after the button leaves its window.
        dismissPopup();
    }


    @Override
    public boolean performClick() {
        // The popup opens before super.performClick runs any click listener. When super returns
        // false, meaning no listener handled the click, the click sound is played here.
        showPopup();
        boolean result = super.performClick();
        if (!result) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return result;
    }

    /**
     * 更新对应的Preference，参数改变后，更新最新参数的图标
     */
    public void setIconListPreference(CameraPreference pref) {
        // Only an IconListPreference is accepted; null or other preference types leave the current
        // binding unchanged.
        if (null != pref && pref  instanceof IconListPreference) {
            preference = (IconListPreference)pref;
            bindPreference(preference);
        }
    }
    /**
     * Acts only as a holder factory and binder for the LinearLayout.
     */
    private class IconAdapter extends RecyclerView.Adapter {

        private final int[] icons;
        private final LayoutInflater inflater;

        IconAdapter(Context context, IconListPreference pref) {
            inflater = LayoutInflater.from(context);
            icons = pref.getIconIds();
        }

        public void bindItem(IconViewHolder itemHolder, int position) {
            itemHolder.iconView.setImageResource(icons[position]);
            itemHolder.setPosition(position);
            // A difference of zero means this item is the current choice. For example, with
            // current index 2, only the holder bound at position 2 is selected.
            boolean isCurrent = (0 == (PopupIconListPrefsView.this.preference.getCurrentIndex() - position));
            itemHolder.iconView.setSelected(isCurrent);
        }

        @Override
        public IconViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = inflater.inflate(Layouts.view_icon_image, parent, false);
            return new IconViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return null != icons ? icons.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((IconViewHolder)viewHolder, position);
        }
    }

    private class IconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public IconViewHolder(View itemView) {
            super(itemView);
            // Stores the same view as the inherited itemView field; iconView must exist in
            // view_icon_image under this id.
            this.itemView = itemView;
            iconView = (ImageView) itemView.findViewById(Ids.id_pip_entry_icon_view);
            itemView.setOnClickListener(this);
        }

        View itemView;
        ImageView iconView;
        /**
         * Set by bindItem, so a click selects the index this holder was last bound to.
         */
        private int position;

        void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            applySelection(position);
        }
    }

    public interface VolumeKeyCallback{
        void volumeKeyToTakePicture();
    }

    class VolumeKeyHandler implements OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // On key down, both volume keys are consumed (return true) even when no callback is
            // set; key up and all other keys return false and pass on.
            if(event.getAction() == KeyEvent.ACTION_DOWN)
            {
                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        if (listener != null){
                            listener.volumeKeyToTakePicture();
                        }
                        return true;
                    default:
                        break;
                }
            }

            return false;
        }

    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal, including outside touches and dismissPopup, so the button
        // never stays selected after the popup closes.
        setSelected(false);
    }

    public void setListener(VolumeKeyCallback listener) {
        this.listener = listener;
    }

}
