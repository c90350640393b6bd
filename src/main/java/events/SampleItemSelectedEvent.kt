package events

/** A sample picture was picked; [handle] runs the pick's work on the picker's main thread. */
class SampleItemSelectedEvent(private val action: Runnable) {
    fun handle() = action.run()
}
