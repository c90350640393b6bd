// Stand-in for Play Feature Delivery (com.google.android.play.core.splitinstall): error codes.
package com.google.android.play.core.splitinstall.model;

/**
 * The values are as in Play, which defines more codes than these.
 */
public final class SplitInstallErrorCode {
    public static final int NO_ERROR = 0;
    public static final int ACTIVE_SESSIONS_LIMIT_EXCEEDED = -1;
    public static final int MODULE_UNAVAILABLE = -2;
    public static final int INVALID_REQUEST = -3;
    public static final int SESSION_NOT_FOUND = -4;
    public static final int API_NOT_AVAILABLE = -5;
    public static final int NETWORK_ERROR = -6;

    private SplitInstallErrorCode() {
    }
}
