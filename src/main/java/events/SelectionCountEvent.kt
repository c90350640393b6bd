package events

/** The grid's selection now holds [count] items; [allSelected] when that is every item. */
class SelectionCountEvent(val count: Int, val allSelected: Boolean)
