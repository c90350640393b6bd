/*
 * Unlike DefaultItemAnimator, add animations start here at once rather than being queued. Each new
 * view scales from 0 to 1, and its holder stays in addAnimations until the animation ends, so
 * isRunning and endAnimations take these adds into account.
 */
package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.Interpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/** Items added to a list grow in from nothing along [interpolator]; the rest as DefaultItemAnimator. */
class OvershootItemAnimator(private val interpolator: Interpolator) : DefaultItemAnimator() {
    private val addAnimations = mutableListOf<RecyclerView.ViewHolder>()

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val view = holder.itemView
        // Stops any animation already running on a recycled view before its scale is reset.
        view.animate().cancel()
        view.scaleX = 0f
        view.scaleY = 0f
        dispatchAddStarting(holder)
        addAnimations.add(holder)
        view.animate().scaleX(1f).scaleY(1f).setDuration(addDuration).setInterpolator(interpolator)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animator: Animator) {
                    // A cancelled add leaves the view at full size instead of part way grown.
                    view.scaleX = 1f
                    view.scaleY = 1f
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Detaches this listener so later animations on the same view do not run it
                    // again.
                    view.animate().setListener(null)
                    addAnimations.remove(holder)
                    dispatchAddFinished(holder)
                    // Reports completion only once no add and no default animation is still
                    // running.
                    if (!isRunning()) dispatchAnimationsFinished()
                }
            }).start()
        // False because the animation has already started, so runPendingAnimations has nothing to
        // do for it.
        return false
    }

    override fun isRunning(): Boolean = addAnimations.isNotEmpty() || super.isRunning()

    override fun endAnimations() {
        // Iterates over a copy because cancelling ends each animation, and its end handler removes
        // the holder from addAnimations.
        addAnimations.toList().forEach { it.itemView.animate().cancel() }
        super.endAnimations()
    }
}
