package app.evbefen.passwordgen

/** Receiver lambda shared by two call sites; both variants make the same call on [scope]. */
class SwitchReceiverLambda(
    val scope: androidx.compose.ui.focus.FocusManager,
    val variant: Int,
) : (i0.a0_2) -> Unit {
    override fun invoke(receiver: i0.a0_2) {
        // Every variant value, including unknown ones, makes the same call.
        when (variant) {
            0 -> L0.h_2.a(scope)
            else -> L0.h_2.a(scope)
        }
    }
}
