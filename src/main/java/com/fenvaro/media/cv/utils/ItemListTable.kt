/*
 * Reads and builds a FlatBuffers table of two ints and a vector of ParamTable entries. A reader is
 * bound to a buffer position by init and reads fields lazily from that buffer, and getItem binds a
 * ParamTable to one vector entry. The companion writes the table between startTable and endTable
 * on a FlatBufferBuilder.
 */
package com.fenvaro.media.cv.utils

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * FlatBuffers table with two int fields and a vector of [ParamTable] items.
 */
@Suppress("unused")
class ItemListTable : Table() {
    fun init(_i: Int, _bb: ByteBuffer): ItemListTable {
        initialize(_i, _bb)
        return this
    }

    fun initialize(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    val x: Int
        get() {
            // __offset looks the field up in the vtable and yields 0 when it is absent. A stored 0
            // looks the same, because addInt skips values equal to the default.
            val o: Int = __offset(6)
            return if (o != 0) {
                bb.getInt(o + bb_pos)
            } else {
                0
            }
        }
    val y: Int
        get() {
            val o: Int = __offset(4)
            return if (o != 0) {
                bb.getInt(o + bb_pos)
            } else {
                0
            }
        }

    fun getItem(j: Int): ParamTable? {
        return getItem(ParamTable(), j)
    }

    fun getItem(obj: ParamTable, j: Int): ParamTable? {
        // The vector holds 4-byte relative offsets, so entry j sits at start + j*4 and __indirect
        // follows it to the table. Keep j below itemsLength. Passing obj reuses one ParamTable
        // instead of allocating one per call.
        val o: Int = __offset(8)
        return if (o != 0) {
            obj.init(__indirect(__vector(o) + j * 4), bb)
        } else {
            null
        }
    }

    val itemsLength: Int
        get() {
            val o: Int = __offset(8)
            return if (o != 0) {
                __vector_len(o)
            } else {
                0
            }
        }

    companion object {
        fun addX(builder: FlatBufferBuilder, x: Int) {
            builder.addOffset(2, x, 0)
        }

        fun addY(builder: FlatBufferBuilder, y: Int) {
            builder.addInt(1, y, 0)
        }

        fun addItems(builder: FlatBufferBuilder, items: Int) {
            builder.addInt(0, items, 0)
        }

        /**
         * Every add call must come between startTable and endTable. The 3 reserves three vtable
         * slots, and the returned Int is the table's offset in the builder.
         */
        fun createItemListTable(builder: FlatBufferBuilder, items: Int, y: Int, x: Int): Int {
            builder.startTable(3)
            addX(builder, x)
            addY(builder, y)
            addItems(builder, items)
            return endItemListTable(builder)
        }

        fun endItemListTable(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }
    }
}
