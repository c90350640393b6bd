package com.fenvaro.promotion.ads.rule

/**
 * A video ad placement's rule.
 */
interface VideoAdsRule : AdsRule
