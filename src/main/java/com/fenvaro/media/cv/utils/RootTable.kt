/*
 * Root FlatBuffers table: getRootAs locates the root in a finished buffer and binds a reader to
 * it, and getItem binds an ItemListTable to one vector entry. The companion builds the table, and
 * addRoot finishes the buffer with it.
 */
package com.fenvaro.media.cv.utils

import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Root FlatBuffers table with two int fields and a vector of [ItemListTable] items.
 */
@Suppress("unused")
class RootTable : Table() {
    fun init(_i: Int, _bb: ByteBuffer): RootTable {
        initialize(_i, _bb)
        return this
    }

    fun initialize(_i: Int, _bb: ByteBuffer) {
        __reset(_i, _bb)
    }

    val x: Int
        get() {
            // As with the other fields, __offset returns 0 when the field is absent, giving the
            // default 0.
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

    fun getItem(j: Int): ItemListTable? {
        return getItem(ItemListTable(), j)
    }

    fun getItem(obj: ItemListTable, j: Int): ItemListTable? {
        // Entry j is read at vector start + j*4 through __indirect, so j must stay below
        // itemsLength. Returns null when the vector is absent.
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

        fun createRootTable(builder: FlatBufferBuilder, items: Int, y: Int, x: Int): Int {
            // All adds must sit between startTable and endTable, and the returned offset is what
            // addRoot passes to finish.
            builder.startTable(3)
            addX(builder, x)
            addY(builder, y)
            addItems(builder, items)
            return endRootTable(builder)
        }

        fun endRootTable(builder: FlatBufferBuilder): Int {
            return builder.endTable()
        }

        // Finishes the buffer with the given root table offset
        fun addRoot(builder: FlatBufferBuilder, root: Int) {
            builder.finish(root)
        }

        fun getRootAs(_bb: ByteBuffer): RootTable {
            return getRootAs(_bb, RootTable())
        }

        fun getRootAs(_bb: ByteBuffer, obj: RootTable): RootTable {
            // FlatBuffers data is little-endian, and this sets the buffer's byte order as a side
            // effect. The 4 bytes at position hold the root offset relative to position, so
            // position 0 with a stored 12 puts the table at 12.
            _bb.order(ByteOrder.LITTLE_ENDIAN)
            return obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)
        }
    }
}
