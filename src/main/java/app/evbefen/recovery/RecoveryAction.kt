package app.evbefen.recovery

/** The request screen's back press: ignored while authorization runs, otherwise [onExit] (leave the screen). */
class RecoveryAction(private val isPendingAuth: Boolean, private val onExit: () -> Any) : () -> Unit {
    override fun invoke() {
        if (!isPendingAuth) onExit()
    }
}
