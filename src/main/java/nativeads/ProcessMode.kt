package nativeads

import com.fenvaro.promotion.ads.rule.AdsRule

/**
 * The placement shown while an edit is processed, registered under id 307. It loads nothing.
 */
class ProcessMode : AdsRule {
    fun getRuleId(): Int {
        return 307
    }

    override fun clear() {
    }
}
