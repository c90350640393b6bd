package com.fenvaro.media.matrix.proc.base

/**
 * A point of a tone curve; points sort by x.
 */
class ControlPoint(var x: Float, var y: Float) : Comparable<ControlPoint> {
    override fun compareTo(other: ControlPoint): Int = x.compareTo(other.x)
}
