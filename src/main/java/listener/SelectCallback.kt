package listener

/**
 * Actions of the select-mode top bar.
 */
interface SelectCallback {
    fun onSelectAll()
    fun onCancel()
    fun onDeselectAll()
}
