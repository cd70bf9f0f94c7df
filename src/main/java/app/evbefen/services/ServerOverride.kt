package app.evbefen.services

/**
 * The server this process talks to in place of the app's hosts: the JVM system property
 * `evbefen.server` (for example `http://127.0.0.1:8787`, the stand-in in stubs/server).
 * When it is unset, [base] is null and the app's own addresses apply.
 */
internal object ServerOverride {
    val base: String? = System.getProperty("evbefen.server")?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }

    /** [base] with an http(s) scheme turned into ws(s), for the WebSocket. */
    val wsBase: String? = base?.replaceFirst(Regex("^http"), "ws")
}
