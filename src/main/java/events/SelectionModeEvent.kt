package events

/** The grid entered ([selectMode] true) or left select mode. */
class SelectionModeEvent(val selectMode: Boolean)
