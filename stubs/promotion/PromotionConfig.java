// Stand-in for the promotion library's remote configuration (promotion.PromotionConfig). No
// promotion server is reachable here, so promotion is off.
package promotion;

public final class PromotionConfig {
    private PromotionConfig() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
