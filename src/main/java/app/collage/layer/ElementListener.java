/*
 * Receives element taps, touches and changes, the clearing of all elements, and its own removal.
 */
package app.collage.layer;

import android.view.MotionEvent;

import element.Element;

public interface ElementListener {
    void onElementTapped(boolean handled, Element element);

    void onElementTouched(MotionEvent event, Element element, boolean selected);

    void onElementChanged(boolean changed, Element element);

    void onCleared();

    void remove();
}
