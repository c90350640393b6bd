package events

/** Gallery event MemoryUpdatedEvent (no payload). */
class MemoryUpdatedEvent
