/*
 * Hands out API._requestGuard as a function value that maps one predicate to another.
 */
package app.evbefen.services

/**
 * [API._requestGuard] を関数値として渡すための窓口。
 */
internal object RequestGuardFactory {
    fun factory(): ((() -> Boolean) -> (() -> Boolean)) = API::_requestGuard
}
