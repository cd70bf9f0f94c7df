package app.evbefen.viewmodels

/** A failed API outcome; [ServerError] carries the server's error code. */
interface ApiFailure

// The outcomes of ApsViewModel.deleteAp other than ServerError.

/** The server deleted the access point and its local files are gone. */
object DeleteOk

/** The server deleted the access point but its local files could not be removed. */
object DeleteLocalFailed : ApiFailure

/** The request was aborted by its guard. */
object DeleteAborted : ApiFailure

/** The server answered "unknown", or the error was of an unlisted kind. */
object DeleteUnknown : ApiFailure

/** The server answered "app_credential_stale". */
object DeleteStale : ApiFailure
