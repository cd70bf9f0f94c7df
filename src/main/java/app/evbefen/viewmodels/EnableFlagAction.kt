/*
 * Callable that, when invoked, sets identityConflict on the given SsoViewModel.
 */
package app.evbefen.viewmodels

class EnableFlagAction(val target: SsoViewModel) : () -> Unit {
    override operator fun invoke() {
        target.identityConflict = true
    }
}
