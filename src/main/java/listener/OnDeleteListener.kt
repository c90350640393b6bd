package listener

/** Answers of the delete dialog. */
interface OnDeleteListener {
    fun onDelete()
    fun onResult(isAllow: Boolean)
}
