package c6

import android.net.Uri

/** A sample picture offered ahead of the user's media in a picker grid. */
class SampleItem(val uri: Uri)
