package utils

import android.content.Context
import android.widget.Toast
import com.fenvaro.photos.gallery.simple.GalleryStrings

/** Tells the user that no more than [max] items can be picked. */
object SelectLimitNotifier {
    @JvmStatic
    fun show(context: Context?, max: Int) {
        context ?: return
        Toast.makeText(context, context.getString(GalleryStrings.selectLimit, max), Toast.LENGTH_SHORT).show()
    }
}
