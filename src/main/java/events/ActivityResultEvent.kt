package events

/** Gallery event ActivityResultEvent (no payload). */
class ActivityResultEvent
