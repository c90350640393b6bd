/*
 * Overlay layer view for glow text. createLayer builds a StackedTextSticker with the given text
 * and listeners, adds it to this view, and returns it wrapped in a StickerContent indexed from the
 * model. Tap handling reports a change when the user taps again inside a layer that was already
 * selected.
 */
package app.text;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

import editing.Editor;
import app.callback.ChangeListener;
import app.sticker.StickerContent;
import app.mark.MarkInfo;
import app.overlay.BaseOverlayLayer;
import app.overlay2.StackedTextSticker;
import app.listener.UpdateListener;

public class GlowTextView extends BaseOverlayLayer{
	
	public GlowTextView(Context context, Editor gifView) {
		super(context, gifView);
		
		setEnabled(true);
	}

	public StickerContent createLayer(MarkInfo model, Editable editTxt, UpdateListener listener, ChangeListener changeListener) {
		StackedTextSticker sticker = new StackedTextSticker(this);
		sticker.setUpdateListener(listener);
		sticker.setChangeListener(changeListener);
		sticker.append(editTxt);
		addLayer(sticker);
		// The content's index is copied from the model, and the wrapper is attached to the sticker
		// just added.
		StickerContent stickerG=new StickerContent(getContext(),model.getIndex());
		stickerG.attach(sticker);
		return stickerG;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		// whether the layer was selected before this tap
		final StackedTextSticker previousLayer=(StackedTextSticker) getSelectedLayer();
		// A layer counts as selected when its selection state equals View.GONE.
		boolean wasSelected=previousLayer!=null && previousLayer.getSelectionState()==View.GONE;
		
		// The base class handles the tap first and may change the selection.
		boolean result=super.onSingleTapUp(e);
		
		final StackedTextSticker currentTextLayer=(StackedTextSticker) getSelectedLayer();
		// A layer with no callback gets no change notification.
		if(currentTextLayer!=null && currentTextLayer.getCallback()!=null) {
			final float x = e.getX();
			final float y = e.getY();
			// Notify only when the layer was selected before this tap and the tap lands inside it.
			if(wasSelected && currentTextLayer.containsPoint(x, y)) {
				currentTextLayer.notifyChanged();
			}
		}
		return result;
	}

	@Override
	protected void drawContent(Canvas canvas) {
	}


}
