package model

/** One title of the cutout background panel: its string, the string's id and its group type. */
class TitleItem {
    var titleResId = 0
    var type = 0
    var text: String? = null
}
