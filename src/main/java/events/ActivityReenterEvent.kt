package events

/** The detail screen opened from [fromFragment] returns to the grid showing [item]. */
class ActivityReenterEvent(val fromFragment: String?, val item: Any?)
