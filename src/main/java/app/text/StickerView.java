/*
 * Overlay layer view that adds DateTimeOverlay layers with only a change listener set.
 */
package app.text;

import android.content.Context;
import android.graphics.Canvas;

import editing.Editor;
import app.callback.ChangeListener;
import app.overlay.BaseOverlayLayer;
import app.overlay2.DateTimeOverlay;

public class StickerView extends BaseOverlayLayer {

	public StickerView(Context context, Editor gifView) {
		super(context, gifView);
		setEnabled(true);
	}

	/**
	 * Overloads addLayer. No text is appended, and no wrapper is returned.
	 */
	public void addLayer(ChangeListener changeListener) {
		DateTimeOverlay sticker = new DateTimeOverlay(this);
		sticker.setChangeListener(changeListener);
		addLayer(sticker);
	}

	@Override
	protected void drawContent(Canvas canvas) {
	}


}
