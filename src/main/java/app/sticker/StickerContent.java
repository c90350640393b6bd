package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.content.Content;
import app.transform.AbstractTransformView;

/**
 * The picture of one watermark sticker: the drawable resource given as index (a mark's alternate
 * image), decoded and handed to the sticker it is attached to.
 */
public class StickerContent {

    private final Context context;
    private final int index;

    public StickerContent(Context context, int index) {
        this.context = context;
        this.index = index;
    }

    public void attach(AbstractTransformView sticker) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), index);
        ((Content) sticker).setContent(bitmap);
    }


}
