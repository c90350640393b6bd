package listener

/**
 * Actions of the select-mode bottom bar of an album grid.
 */
interface BottomControlCallback {
    fun onDelete()
    fun onShare()
}
