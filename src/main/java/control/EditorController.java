/*
 * Links a watermark editor to its host screen. addLayer builds one overlay view per request and
 * hands it to the editor, passing the controller itself to each view as its callback. Views report
 * edits back through onUpdate, which forwards editable stickers to the EditorListener, and through
 * elementChanging and elementChanged, which both ask the editor to redraw. reset and release clear
 * every layer, and hasPendingChanges is true while any layer remains.
 */
package control;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;

import java.util.Locale;

import app.callback.ChangeListener;
import app.listener.UpdateListener;
import app.mark.MarkInfo;
import app.overlay.BaseOverlayLayer;
import app.text.BubbleTextView;
import app.text.CaptionTextView;
import app.text.GlowTextView;
import app.text.ImageLayerView;
import app.text.OutlineTextView;
import app.text.PlainTextView;
import app.text.ShadowTextView;
import app.text.StickerView;
import app.text.StrokeTextView;
import app.transform.AbstractTransformView;
import editing.DefaultEditor;
import editing.Editor;
import listener.EditorListener;

/**
 * Turns a watermark choice into an overlay layer of the editor: each MarkType has its own
 * app.text view, which builds the sticker; the view then joins the editor's LayerManager (at most
 * five layers).
 */
public class EditorController implements UpdateListener, ChangeListener {

    private final Editor editor;
    /**
     * May be null, in which case onUpdate drops edit requests.
     */
    private final EditorListener listener;
    /**
     * Serves as the context for every view built here, the default title string, the location
     * service and the permission check.
     */
    private final Activity activity;

    public EditorController(Editor editor, EditorListener listener, Activity activity) {
        this.editor = editor;
        this.listener = listener;
        this.activity = activity;
    }

    public void addLayer(MarkInfo markInfo) {
        // When the layer manager is full, the request is dropped silently: no view is created and
        // nothing is reported.
        if (!editor.getLayerManager().canAddLayer()) {
            return;
        }
        BaseOverlayLayer layer;
        switch (markInfo.getType()) {
            case MARK_1_1: {
                // StickerView receives neither markInfo nor a title, only this controller.
                StickerView view = new StickerView(activity, editor);
                view.addLayer(this);
                layer = view;
                break;
            }
            case MARK_1_2: {
                PlainTextView view = new PlainTextView(activity, editor);
                view.createLayer(markInfo, this);
                layer = view;
                break;
            }
            case MARK_1_3: {
                CaptionTextView view = new CaptionTextView(activity, editor);
                // The caption view gets the current coordinates as its text instead of markInfo.
                view.addLayer(coordinates(), this);
                layer = view;
                break;
            }
            case MARK_1_4: {
                ImageLayerView view = new ImageLayerView(activity, editor);
                view.createLayer(markInfo, this);
                layer = view;
                break;
            }
            case MARK_1_5: {
                BubbleTextView view = new BubbleTextView(activity, editor);
                // The controller is passed twice, and each new layer starts with its own copy of
                // the default watermark title.
                view.createLayer(markInfo, title(), this, this);
                layer = view;
                break;
            }
            case MARK_1_6: {
                GlowTextView view = new GlowTextView(activity, editor);
                view.createLayer(markInfo, title(), this, this);
                layer = view;
                break;
            }
            case MARK_1_7: {
                OutlineTextView view = new OutlineTextView(activity, editor);
                view.createLayer(markInfo, title(), this, this);
                layer = view;
                break;
            }
            case MARK_1_8: {
                ShadowTextView view = new ShadowTextView(activity, editor);
                view.createLayer(markInfo, title(), this, this);
                layer = view;
                break;
            }
            // Any MarkType without its own case gets a StrokeTextView.
            default: {
                StrokeTextView view = new StrokeTextView(activity, editor);
                view.createLayer(markInfo, title(), this, this);
                layer = view;
                break;
            }
        }
        // Every branch assigns layer, so the editor always receives the view just built.
        editor.addLayer(layer);
    }

    private Editable title() {
        // Builds a fresh builder on each call, so editing one layer's title cannot change
        // another's.
        return new SpannableStringBuilder(activity.getString(com.fenvaro.camera17.R.string.watermark_default_title));
    }

    /**
     * "latitude,longitude" of the last known position, as CoordinateOverlay expects; 0,0 while
     * none is known or location is not granted.
     */
    private Editable coordinates() {
        Location location = null;
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation throws SecurityException without the fine-location grant, so the
        // permission is checked first. The passive provider only returns a fix that another
        // request has already obtained and starts no new one.
        if (manager != null && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
        double latitude = location != null ? location.getLatitude() : 0;
        double longitude = location != null ? location.getLongitude() : 0;
        // Locale.US keeps '.' as the decimal mark, so the comma stays the only separator: 48.8584,
        // 2.2945 becomes "48.858400,2.294500", where a German locale would print
        // "48,858400,2,294500".
        return new SpannableStringBuilder(String.format(Locale.US, "%.6f,%.6f", latitude, longitude));
    }

    public void reset() {
        editor.getLayerManager().removeAllLayers();
        editor.requestRedraw();
    }

    public boolean hasPendingChanges() {
        // Counts layers, not edits, so a layer that was added but never touched still counts as a
        // change.
        return editor.getLayerManager().size() > 0;
    }

    public void release() {
        reset();
    }

    /**
     * This controller starts no activity, so no result is meant for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Throws ClassCastException unless the editor is a DefaultEditor.
     */
    public void setDrawingEnabled(boolean enabled) {
        ((DefaultEditor) editor).setTouchEnabled(enabled);
    }

    @Override
    public void onUpdate(AbstractTransformView sticker) {
        // Only views that are themselves Editable reach the listener; other transform views are
        // ignored here.
        if (listener != null && sticker instanceof Editable) {
            listener.onEditText((Editable) sticker);
        }
    }

    @Override
    public void elementChanging() {
        // Redraws on every intermediate change, so the canvas follows a drag as it happens.
        editor.requestRedraw();
    }

    @Override
    public void elementChanged() {
        // A final redraw once the change is complete.
        editor.requestRedraw();
    }
}
