package app.evbefen.viewmodels

/** Outcome of deleting an access point ([ApsViewModel.deleteAp]). */
sealed interface DeleteResult

/** The delete the server refused or could not take ([ServerError] carries the server's code). */
sealed interface ApiFailure : DeleteResult

/** Deleted on the server and on this device. */
object DeleteOk : DeleteResult

/** Deleted on the server, but this device's files of the access point could not be removed. */
object DeleteLocalFailed : DeleteResult

/** The request was aborted. */
object DeleteAborted : ApiFailure

/** The server reported an unknown error, or the error was of no listed kind. */
object DeleteUnknown : ApiFailure

/** The server reported the app credential as stale. */
object DeleteStale : ApiFailure

/** The access point list's deleter. */
typealias ApDeleter = ApsViewModel

typealias DeleteServerError = ServerError
