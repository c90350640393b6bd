package d7

/**
 * Splits a grid's cells into pages of [step] rows of [span] cells each.
 */
object ListSplitter {
    @JvmStatic
    fun split(list: List<Any>, step: Int, span: Int): List<Any> {
        val pageSize = (step * span).coerceAtLeast(1)
        return list.chunked(pageSize)
    }
}
