/*
 * Private constants: a recent-users key prefix, a prefs name and a sealed-box overhead of 48.
 */
package app.evbefen.services;

public final class ShareMgrKt {
    private static final String KEY_RECENT_PREFIX = "shareRecentUsers_";
    private static final String PREFS_NAME = "kl_share";
    private static final int SEALED_BOX_OVERHEAD = 48;
}
