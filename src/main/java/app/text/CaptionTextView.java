/*
 * Overlay layer view that adds CoordinateOverlay stickers holding the given text.
 */
package app.text;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;

import editing.Editor;
import app.callback.ChangeListener;
import app.overlay.BaseOverlayLayer;
import app.overlay2.CoordinateOverlay;

public class CaptionTextView extends BaseOverlayLayer {
	
	public CaptionTextView(Context context, Editor gifView) {
		super(context, gifView);
		
		setEnabled(true);
	}


	/**
	 * Overloads addLayer: builds the sticker, sets its change listener and text, then adds it. No
	 * wrapper is returned.
	 */
	public void addLayer(Editable editTxt, ChangeListener changeListener) {
		CoordinateOverlay sticker = new CoordinateOverlay(this);
		sticker.setChangeListener(changeListener);
		sticker.append(editTxt);
		addLayer(sticker);
	}

	

	@Override
	protected void drawContent(Canvas canvas) {
	}


}
