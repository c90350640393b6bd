/*
 * An image button that opens a grid popup with one cell per member of a PreferenceGroup. Tapping a
 * cell changes that preference in place: an IconListPreference moves to its next index and wraps
 * around, and a CheckablePreference flips its value. The RecyclerView is inflated asynchronously.
 * setPreferenceGroup and onInflateFinished both call bindPreferenceGroup, which only builds the
 * grid once both the group and the view exist. The popup is centred horizontally on the screen
 * just below the button, which stays selected until the popup closes, and volume keys pressed in
 * the popup go to the VolumeKeyCallback.
 */
package com.fenvaro.camera17.widget.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import resources.Dimens;
import resources.Ids;
import resources.Layouts;
import resources.Styles;

import com.fenvaro.camera17.view.GridSpacingDecoration;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.CheckablePreference;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多弹窗中类型为CheckablePreference的参数是checkbox选择
 */
public class PopupMoreListPrefsView extends AppCompatImageButton implements AsyncLayoutInflater.OnInflateFinishedListener , PopupWindow.OnDismissListener {
    /**
     * Null until asynchronous inflation delivers more_layout.
     */
    private RecyclerView recyclerView;
    private PreferenceGroup preferenceGroup ;
    /**
     * One Entry of kind 0 per group member, rebuilt on every bind.
     */
    private final List items = new ArrayList<Entry>();
    private EntryAdapter adapter;
    private PopupWindow popupWindow;
    private final int offset = this.getResources().getDimensionPixelSize(Dimens.popup_offset);
    private final AsyncLayoutInflater  helper;
    private VolumeKeyCallback listener;

    public PopupMoreListPrefsView(Context context) {
        this(context, null);
    }

