/*
 * Builds Kotlin lazy values under a chosen thread-safety mode; SYNCHRONIZED goes through lazyInit,
 * whose plain lazy call uses that mode by default.
 */
package app.evbefen.ui6

public fun <T : Any> lazyInit(initializer: () -> T): Lazy<T> = lazy(initializer)

public fun <T : Any> createByPolicy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
    return when (mode) {
        LazyThreadSafetyMode.PUBLICATION -> lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
        LazyThreadSafetyMode.NONE -> lazy(LazyThreadSafetyMode.NONE, initializer)
        LazyThreadSafetyMode.SYNCHRONIZED -> lazyInit(initializer)
    }
}
