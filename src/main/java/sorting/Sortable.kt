package sorting

/**
 * An item the gallery's lists can sort.
 */
interface Sortable : Comparable<Any>
