/*
 * Keeps the ad rules in one map keyed by placement id. getRules returns that same map, not a copy,
 * so changes made through it persist.
 */
package registry

import com.fenvaro.promotion.ads.rule.AdsRule

/**
 * Subclasses fill the map in registerRules.
 */
abstract class BaseRulesRegistry : RulesRegistry {
    private val rules: MutableMap<Int, AdsRule> = mutableMapOf()

    override fun getRules(): MutableMap<Int, AdsRule> = rules

    open fun registerRules() {
    }
}
