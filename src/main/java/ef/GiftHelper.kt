package ef

import android.app.Activity
import android.view.MenuItem
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView

/**
 * The gift box of the promotion: offered to users who have not bought the app's pro version.
 */
object GiftHelper {
    /** No purchase can be made or restored in this app: users are never pro. */
    @JvmStatic
    fun isPro(): Boolean = false

    /** A tap on the gift box opens it. */
    @JvmStatic
    fun setupGiftMenu(activity: Activity, item: MenuItem, giftView: GiftSwitchView) {
        giftView.setOnClickListener { activity.openOptionsMenu() }
    }
}
