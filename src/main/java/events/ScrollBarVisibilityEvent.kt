package events

/** Gallery event ScrollBarVisibilityEvent (no payload). */
class ScrollBarVisibilityEvent
