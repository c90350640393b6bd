package holders

import adapters.BaseMediaAdapter
import android.view.View
import listener.MediaHolderListener
import listener.TapListener

/** A photo cell of the picker grid; bound by BaseMediaAdapter like every media cell. */
class PhotoHolder(view: View, listener: MediaHolderListener, tapListener: TapListener?) : BaseMediaAdapter.MediaHolder(view)
