package app.evbefen.viewmodels

/**
 * The source of a sign-in request shown by the SSO screens: a scanned or linked tmp id
 * ([LegacyShareKey]) or a delegated request ([DelegatedRequest]).
 */
sealed interface ApiRequest

/** The same request source under the names its other callers use. */
typealias NoteSyncCallback = ApiRequest
typealias ScanRequest = ApiRequest

/** The tmp id a bound (legacy) source carries. */
val LegacyShareKey.value: String get() = tmpId
