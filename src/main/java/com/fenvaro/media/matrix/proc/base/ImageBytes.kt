/*
 * Reads an asset or a file whole into one byte array; the asset stream is closed afterwards.
 */
package com.fenvaro.media.matrix.proc.base

import android.content.res.AssetManager
import java.io.File

fun readAssetBytes(manager: AssetManager, path: String): ByteArray =
    manager.open(path).use { it.readBytes() }

fun readFileBytes(path: String): ByteArray = File(path).readBytes()
