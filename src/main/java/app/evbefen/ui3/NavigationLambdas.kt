/*
 * Keeps shared lambdas that serve as navigation option blocks or negate numbers, so each one is
 * created only once.
 */
package app.evbefen.ui3

import m1.e_2
import m1.j_2
import m1.q_2
import j2.I_2
import j2.V_2
import j2.*

object NavigationLambdas {
    val ValidateNonNullString: (String) -> Unit = {}

    // Assigns a single semantics property on the receiver.
    val SemanticsBlock: j_2.() -> Unit = {
        q_2.j.a(this, e_2())
    }

    // Truncates toward zero before negating, so 3.9 gives -3 and -2.5 gives 2.
    val NegateIntOne: (Number) -> Int = { -(it.toInt()) }

    val NegateIntTwo: (Number) -> Int = { -(it.toInt()) }

    val PopUpToInclusive: V_2.() -> Unit = { a = true }

    // Same call pattern as NavigateRecoveryConfirm, but it does not set the b flag afterwards.
    val NavigateWelcome: I_2.() -> Unit = {
        b("welcome", PopUpToInclusive)
    }

    val PopUpToRecovery: V_2.() -> Unit = { a = true }

    val NavigateRecoveryConfirm: I_2.() -> Unit = {
        b("recovery_setup_confirm", PopUpToRecovery)
        b = true
    }

    val SetInclusiveFlag: I_2.() -> Unit = { b = true }
}
