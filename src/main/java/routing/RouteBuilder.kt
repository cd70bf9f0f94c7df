package routing

/** Route joins under the names the Java navigation coroutines of ui7 call. */
object RouteBuilder {
    /** ("select_safe_id/", "a%20b") gives "select_safe_id/a%20b". */
    @JvmStatic
    fun route(prefix: String, argument: String): String = prefix + argument

    /** A builder holding the five parts in order, for the caller to append the rest of the route. */
    @JvmStatic
    fun routeWithArgs(a: String?, b: String?, c: String?, d: String?, e: String?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)
}
