package events

/** Posted by the detail screen (DetailRestartedEvent). */
class DetailRestartedEvent
