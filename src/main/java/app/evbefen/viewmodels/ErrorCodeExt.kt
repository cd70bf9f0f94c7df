package app.evbefen.viewmodels

/** The error's code as ErrorCodes gives it ("transport" for none). */
fun Throwable?.errorCodeOf(): String = ErrorCodes.errorCodeOf(this)

/** The error's own code when it is one of the codes reported as they are, else null. */
fun Throwable?.knownErrorCode(): String? = ErrorCodes.knownErrorCode(this)

@JvmName("knownErrorCodeOf")
fun knownErrorCode(e: Throwable?): String? = ErrorCodes.knownErrorCode(e)

/** The codes after which a link flow starts again rather than only clearing the code. */
val retryableErrorCodes: Set<*> get() = ErrorCodes.retryableErrorCodes
