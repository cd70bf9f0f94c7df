package app.evbefen.viewmodels

/** A view model's suspending job without arguments, run as `job()`. */
internal fun interface Lambda3<T> {
    suspend operator fun invoke(): T
}
