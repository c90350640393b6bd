package callback

import androidx.fragment.app.Fragment

/**
 * Told when the correction screen goes away, saved or not.
 */
interface ImageCorrectCallback {
    fun onFragmentDestroyed(fragment: Fragment)
}
