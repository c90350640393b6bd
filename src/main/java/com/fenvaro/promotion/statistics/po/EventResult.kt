package com.fenvaro.promotion.statistics.po

/**
 * The statistics server's reply; head.code 200 means the events were accepted.
 */
class EventResult(val head: Head) {
    class Head(val code: Int)
}
