package session

/** Per-session values of the signed-in user, cleared on logout and factory reset. */
object SessionCache {
    var nickname: String = ""
    var userKey: ByteArray? = null
    var email: String = ""
    var status: Map<*, *> = emptyMap<Any?, Any?>()
}
