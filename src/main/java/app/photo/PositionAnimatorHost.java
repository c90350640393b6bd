/*
 * Lets a caller reach a view's ViewPositionAnimator without knowing the implementing type.
 */
package app.photo;

import com.alexvasilkov.gestures.animation.ViewPositionAnimator;

public interface PositionAnimatorHost {
	public ViewPositionAnimator getPositionAnimator();
}
