package events

/** The media repository asks the screens to sync with the database. */
class SyncRequestEvent
