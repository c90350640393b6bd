/*
 * Abstract base for video ad rules implementing VideoAdsRule.
 */
package com.fenvaro.promotion.ads.rule

abstract class AbsVideoAdsRule : VideoAdsRule {
    private val tag = AbsVideoAdsRule::class.java.simpleName
}
