/*
 * Builds the native ads rule registry: Factory.createRegistry constructs it through the private
 * constructor and fills it before returning it. Each rule is stored under its own id, the load
 * rule under getLoadRuleId.
 */
package nativeads

import registry.BaseRulesRegistry
import registry.RulesRegistry

class NativeAdsRegistry private constructor() : BaseRulesRegistry() {

    companion object {
        /**
         * Each call returns a new Factory; the registry itself is built only by
         * Factory.createRegistry.
         */
        fun createRule(): Factory {
            return Factory()
        }
    }

    /**
     * createRegistry runs this right after construction, before the registry is handed out.
     */
    override fun registerRules() {
        val medium1 = Medium1NativeAdsRule()
        getRules().put(medium1.getRuleId(), medium1)

        val medium2 = Medium2NativeAdsRule()
        getRules().put(medium2.getRuleId(), medium2)

        val details = DetailsNativeAdsRule()
        getRules().put(details.getRuleId(), details)

        val processMode = ProcessMode()
        getRules().put(processMode.getRuleId(), processMode)

        val banner = BannerNativeAdsRule()
        getRules().put(banner.getRuleId(), banner)

        val exit = ExitNativeAdsRule()
        getRules().put(exit.getRuleId(), exit)

        val load = LoadNativeAdsRule()
        getRules().put(load.getLoadRuleId(), load)

        val fullscreen = FullscreenNativeAdsRule()
        getRules().put(fullscreen.getRuleId(), fullscreen)
    }

    class Factory {
        fun createRegistry(): RulesRegistry {
            val registry = NativeAdsRegistry()
            registry.registerRules()
            return registry
        }
    }
}
