@file:JvmName("ContextExt")

package common

import android.content.Context
import android.view.View

/** True when the layout runs right to left. */
fun Context.isRtl(): Boolean = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
