/*
 * Builds its whole layout in code: a preview strip, three sliders and an OK button on a vertical
 * layout coloured by the theme. The dialog keeps its own ColorParams, seeded from the one passed
 * in. Every slider move rewrites all three values from the bars, repaints the preview and reports
 * the colour. OK reports the colour together with that same params object and then dismisses.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatDialog;

import editor.callback.EditorHost;
import params.ColorParams;

/**
 * The custom background colour: hue, saturation (moveX) and brightness (moveY) sliders over a
 * preview; OK hands the colour and its parameters to the listener.
 */
public class ColorPickerDialog extends AppCompatDialog implements SeekBar.OnSeekBarChangeListener {
    /**
     * Separate from the caller's params: only the three values are copied in, and this instance is
     * the one OK passes on.
     */
    private final ColorParams params = new ColorParams();
    private final View preview;
    private final SeekBar hueBar;
    private final SeekBar saturationBar;
    private final SeekBar brightnessBar;
    private ColorPickerListener listener;

    public ColorPickerDialog(Context context, ColorParams colorParams, EditorHost.ThemeStyle themeStyle) {
        super(context);
        if (colorParams != null) {
            params.setHue(colorParams.getHue());
            params.setMoveX(colorParams.getMoveX());
            params.setMoveY(colorParams.getMoveY());
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(themeStyle == EditorHost.ThemeStyle.WHITE ? Color.WHITE : Color.DKGRAY);
        preview = new View(context);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        // Hue runs 0 to 360 in whole degrees. Saturation and brightness are stored as 0 to 1 and
        // shown as percent, so a stored 0.456 opens its bar at 46.
        hueBar = slider(root, 360, Math.round(params.getHue()));
        saturationBar = slider(root, 100, Math.round(params.getMoveX() * 100));
        brightnessBar = slider(root, 100, Math.round(params.getMoveY() * 100));
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorSelected(color(), params);
            }
            dismiss();
        });
        root.addView(ok);
        setContentView(root);
        preview.setBackgroundColor(color());
    }

    /**
     * setProgress comes before the listener is attached, so building the bars fires no
     * onProgressChanged while the later bar fields are still unset.
     */
    private SeekBar slider(LinearLayout root, int max, int progress) {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(this);
        root.addView(bar);
        return bar;
    }

    /**
     * A hue bar at its maximum of 360 becomes 0, the same red as the bottom end.
     */
    private int color() {
        return Color.HSVToColor(new float[]{params.getHue() % 360, params.getMoveX(), params.getMoveY()});
    }

    public void setListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All three values are reread whichever bar moved, so the params always match the bars; a
        // saturation bar at 75 gives moveX 0.75.
        params.setHue(hueBar.getProgress());
        params.setMoveX(saturationBar.getProgress() / 100f);
        params.setMoveY(brightnessBar.getProgress() / 100f);
        preview.setBackgroundColor(color());
        if (listener != null) {
            listener.onColorChanged(color());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface ColorPickerListener {
        void onColorSelected(int color, ColorParams params);

        void onColorChanged(int color);
    }
}
