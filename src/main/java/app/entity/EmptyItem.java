/*
 * Abstract base whose subclasses all get id 0 and a null guid and path.
 */
package app.entity;

public abstract class EmptyItem extends MediaItem2 {
    protected EmptyItem() {
        super(0L, null, null);
    }
}
