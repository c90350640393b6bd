package events

/** Gallery event EditorGoHomeEvent (no payload). */
class EditorGoHomeEvent
