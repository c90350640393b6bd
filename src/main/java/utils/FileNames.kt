@file:JvmName("FileNames")

package utils

import java.io.File

/** "photo" for "/a/b/photo.jpg". */
fun String.getNameWithoutExtension(): String = File(this).name.substringBeforeLast('.')

/** "jpg" for "/a/b/photo.jpg"; null when the name has no extension. */
fun String.getExtension(): String? = File(this).name.let {
    if (it.contains('.')) it.substringAfterLast('.') else null
}

/** "/a/b/" for "/a/b/photo.jpg". */
fun String.getParentPath(): String = (File(this).parent ?: "") + File.separator
