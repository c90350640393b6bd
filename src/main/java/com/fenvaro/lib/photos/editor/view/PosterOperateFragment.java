/*
 * Shows a horizontal row of image operations (replace, swap, flips, rotations and zoom) and
 * forwards a tapped item to the host's EditorOperations. The items are built once in onCreate from
 * two parallel arrays of labels and icons, leaving out swap when layoutSize is 1. onItemClick maps
 * the tapped list position back to the array index before dispatching, and zoom results are
 * checked against fixed limits to show a toast.
 */
package com.fenvaro.lib.photos.editor.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.DrawableResources;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.LayerTypes;
import app.editor2.TextItemAdapter;
import app.imageview.OperateData;

import editor.callback.EditorHost;
import callback.EditorOperations;

import java.util.ArrayList;
import java.util.List;

//  poster选择模块下面的子栏目
public class PosterOperateFragment extends Fragment implements TextItemAdapter.ItemClickListener {

    private EditorHost editorCallback;
    private RecyclerView optionList;
    private TextItemAdapter optionAdapter;
    private List<OperateData> optionItems = new ArrayList<>();
    /**
     * Labels and icons are read by the same index in buildOptions, so both arrays must keep the
     * same order and length.
     */
    private int[] optionLabels = new int[]{LayerTypes.poster_replace, LayerTypes.poster_swap,
            LayerTypes.poster_flip_horizontal, LayerTypes.poster_flip_vertical,
            LayerTypes.poster_rotate_clockwise, LayerTypes.poster_rotate_counterclockwise,
            LayerTypes.poster_zoom_in, LayerTypes.poster_zoom_out};
    private int[] optionIcons = new int[]{DrawableResources.ic_poster_replace, DrawableResources.ic_poster_swap,
            DrawableResources.ic_poster_flip_horizontal, DrawableResources.ic_poster_flip_vertical,
            DrawableResources.ic_poster_rotate_clockwise, DrawableResources.ic_poster_rotate_counterclockwise,
            DrawableResources.ic_poster_zoom_in, DrawableResources.ic_poster_zoom_out};
    /**
     * Last zoom factor returned by zoomIn or zoomOut.
     */
    private float lastValue = 0f;
    /**
     * Indices into optionLabels; onItemClick compares these with the array index, not with the
     * list position.
     */
    private final int firstOption = 0;
    private final int secondOption = 1;
    private final int thirdOption = 2;
    private final int fourthOption = 3;
    private final int fifthOption = 4;
    private final int sixthOption = 5;
    private final int seventhOption = 6;
    private final int eighthOption = 7;
    private final String logTag = "PosterOperateFragment";

    /**
     * Read from the arguments; a value of 1 drops the swap option from the list.
     */
    private int layoutSize = 0;
    /**
     * While true, taps are ignored; it is set from outside through setInputLocked.
     */
    private boolean inputLocked;

    public PosterOperateFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity host = getActivity();
        if (host instanceof EditorHost) {
            editorCallback = (EditorHost) host;
        }
        Bundle args = getArguments();
        if (args != null) {
            layoutSize = args.getInt("layoutSize");
        }
        buildOptions();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(EditorLayoutRes.fragment_poster_operate, container, false);
    }

    /**
     * 构建功能条目
     */
    private void buildOptions() {
        // The two zoom entries, indices 6 and 7, are marked selected and all the others are not.
        // With layoutSize 1 the swap entry is skipped after being built, leaving seven items.
        for (int i = 0; i < optionLabels.length; i++) {
            OperateData operateData = new OperateData();
            operateData.setName(optionLabels[i]);
            operateData.setIcon(optionIcons[i]);
            if (i == seventhOption || i == eighthOption) {
                operateData.setSelected(true);
            } else {
                operateData.setSelected(false);
            }
            if (layoutSize == 1 && i == secondOption) {
                continue;
            }
            optionItems.add(operateData);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        optionList =  view.findViewById(EditorIdRes.rv_poster_operate);
        optionAdapter = new TextItemAdapter(getActivity(), optionItems);
        LinearLayoutManager llManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        optionList.setLayoutManager(llManager);
        optionList.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(this);
    }
    public void setInputLocked(boolean locked) {
        inputLocked = locked;
    }

    /**
     * A value of 3 or more shows the zoom-in limit, 0.5 or less shows the zoom-out limit, and
     * anything in between shows nothing.
     */
    private void showRangeWarning(float value) {
        if (value >= 3f) {
            Toast.makeText(getActivity(), LayerTypes.poster_zoom_in_limit, Toast.LENGTH_SHORT).show();
        } else if (value <= 0.5f) {
            Toast.makeText(getActivity(), LayerTypes.poster_zoom_out_limit, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (inputLocked) {
            return;
        }
        // With a single image the second option is not listed, so later positions shift by one
        if (layoutSize == 1) {
            // Example with layoutSize 1: list position 2 becomes index 3, which flips vertically,
            // while position 0 stays replace.
            if (position >= 1) {
                position += 1;
            }
        }
        // Nothing happens without an EditorHost or when it returns no operations.
        if (editorCallback != null) {
            EditorOperations operations = editorCallback.getEditorOperations();
            if (operations != null) {
                if (position == firstOption) {
                    operations.replaceImage();
                } else if (position == secondOption) {
                    operations.swapImage();
                } else if (position == thirdOption) {
                    operations.flipHorizontal();
                } else if (position == fourthOption) {
                    operations.flipVertical();
                } else if (position == fifthOption) {
                    operations.rotateClockwise();
                } else if (position == sixthOption) {
                    operations.rotateCounterClockwise();
                } else if (position == seventhOption) {
                    // Only the zoom actions return a value, which is kept and checked against the
                    // limits.
                    lastValue = operations.zoomIn();
                    showRangeWarning(lastValue);
                } else if (position == eighthOption) {
                    lastValue = operations.zoomOut();
                    showRangeWarning(lastValue);
                }
            }
        }
    }
}
