package holders

import adapters.BaseMediaAdapter
import android.view.View
import listener.MediaHolderListener
import listener.TapListener

/** A video cell of the simple picker grid; bound by BaseMediaAdapter like every media cell. */
class LiveHolder(view: View, listener: MediaHolderListener, tapListener: TapListener?) : BaseMediaAdapter.MediaHolder(view)
