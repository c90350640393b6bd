// Stand-in for the promotion library's recommendation badge (recommend.RecommendStatus). No
// promotion service is reachable here, so there is never anything new to recommend.
package recommend;

public final class RecommendStatus {
    private RecommendStatus() {
    }

    public static boolean isBadgeDismissed() {
        return false;
    }

    public static int getBadgeCount() {
        return 0;
    }
}
