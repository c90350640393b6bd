package app.photo;

import animation.PositionAnimator;

/**
 * Implementers hand out a PositionAnimator. Nothing here requires a non-null result or the same
 * instance on every call.
 */
public interface PositionAnimatorHost {
	public PositionAnimator getPositionAnimator();
}
