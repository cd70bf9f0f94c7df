package app.evbefen.services

import app.evbefen.services.DecReqMgr.UserDecision

/**
 * Shaped as a (key, old value) to new value remapping function; the key is ignored.
 */
internal class MarkManualLambda(
    private val guard: BackAction,
) : (String, UserDecision?) -> UserDecision {
    // Keeps an existing answered decision while its session is still valid; otherwise records a fresh manual one.
    override fun invoke(_key: String, _old: UserDecision?): UserDecision {
        if (_old != null && _old.answered && _old.sessionGuard()) return _old
        return UserDecision(
            answered = false,
            timestampMs = android.os.SystemClock.elapsedRealtime(),
            sessionGuard = guard,
        )
    }
}
