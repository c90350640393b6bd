package registry

import com.fenvaro.promotion.ads.rule.AdsRule

/**
 * Ad rules by placement id.
 */
interface RulesRegistry {
    fun getRules(): MutableMap<Int, AdsRule>
}
