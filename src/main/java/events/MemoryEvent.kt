package events

/** The gallery's media in memory changed (loaded, synced, items removed). */
class MemoryEvent
