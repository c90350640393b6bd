/*
 * Overlay layer view that adds DateSticker layers, each returned wrapped in a StickerContent
 * indexed from the model.
 */
package app.text;

import android.content.Context;
import android.graphics.Canvas;

import editing.Editor;
import app.callback.ChangeListener;
import app.sticker.StickerContent;
import app.mark.MarkInfo;
import app.overlay.BaseOverlayLayer;
import app.overlay2.DateSticker;

public class PlainTextView extends BaseOverlayLayer {
	
	public PlainTextView(Context context, Editor gifView) {
		super(context, gifView);
		
		setEnabled(true);
	}

	public StickerContent createLayer(MarkInfo model,ChangeListener changeListener) {
		// No text or update listener is set here; only the change listener is.
		DateSticker sticker = new DateSticker(this);
		sticker.setChangeListener(changeListener);
		addLayer(sticker);
		
		
		// The content's index is copied from the model, and the wrapper is attached to the new
		// sticker.
		StickerContent stickerG=new StickerContent(getContext(),model.getIndex());
		stickerG.attach(sticker);
		return stickerG;
	}

	

	@Override
	protected void drawContent(Canvas canvas) {
	}


}
