package entity

/**
 * The install's user; the first stored row tags events and uploads.
 */
class User(
    var id: Long = 0,
    var uuid: String = ""
)
