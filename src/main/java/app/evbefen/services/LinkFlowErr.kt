package app.evbefen.services

/**
 * Flat error-code discriminant. [lastSeq] and [httpStatus] carry the last
 * sequence and the HTTP status where known; both stay null elsewhere.
 */
class LinkFlowErr(
    val code: String,
    val lastSeq: Long? = null,
    val httpStatus: Int? = null
) : Exception(code)
