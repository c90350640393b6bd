package events

/** The detail screen closed; [fromFragment] opened it, [isFromEditor] when its state was saved. */
class DetailClosedEvent(val fromFragment: String?, val isFromEditor: Boolean)
