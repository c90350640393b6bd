/*
 * Shows a horizontal strip of aspect-ratio icons and reports the tapped ratio to the hosting
 * activity. onCreate reads the host's callbacks and theme, and onViewCreated builds the
 * RecyclerView with RatioAdapter over the fixed ratios array. It also applies an initial highlight
 * from the "radioSelectPosition" argument. Each RatioViewHolder forwards its click to the
 * adapter's selectItem, which notifies listeners and rebinds the new and old rows, and bindItem
 * picks the highlighted or plain icon by comparing against selectedPosition.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.R;

import app.imageview.AspectRatio;

import editor.callback.EditorHost;
import editor.callback.RatioSelectListener;

public class RatioFragment extends Fragment {

    /**
     * The order here fixes the positions that listeners receive and that the "radioSelectPosition"
     * argument refers to, e.g. position 0 is OneToOne and position 8 is SixteenToNine.
     */
    private final AspectRatio[] ratios = {AspectRatio.OneToOne, AspectRatio.TwoToThree, AspectRatio.ThreeToTwo, AspectRatio.ThreeToFour, AspectRatio.FourToThree, AspectRatio.FourToFive, AspectRatio.FiveToFour, AspectRatio.NineToSixteen, AspectRatio.SixteenToNine};

    private RecyclerView recyclerView;
    private RatioAdapter adapter;

    private EditorHost editorCallback;
    private RatioSelectListener ratioSelectListener;

    /**
     * Stays DEFAULT when the activity is not an EditorHost, and the colors change from black and
     * white only for the WHITE theme.
     */
    private EditorHost.ThemeStyle theme = EditorHost.ThemeStyle.DEFAULT;
    private int primaryColor = Color.BLACK;
    private int secondaryColor = Color.WHITE;

    private int itemWidth;
    private RelativeLayout rootLayout;


    public RatioFragment() {
        // Required empty public constructor
    }


    /**
     * Only non-DEFAULT themes repaint the root, and rootLayout must already be found, so this runs
     * at the end of onViewCreated.
     */
    private void updateBackground() {
        if (theme!=EditorHost.ThemeStyle.DEFAULT) {
            rootLayout.setBackgroundColor(secondaryColor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(android.content.Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        // Integer division of the screen width, e.g. 1080 px gives 216 px per item.
        itemWidth = displaymetrics.widthPixels / 5;
        // The activity may implement either interface, both or neither, and a missing one leaves
        // its field null so selectItem skips that notification.
        if (getActivity() instanceof EditorHost) {
            editorCallback =((EditorHost) getActivity());
        }
        if (getActivity() instanceof RatioSelectListener) {
            ratioSelectListener =((RatioSelectListener) getActivity());
        }
        if (editorCallback!=null){
            theme= editorCallback.getThemeStyle();
        }
        // Only WHITE loads the resource colors, while other non-DEFAULT themes keep black and
        // white but still get the secondary background and circle icon backing.
        if (theme== EditorHost.ThemeStyle.WHITE){
            primaryColor=getResources().getColor(R.color.mh_primary_default_color);
            secondaryColor=getResources().getColor(R.color.mh_background_secondary_default_color);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.editor_fragment_ratio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.ratio_recycler);
        rootLayout=view.findViewById(R.id.ratio_root);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RatioAdapter(getContext(), ratios);
        recyclerView.setAdapter(adapter);

        Bundle args=getArguments();
        // Without arguments selectedPosition stays -1 and no icon is highlighted, and with
        // arguments but no key, position 0 is highlighted.
        if (args!=null){
            int position=args.getInt("radioSelectPosition",0);
            adapter.setSelectedPosition(position);
        }
        updateBackground();
    }


    /**
     * selectedPosition of -1 means nothing is highlighted, and previousPosition remembers the row
     * last drawn as selected so selectItem can redraw it plain.
     */
    public class RatioAdapter extends RecyclerView.Adapter {
        private AspectRatio[] ratios;
        private final LayoutInflater inflater;
        private int selectedPosition = -1;
        private int previousPosition = -1;

        public RatioAdapter(Context context, AspectRatio[] list) {
            this.inflater = LayoutInflater.from(context);
            this.ratios = list;
        }

        public void bindItem(RatioViewHolder holder, int position) {
            final AspectRatio aspn = ratios[position];
            // Drawing the selected row is also what records it in previousPosition, so
            // previousPosition only changes when the highlighted row is actually bound.
            if ((this.selectedPosition == position)) {
                this.previousPosition = this.selectedPosition;
                holder.icon.setImageResource(aspn.resSelectIconId);
            } else {
                holder.icon.setImageResource(aspn.resIconId);
            }
        }

        @Override
        public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.editor_item_ratio, parent, false);
            RatioViewHolder holder = new RatioViewHolder(view);
            return holder;
        }

        /**
         * An activity that is an EditorHost returning a listener and is also a RatioSelectListener
         * itself gets notified through both paths. previousPosition is read after selectedPosition
         * changes but before any rebind, so it still holds the old row. For example, moving from 2
         * to 5 redraws row 5 highlighted and row 2 plain.
         */
        void selectItem(int newPosition) {
            AspectRatio ratio = ratios[newPosition];
            if (editorCallback!=null) {
                RatioSelectListener listener=editorCallback.getRatioSelectListener();
                if (listener!=null){
                    listener.onRatioSelected(newPosition,ratio);
                }
            }
            if (ratioSelectListener!=null){
                ratioSelectListener.onRatioSelected(newPosition,ratio);
            }
            this.selectedPosition = newPosition;
            this.notifyItemChanged(newPosition);
            this.notifyItemChanged(this.previousPosition);
        }

        /**
         * Rebinds only the new row, which is enough when nothing was highlighted before.
         */
        public void setSelectedPosition(int newPosition) {
            this.selectedPosition = newPosition;
            this.notifyItemChanged(newPosition);
        }

        @Override
        public int getItemCount() {
            return ratios != null ? ratios.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((RatioViewHolder) holder, position);
        }
    }

    /**
     * The circle background is applied once at creation for any non-DEFAULT theme, using the outer
     * fragment's theme read in onCreate.
     */
    class RatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView icon;

        public RatioViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.ratio_icon);
            this.icon.setOnClickListener(this);
            if (theme != EditorHost.ThemeStyle.DEFAULT) {
                this.icon.setBackgroundResource(R.drawable.ic_bg_circle_ratio);
            }
        }

        @Override
        public void onClick(View v) {
            int newPosition = this.getBindingAdapterPosition();
            // The position is NO_POSITION while the adapter is mid-update, and such taps are
            // dropped.
            if (newPosition != RecyclerView.NO_POSITION) {
                if(adapter!=null)adapter.selectItem(newPosition);
            }
        }
    }
}
