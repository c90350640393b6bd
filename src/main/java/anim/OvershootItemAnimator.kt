package anim

import android.view.animation.Interpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/** Items added to a list grow in from nothing along [interpolator]; the rest as DefaultItemAnimator. */
class OvershootItemAnimator(private val interpolator: Interpolator) : DefaultItemAnimator() {
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val view = holder.itemView
        view.animate().cancel()
        view.scaleX = 0f
        view.scaleY = 0f
        dispatchAddStarting(holder)
        view.animate().scaleX(1f).scaleY(1f).setDuration(addDuration).setInterpolator(interpolator)
            .withEndAction {
                view.scaleX = 1f
                view.scaleY = 1f
                dispatchAddFinished(holder)
            }.start()
        return false
    }
}
