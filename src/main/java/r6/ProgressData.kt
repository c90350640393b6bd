package r6

/**
 * State of a running media task for the screens: progress value, loading, error code, completion.
 */
class ProgressData(val progress: Int) {
    private var loading = false
    private var error = 0
    private var completed = false

    fun isLoading() = loading

    fun getErrorCode() = error

    fun isCompleted() = completed

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setErrorCode(code: Int) {
        error = code
    }

    fun setCompleted(completed: Boolean) {
        this.completed = completed
    }
}
