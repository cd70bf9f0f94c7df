package text

/** Log texts that carry an id. */
object Messages {
    fun withId(prefix: String, id: String): String = prefix + id
}
