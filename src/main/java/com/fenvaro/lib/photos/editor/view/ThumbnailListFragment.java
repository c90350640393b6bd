/*
 * Shows a horizontal list of thumbnails through ThumbnailAdapter4, whose images Glide loads
 * center-cropped with rounded corners. onCreate reads the host's theme and colours. onViewCreated
 * builds the list and the Glide request, hands the host's item callbacks to the adapter, restores
 * the selected position from the arguments and scrolls to it, then colours the background for
 * non-default themes.
 */
package com.fenvaro.lib.photos.editor.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.FirstIdBlock;
import app.editor2.ThumbnailAdapter4;
import editor.callback.EditorHost;
import editor.callback.ItemCallbacks;

public class ThumbnailListFragment extends Fragment {
    private ThumbnailAdapter4 adapter;
    private RecyclerView recyclerView;
    private ConstraintLayout rootLayout;
    private EditorHost host;
    private EditorHost.ThemeStyle theme = EditorHost.ThemeStyle.DEFAULT;
    private int primaryColor = Color.BLACK;
    private int secondaryColor = Color.WHITE;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(EditorLayoutRes.thumbnailListFragment, container, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorHost) {
            host = (EditorHost) activity;
        }
        if (host != null) {
            theme = host.getThemeStyle();
        }
        // Only the WHITE theme loads its own colours; other non-default themes keep the black and
        // white defaults.
        if (theme == EditorHost.ThemeStyle.WHITE) {
            primaryColor = getResources().getColor(FirstIdBlock.whiteThemeForeground);
            secondaryColor = getResources().getColor(FirstIdBlock.whiteThemeBackground);
        }
    }

    private void applyBackground() {
        // Uses rootLayout, so it may run only after onViewCreated has bound it.
        if (theme != EditorHost.ThemeStyle.DEFAULT) {
            rootLayout.setBackgroundColor(secondaryColor);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(EditorIdRes.thumbnailList);
        rootLayout = view.findViewById(EditorIdRes.thumbnailRoot);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The crop runs before the rounding, so the 20-pixel corners fall on the visible edges of
        // the cropped image.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(20)
                ));

        // Glide.with(this) ties the thumbnail loads to this fragment's lifecycle, and the adapter
        // reuses this one configured builder.
        RequestBuilder thumbnailRequest = Glide.with(this).asDrawable()
                .apply(requestOptions);
        adapter = new ThumbnailAdapter4(getContext(), thumbnailRequest);
        FragmentActivity activity = getActivity();
        //注册监听回调
        if (activity instanceof EditorHost) {
            ItemCallbacks itemcallbacks = ((EditorHost) activity).getItemCallbacks();
            adapter.setItemCallbacks(itemcallbacks);
        }
        recyclerView.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as 0, which selects and shows the first thumbnail.
            int layoutSelectPosition = bundle.getInt("layoutSelectPosition");
            adapter.setSelectedPosition(layoutSelectPosition);
            // Scrolling is requested after the adapter is attached, so the list can place the
            // selected item in view.
            recyclerView.scrollToPosition(layoutSelectPosition);
        }
        applyBackground();
    }
}
