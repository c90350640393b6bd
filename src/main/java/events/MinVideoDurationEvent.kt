package events

/** The picker's current slot wants videos of at least [duration] ms. */
class MinVideoDurationEvent(val duration: Long)
