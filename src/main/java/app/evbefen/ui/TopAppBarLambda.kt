/*
 * Builds the debug report top bar actions: two fixed buttons, then a row with a send button and a
 * status text, followed by a spacer and a last button. The send button runs SendActionLambda for
 * reportId and is enabled from recipients, sending and progressState. The status shows a sent
 * count, a failure note or nothing. Apart from progressState, which is read on each call, all
 * inputs are fixed at construction.
 */
package app.evbefen.ui
import u0.*

import g1.a
import android.content.Context
import app.evbefen.actions.ReportActionLambda
import app.evbefen.components.SendButtonContent
import app.evbefen.i18n.Localizer
import app.evbefen.viewmodels.DebugReportViewModel
import java.util.UUID
import kotlin.jvm.internal.Lambda
import r0.a
import r0.o
import r0.w

@Suppress("restriction", "jvm_name")
class TopAppBarLambda(
    val vm: DebugReportViewModel,
    val context: Context,
    val pal: g1.j0_2,
    val recipients: List<*>,
    val sending: Boolean,
    val sentCount: Int?,
    val sendFailed: Boolean,
    val reportId: UUID,
    val progressState: u0.W_2<*>,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scopeArg as b0.n0
        val composer = composerArg as u0.p_2
        val changed = (changedArg as Number).toInt()
        // Output is skipped only when changed masked with 0x51 equals 16 and composer.x() is true.
        // Changed 16 qualifies; changed 0 never does.
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            app.evbefen.ui2.B2_2.g(ReportContextAction(vm, context), null, false, null, TopBarComposables.firstButtonContent, composer, 196608, 30)
            app.evbefen.ui2.B2_2.g(ReportActionLambda(vm, pal, context, 4), null, false, null, TopBarComposables.secondButtonContent, composer, 196608, 30)
            val alignment = G0.b_2.U
            b0.k_2.a
            val arrangement = b0.h_2(4f)
            val modifier = G0.m_2.a
            val rowPolicy = b0.k0_2.b(arrangement, alignment, composer, 54)
            // Same node setup as the settings column. The hash is read first, composer.O picks
            // composer.l(factory) or composer.d0(), and the key hash step runs when composer.O is
            // true or composer.G() differs.
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = G0.a_2.c(modifier, composer)
            val factory = f1.j_2.b
            composer.U()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.d0()
            }
            u0.d_2.T(rowPolicy, f1.j_2.f, composer)
            u0.d_2.T(locals, f1.j_2.e, composer)
            val setKeyHash = f1.j_2.g
            if (composer.O || composer.G() != keyHash) {
                A.e_2.u(keyHash, composer, keyHash, setKeyHash)
            }
            u0.d_2.T(materialized, f1.j_2.d, composer)
            val sendAction = SendActionLambda(vm, reportId, 0)
            // Enabled only with recipients, when not sending and while the progress state is 0
            val enabled: Boolean
            if (!recipients.isEmpty() && !sending) {
                DebugReportDefaults.spacing
                // Read on each invocation, so a progress value of 2 disables the button even with
                // recipients and no send running.
                enabled = (progressState.value as Number).toInt() == 0
            } else {
                enabled = false
            }
            app.evbefen.ui2.B2_2.g(sendAction, null, enabled, null, C0.c_2.b(1783322948, SendButtonContent(sending, progressState, 1), composer), composer, 196608, 26)
            // A non-null count wins over sendFailed. For example, count 3 shows the translated
            // "Sent" followed by ": 3", whatever sendFailed holds.
            val count = sentCount
            if (count != null) {
                composer.R(-864805123)
                val text = Localizer.translate("Sent", composer) + ": " + count
                val style = (composer.k(r0.d4_2.a) as r0.c4_2).o
                app.evbefen.ui2.V3_2.b(text, null, (composer.k(r0.d0_2.a) as r0.b0_2).a, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                composer.p(false)
            } else if (sendFailed) {
                composer.R(-864804828)
                val text = Localizer.translate("Send failed", composer)
                val style = (composer.k(r0.d4_2.a) as r0.c4_2).o
                app.evbefen.ui2.V3_2.b(text, null, (composer.k(r0.d0_2.a) as r0.b0_2).w, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                composer.p(false)
            } else {
                // Keeps the R and p calls even with no text, so each of the three branches has its
                // own key.
                composer.R(-864804561)
                composer.p(false)
            }
            // Comes right after the status text; the 8f spacer and the last button follow it.
            composer.p(true)
            b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 8f), composer)
            app.evbefen.ui2.B2_2.g(UiActionLambda(vm, 6, context), null, false, null, TopBarComposables.lastButtonContent, composer, 196608, 30)
        }
        return Unit
    }
}
