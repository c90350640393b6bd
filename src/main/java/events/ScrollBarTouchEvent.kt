package events

/** The grid's scroll bar was touched ([released] false) or let go (true). */
class ScrollBarTouchEvent(val released: Boolean)
