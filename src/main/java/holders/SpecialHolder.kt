package holders

import adapters.BaseMediaAdapter
import android.view.View
import listener.MediaHolderListener
import listener.TapListener

/** A cell of the picker grid for the special media kinds; bound by BaseMediaAdapter like every media cell. */
class SpecialHolder(view: View, listener: MediaHolderListener, tapListener: TapListener?) : BaseMediaAdapter.MediaHolder(view)
