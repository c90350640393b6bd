package com.fenvaro.promotion.ads.rule

/**
 * A placement's ad rule.
 */
interface AdsRule {
    fun clear()
}
