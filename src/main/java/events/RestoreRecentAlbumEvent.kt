package events

/** Asks the picker to go back to its first (recent) album. */
class RestoreRecentAlbumEvent
