/*
 * Shows three sliders for the outer, inner and fillet border widths and passes the user's changes
 * to a border controller that the hosting activity supplies. onCreate picks up the host, its
 * controller and its theme colours. onViewCreated binds the views, shows the quadrangle-only
 * controls when the controller's shape is QUADRANGLE, seeds the sliders and labels from the
 * arguments, registers this fragment as their listener and applies the theme. onProgressChanged
 * updates the matching label and controller setter, and onDestroyView drops the controller so that
 * it is fetched again.
 */
package com.fenvaro.lib.photos.editor.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.FirstIdBlock;
import editor.callback.BorderController;
import editor.callback.EditorHost;
import collage.ShapeType;

public class BorderFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    private final String tag = "BorderPageFragment";
    /**
     * Set only when the activity implements EditorHost; while it is null, the controller stays
     * null and every controller call is skipped.
     */
    private EditorHost host;
    private BorderController controller;

    private SeekBar outerWidthSeekBar;
    private SeekBar innerWidthSeekBar;
    private SeekBar filletWidthSeekBar;
    private Group quadrangleGroup;
    private TextView outerWidthText;
    private TextView innerWidthText;
    private TextView filletWidthText;
    private LinearLayout regularLayout;
    private LinearLayout quadrangleLayout;
    private LinearLayout rootLayout;
    private AppCompatImageView outerIcon;
    private AppCompatImageView innerIcon;
    private AppCompatImageView filletIcon;

    /**
     * These colours change only for the WHITE theme; any other non-DEFAULT theme is painted with
     * plain black on white.
     */
    private EditorHost.ThemeStyle theme = EditorHost.ThemeStyle.DEFAULT;
    private int primaryColor = Color.BLACK;
    private int secondaryColor = Color.WHITE;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater
                .inflate(EditorLayoutRes.borderFragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // When the view is recreated without a new onCreate, onDestroyView has already cleared the
        // controller, so it is fetched again here through the host kept from onCreate.
        if (controller == null && host != null) {
            controller = host.getBorderController();
        }
        outerWidthSeekBar = view.findViewById(EditorIdRes.outerBorderSeekBar);
        innerWidthSeekBar = view.findViewById(EditorIdRes.innerBorderSeekBar);
        filletWidthSeekBar = view.findViewById(EditorIdRes.filletBorderSeekBar);
        quadrangleGroup = view.findViewById(EditorIdRes.quadrangleGroup);
        outerWidthText = view.findViewById(EditorIdRes.outerBorderText);
        innerWidthText = view.findViewById(EditorIdRes.innerBorderText);
        filletWidthText = view.findViewById(EditorIdRes.filletBorderText);
        regularLayout = view.findViewById(EditorIdRes.regularLayout);
        quadrangleLayout = view.findViewById(EditorIdRes.quadrangleLayout);
        rootLayout = view.findViewById(EditorIdRes.borderRoot);
        outerIcon = view.findViewById(EditorIdRes.outerBorderIcon);
        innerIcon = view.findViewById(EditorIdRes.innerBorderIcon);
        filletIcon = view.findViewById(EditorIdRes.filletBorderIcon);

        // Without a controller, the quadrangle group and layout keep the visibility the layout
        // file gives them.
        if (controller != null) {
            boolean visibility = controller.getShapeType() == ShapeType.QUADRANGLE;
            quadrangleGroup.setVisibility(visibility ? View.VISIBLE : View.GONE);
            quadrangleLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        // Missing keys read as 0 and false, so without those entries the sliders start at zero and
        // regularLayout is hidden.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int outerWidth = bundle.getInt("outerBorderWidth");
            int innerWidth = bundle.getInt("innerBorderWidth");
            int filletWidth = bundle.getInt("filletBorderWidth");
            boolean isRegularShape = bundle.getBoolean("isRegular");
            outerWidthSeekBar.setProgress(outerWidth);
            outerWidthText.setText("" + outerWidth);
            innerWidthSeekBar.setProgress(innerWidth);
            // The inner label shows the progress scaled by 100/37 with integer division, so
            // progress 10 shows 1000/37 = 27, and onProgressChanged must use the same formula.
            innerWidthText.setText("" + (innerWidth * 100 / 37));
            filletWidthSeekBar.setProgress(filletWidth);
            filletWidthText.setText("" + filletWidth);
            regularLayout.setVisibility(isRegularShape ? View.VISIBLE : View.GONE);
        }

        // Listeners are attached only after seeding, so the setProgress calls above never reach
        // onProgressChanged.
        outerWidthSeekBar.setOnSeekBarChangeListener(this);
        innerWidthSeekBar.setOnSeekBarChangeListener(this);
        filletWidthSeekBar.setOnSeekBarChangeListener(this);

        // Runs last because it colours views that must already be bound.
        applyTheme();
    }

    /**
     * SRC_ATOP paints primaryColor over the opaque pixels of both the thumb and the track; a
     * drawable that is missing is skipped.
     */
    private void tintSeekBar(SeekBar seekBar) {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            thumb.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progress = seekBar.getProgressDrawable();
        if (progress != null) {
            progress.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void applyTheme() {
        // The DEFAULT theme keeps the colours from the layout untouched.
        if (theme != EditorHost.ThemeStyle.DEFAULT) {
            rootLayout.setBackgroundColor(secondaryColor);
            outerIcon.setColorFilter(primaryColor);
            outerWidthText.setTextColor(primaryColor);

            innerIcon.setColorFilter(primaryColor);
            innerWidthText.setTextColor(primaryColor);

            filletIcon.setColorFilter(primaryColor);
            filletWidthText.setTextColor(primaryColor);

            tintSeekBar(filletWidthSeekBar);
            tintSeekBar(innerWidthSeekBar);
            tintSeekBar(outerWidthSeekBar);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The controller is fetched here and again in onViewCreated if it was cleared in between.
        if (activity instanceof EditorHost) {
            host = (EditorHost) activity;
            controller = host.getBorderController();
        }
        if (host != null) {
            theme = host.getThemeStyle();
        }
        if (theme == EditorHost.ThemeStyle.WHITE) {
            primaryColor = getResources().getColor(FirstIdBlock.whiteThemeForeground);
            secondaryColor = getResources().getColor(FirstIdBlock.whiteThemeBackground);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller is released with the view, so later callbacks cannot reach it. It is
        // assigned again in onCreate and onViewCreated.
        if (controller != null) {
            controller = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int radio = progress;
        // Only drags by the user reach the controller; progress set from code arrives with
        // fromUser false and is ignored.
        if (fromUser) {
            if (controller != null) {
                // The slider is matched by identity against the bound fields, so the one listener
                // serves all three.
                if (seekBar == outerWidthSeekBar) {
                    outerWidthText.setText("" + radio);
                    controller.setOuterBorderWidth(radio);
                } else if (seekBar == innerWidthSeekBar) {
                    // Same 100/37 integer scaling as the seeding in onViewCreated; for example,
                    // progress 37 shows 100.
                    innerWidthText.setText("" + (radio * 100 / 37));
                    controller.setInnerBorderWidth(radio);
                } else if (seekBar == filletWidthSeekBar) {
                    filletWidthText.setText("" + radio);
                    controller.setFilletBorderWidth(radio);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
