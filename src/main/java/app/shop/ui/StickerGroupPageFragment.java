/*
 * Shows one sticker group's images in a four-column grid and hands a tapped image to the host
 * activity's StickerCallback.addSticker. The group name travels in the fragment arguments. Once
 * the view exists, rows observed from DataViewModel for that group are turned into StickerItem
 * entries in a list shared with StickerAdapter2. Selection and delete events from the adapter are
 * accepted but do nothing here.
 */
package app.shop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.fenvaro.lib.photos.stickershop.view.StickerRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.entity.TimeRangeItem;
import app.sticker.dao.DataViewModel;
import listener.StickerCallback;
import model.StickerItem;
import res.ResId;
import res.ResLayout;

/**
 * One page of the sticker panel: the downloaded stickers of a group in a 4-column grid; a tap
 * hands the sticker to the host's StickerCallback.
 */
public class StickerGroupPageFragment extends Fragment implements StickerAdapter2.StickerAdapterListener {
    /**
     * The same instance is handed to the adapter on every update. Clearing and refilling it
     * therefore changes the adapter's data before setStickers notifies it.
     */
    private final List stickers = new ArrayList();
    private StickerAdapter2 adapter;

    public static StickerGroupPageFragment newInstance(String groupName) {
        Bundle args = new Bundle();
        args.putString("groupName", groupName);
        StickerGroupPageFragment fragment = new StickerGroupPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResLayout.CUSTOM_SHOW, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StickerRecyclerView recyclerView = view.findViewById(ResId.RECYCLER_VIEW);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new StickerAdapter2(getContext(), Glide.with(this));
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // Without arguments the group name is null, and it is passed to the query as is.
        String groupName = getArguments() != null ? getArguments().getString("groupName") : null;
        // create() builds a new DataViewModel each time the view is created, rather than taking a
        // retained one from a ViewModelStore.
        DataViewModel dataViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()).create(DataViewModel.class);
        // Observing with the view's lifecycle owner stops updates once the view is destroyed, even
        // while the fragment itself stays alive in the pager.
        dataViewModel.observeStickersByGroup(groupName).observe(getViewLifecycleOwner(), rows -> {
            stickers.clear();
            if (rows != null) {
                for (Object row : (List) rows) {
                    String path = ((TimeRangeItem) row).getCover();
                    // Rows without a cover path are skipped. Adapter positions therefore count
                    // only the kept stickers, and onStickerClick indexes this same filtered list.
                    if (!TextUtils.isEmpty(path)) {
                        StickerItem item = new StickerItem();
                        item.setPath(path);
                        stickers.add(item);
                    }
                }
            }
            adapter.setStickers(stickers);
        });
    }

    @Override
    public void onStickerClick(int position, boolean selected) {
        // Taps are ignored unless the host activity implements StickerCallback. The new item gets
        // id 0, the "sticker" label and the path, both in its constructor and through setPath. It
        // also gets channel 2 and is passed to addSticker with 0 as the second argument.
        if (getActivity() instanceof StickerCallback) {
            String path = ((StickerItem) stickers.get(position)).getPath();
            TimeRangeItem sticker = new TimeRangeItem(0L, "sticker", path);
            sticker.setChannel(2);
            sticker.setPath(path);
            ((StickerCallback) getActivity()).addSticker(sticker, 0);
        }
    }

    @Override
    public void onStickerSelectionChanged(int position, boolean selected) {
    }

    @Override
    public void onStickerDelete(int position) {
    }
}
