package app.evbefen.ui

/** Builds a route from a prefix and one encoded argument: ("pswd_edit/", "a%2Fb") gives "pswd_edit/a%2Fb". */
internal object RouteBuilder {
    fun route(prefix: String, argument: String): String = prefix + argument
}

/** Joins a route's prefix, encoded argument and suffix: ("share_send/", "x", "/note") gives "share_send/x/note". */
internal object HashHelper {
    fun join(prefix: String, argument: String, suffix: String): String = prefix + argument + suffix
}
