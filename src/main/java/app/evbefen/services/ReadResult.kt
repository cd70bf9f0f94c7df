package app.evbefen.services

/** Result of reading a key from a store: found with its value, absent, or the read failed. */
sealed class ReadResult<out T> {
    data class Found<out T>(val value: T) : ReadResult<T>()
    object Missing : ReadResult<Nothing>()
    object Failed : ReadResult<Nothing>()
}
