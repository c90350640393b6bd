/*
 * Overlay layer view for stroke text. createLayer builds a SideTextSticker with the given text and
 * listeners, adds it to this view, and returns it wrapped in a StickerContent indexed from the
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
import app.overlay2.SideTextSticker;
import app.listener.UpdateListener;

public class StrokeTextView extends BaseOverlayLayer{
	
	public StrokeTextView(Context context, Editor gifView) {
		super(context, gifView);
		
		setEnabled(true);
	}

	public StickerContent createLayer(MarkInfo pen, Editable editTxt, UpdateListener listener, ChangeListener changeListener) {
		SideTextSticker sticker = new SideTextSticker(this);
		sticker.setUpdateListener(listener);
		sticker.setChangeListener(changeListener);
		sticker.append(editTxt);
		addLayer(sticker);
		// The content's index is copied from the model, and the wrapper is attached to the sticker
		// just added.
		StickerContent content=new StickerContent(getContext(),pen.getIndex());
		content.attach(sticker);
		return content;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		// whether the layer was selected before this tap
		final SideTextSticker previousLayer=(SideTextSticker) getSelectedLayer();
		// A layer counts as selected when its selection state equals View.GONE.
		boolean wasSelected=previousLayer!=null && previousLayer.getSelectionState()==View.GONE;
		
		// The base class handles the tap first and may change the selection.
		boolean result=super.onSingleTapUp(e);
		
		final SideTextSticker currentTextLayer=(SideTextSticker) getSelectedLayer();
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
