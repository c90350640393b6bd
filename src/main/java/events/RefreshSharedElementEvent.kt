package events

/** Gallery event RefreshSharedElementEvent (no payload). */
class RefreshSharedElementEvent
