/*
 * Reads and writes a two-int FlatBuffers table, with index in the first vtable slot and total in
 * the second. init binds a reader to a table position in a buffer.
 */
package com.fenvaro.media.cv.utils

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * FlatBuffers table holding an index and a total.
 */
@Suppress("unused")
class ParamTable : Table() {
    fun init(_i: Int, _bb: ByteBuffer): ParamTable {
        initialize(_i, _bb)
        return this
    }

    fun initialize(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    val index: Int
        get() {
            // An absent field reads as 0, and since addInt omits values equal to the default 0, a
            // written 0 is absent too.
            val o: Int = __offset(4)
            return if (o != 0) {
                bb.getInt(o + bb_pos)
            } else {
                0
            }
        }
    val total: Int
        get() {
            val o: Int = __offset(6)
            return if (o != 0) {
                bb.getInt(o + bb_pos)
            } else {
                0
            }
        }

    companion object {
        fun addIndex(builder: FlatBufferBuilder, index: Int) {
            builder.addInt(0, index, 0)
        }

        fun addTotal(builder: FlatBufferBuilder, total: Int) {
            builder.addInt(1, total, 0)
        }

        /**
         * Slots are fixed by addInt's first argument, so adding total before index does not change
         * the layout: index 3 and total 10 read back as 3 and 10.
         */
        fun createParamTable(builder: FlatBufferBuilder, index: Int, total: Int): Int {
            builder.startTable(2)
            addTotal(builder, total)
            addIndex(builder, index)
            return endParamTable(builder)
        }

        fun endParamTable(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
