/*
 * Overlay layer view for image stickers. It adds BitmapOverlay layers wrapped in StickerContent,
 * and it sends redraw requests to its container editor.
 */
package app.text;

import android.content.Context;
import android.graphics.Canvas;

import editing.Editor;
import app.callback.ChangeListener;
import app.sticker.StickerContent;
import app.mark.MarkInfo;
import app.overlay.BaseOverlayLayer;
import app.overlay2.BitmapOverlay;

public class ImageLayerView extends BaseOverlayLayer {
	
	public ImageLayerView(Context context, Editor gifView) {
		super(context, gifView);
		
		setEnabled(true);
	}
	
	@Override
	public void refresh() {
		// When there is no container, refresh does nothing.
		Editor editor = this.container;
		if(editor!=null){
			editor.requestRedraw();
		}
	}

	public StickerContent createLayer(MarkInfo model, ChangeListener changeListener) {
		// No text is appended; the sticker starts with only its change listener set.
		BitmapOverlay sticker = new BitmapOverlay(this);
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
	
	@Override
	public Editor getContainer() {
		// Returns the container field inherited from the base class.
		return this.container;
	}

}
