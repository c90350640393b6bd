package listener

/** Answers of the rename dialog: [checkName] vets a name before [onRename] gets it. */
interface OnRenameListener {
    fun onRename(renameName: String)
    fun checkName(renameName: String): Boolean
}