    public PopupMoreListPrefsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupMoreListPrefsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new AsyncLayoutInflater(context);
        // The result arrives in onInflateFinished on the main thread; clicks before then do
        // nothing.
        helper.inflate(Layouts.more_layout,null,this);
        setClickable(true);
    }

    private void showPopup() {
        Log.e("PopupMoreListPrefsView","onClicked");
        // Built once, after the RecyclerView exists, and reused; focus settings let volume keys
        // reach VolumeKeyHandler.
        if (null == popupWindow && null != recyclerView) {
            popupWindow = new PopupWindow(recyclerView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setOnDismissListener(this);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(Styles.popup_animation);
            recyclerView.setFocusable( true );
            recyclerView.setFocusableInTouchMode( true );
            recyclerView.setOnKeyListener(new VolumeKeyHandler());
        }
        if (null == recyclerView) {
            return;
        }
        recyclerView.measure(0,0);
        int widthh = recyclerView.getMeasuredWidth();
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Centred on the display, not on the button. Example: a 1080-pixel-wide screen and a
        // 600-pixel-wide grid give popupX = 540 - 300 = 240.
        int popupX = getContext().getResources().getDisplayMetrics().widthPixels / 2 - widthh / 2;
        int popupY = location[1] + getHeight() + offset;
        if(popupWindow != null ){
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
        }
        // Selection stays on until onDismiss clears it.
        setSelected(true);
    }


    private void bindPreferenceGroup(PreferenceGroup pg) {
        if (null != pg) {
            if (null != recyclerView) {
                recyclerView.removeAllViews();
                items.clear();
                int size = pg.size();
                for (int i = 0; i < size; i++) {
                    items.add(new Entry(pg.get(i), 0));
                }
                // Column count is clamped to 1..5. Example: 0 members give 1 column, 3 give 3, and
                // 8 give 5 columns over two rows.
                int col_count = Math.max(1, Math.min(items.size(),5));
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(),col_count);
                // The spacing decoration is added only on the first bind, so repeated binds do not
                // add more decorations.
                if(recyclerView.getItemDecorationCount() == 0){
                    recyclerView.addItemDecoration(new GridSpacingDecoration(0,col_count));
                }
                recyclerView.setLayoutManager(layoutManager);

                // The adapter gets the same list object as items, not a copy.
                adapter = new EntryAdapter(getContext(), items);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onInflateFinished(View v, int rid, ViewGroup v_parent) {

        // Only the more_layout result is kept. A group that was already set is bound now; if the
        // view is still null, bindPreferenceGroup does nothing.
        if (rid == Layouts.more_layout){
            recyclerView = (RecyclerView) v;

        }
        if (preferenceGroup != null){
            bindPreferenceGroup(preferenceGroup);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes a showing popup when the button leaves its window and clears the selection.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            setSelected(false);
        }
    }

    @Override
    public boolean performClick() {
        // Same order as in the icon popup button: the popup opens first, and the click sound is
        // played here only when no click listener handled the click.
        showPopup();
        boolean result = super.performClick();
        if (!result) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return result;
    }

    public void setPreferenceGroup(PreferenceGroup preferenceGroup) {
        // Stored even when null so a later inflation can bind it; bindPreferenceGroup ignores a
        // null group.
        this.preferenceGroup = preferenceGroup;
        bindPreferenceGroup(preferenceGroup);

    }



    /**
     * Pairs a list value with a view type; kind 0, the only kind created here, means the value is
     * a CameraPreference shown as an icon cell.
     */
    private static class Entry {
        int kind;
        Object value;

        public Entry(Object value, int kind) {
            this.value = value;
            this.kind = kind;
        }

        public Object getValue2() {
            return value;
        }

        public int getKind() {
            return kind;
        }
    }

    private class EntryAdapter extends RecyclerView.Adapter {

        private final List items;
        private final LayoutInflater inflater;

        EntryAdapter(Context context, List entries) {
            items = entries;
            inflater = LayoutInflater.from(context);
        }

        public void bindItem(EntryViewHolder itemHolder, int position) {
            // Only kind 0 entries are bound, and a null preference leaves the holder as it was.
            int viewType = ((Entry) items.get(position)).getKind();
            if(viewType == 0){
                CameraPreference pref2 = (CameraPreference) ((Entry) items.get(position)).getValue2();
                if(pref2 != null){
                    itemHolder.bindPreference(pref2);


                }
            }



        }

        @Override
        public EntryViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = null;
            // Kind 0 cells use multi_entry_base_layout; the type comes from getItemViewType.
            if (type == 0) {
                view = inflater.inflate(Layouts.multi_entry_base_layout, parent, false);
            }
            return new EntryViewHolder(view,type);
        }

        @Override
        public int getItemCount() {
            return null != items ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the entry's kind so onCreateViewHolder and EntryViewHolder get the matching
            // type.
            return ((Entry) items.get(position)).getKind();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((EntryViewHolder)viewHolder, position);
        }

    }

    /**
     * Static, so it changes the preference directly without touching the outer view; the popup
     * stays open after a tap.
     */
    private static class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CameraPreference preference;
        ImageView iconView;
        int viewType;
        public EntryViewHolder(View itemView, int type) {
            super(itemView);
            if(type == 0){
                iconView = (ImageView) itemView.findViewById(Ids.more_entry_icon_view);
            }
            viewType = type;
            itemView.setOnClickListener(this);
        }



        /**
         * Casts to IconListPreference, so it is only reached after an instanceof check; an
         * out-of-range index leaves the icon unchanged.
         */
        private void refreshIcon(){
            if(preference != null){
                int currIndex = ((IconListPreference)preference).getCurrentIndex();
                int[] icons = ((IconListPreference)preference).getIconIds();
                if (currIndex >= 0 && currIndex < icons.length) {
                    iconView.setImageResource(icons[currIndex]);
                }
            }
        }


        public void bindPreference(CameraPreference entry) {
            this.preference = entry;

            // Other preference types keep whatever icon the cell view had.
            if(preference instanceof IconListPreference){
                refreshIcon();
            }else if(preference instanceof CheckablePreference){
                iconView.setImageResource(entry.getSingleIcon());
                boolean isCurrent = ((CheckablePreference)preference).getValue();
                iconView.setSelected(isCurrent);
            }
        }


        @Override
        public void onClick(View view) {
            if(viewType == 0){ //icon layout
                CameraPreference pref = preference;
                if (pref instanceof IconListPreference) {
                    int count = ((IconListPreference)pref).size();
                    // Cycles forward through the choices. Example: with 3 choices and current
                    // index 2, newIndex is 3, which wraps to 0.
                    int newIndex = ((IconListPreference)pref).getCurrentIndex() + 1;
                    if(newIndex >= count){
                        newIndex = 0;
                    }
                    ((IconListPreference)preference).setValueIndex(newIndex);
                    refreshIcon();
                } else if (pref instanceof CheckablePreference) {
                    // Flips the stored value and mirrors it in the icon's selected state without
                    // rebinding the cell.
                    boolean newValue = !((CheckablePreference) preference).getValue();
                    ((CheckablePreference) preference).setValue(newValue);
                    iconView.setSelected(newValue);
                }
            }

        }

    }

    public interface VolumeKeyCallback{
        void volumeKeyToTakePicture();
    }

    class VolumeKeyHandler implements OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(event.getAction() == KeyEvent.ACTION_DOWN)
            {
                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        // setListener must have been called before a volume key reaches the popup;
                        // key down on either volume key is consumed.
                        listener.volumeKeyToTakePicture();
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
        // Clears the selection set in showPopup, however the popup was closed.
        setSelected(false);
    }

    public void setListener(VolumeKeyCallback listener) {
        this.listener = listener;
    }
}
