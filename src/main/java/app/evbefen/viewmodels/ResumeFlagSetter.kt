/*
 * A no-argument callback that sets the SSOAuthViewModel's conflictDetected flag to true.
 */
package app.evbefen.viewmodels

class ResumeFlagSetter(private val owner: SSOAuthViewModel) : Function0<Unit> {
    override fun invoke() { owner.conflictDetected = true }
}
