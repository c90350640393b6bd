package events

/** Posted by the detail screen (DetailPausedEvent). */
class DetailPausedEvent
