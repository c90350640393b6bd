package entity

/**
 * One logged event. userUuid stays empty when no user was stored at logging time.
 */
class EventRecord(
    var id: Long = 0,
    var eventName: String = "",
    var userUuid: String = ""
)
