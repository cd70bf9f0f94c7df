/*
 * Exposes API._requestGuard as a function object that takes an optional extra check.
 */
package app.evbefen.services

internal object ApiRequestGuardFactory : ((() -> Boolean)?) -> () -> Boolean {
    override fun invoke(additional: (() -> Boolean)?): () -> Boolean = API._requestGuard(additional)
}
