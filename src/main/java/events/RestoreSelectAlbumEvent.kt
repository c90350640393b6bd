package events

/** Asks the slot picker to go back to its first (recent) album. */
class RestoreSelectAlbumEvent
