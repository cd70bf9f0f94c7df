/*
 * Renders the bodies of three screens as Compose content lambdas that share one base class. Each
 * subclass is a Function3 whose invoke casts its untyped arguments to padding values (or a scope),
 * a composer and an int of changed flags, then reads its state holders and emits layout. The base
 * keeps a view model and four state fields whose contents differ by subclass: in the verification
 * screen `string` holds a VerifyStatus, `bool` a Boolean and `stateHolder` a navigation
 * controller, while the other two screens keep Strings and Booleans there. Every read casts the
 * value, so a holder of another type fails with a ClassCastException.
 */
package app.evbefen.ui3
import u0.*

import G0.j
import fields.KeyFieldSingletons
import strings.Object2TextUtils
import app.evbefen.ui.NavRouteAction
import ui.StateIconContent
import ui.TextContent
import ui.ValueChangeAction
import app.evbefen.ui.ViewEventHandler
import app.evbefen.ui6.DeletionScreens
import app.evbefen.ui6.FactoryResetScreenKt
import app.evbefen.ui6.FeedbackScreens
import ui6.ScrollModifiers
import app.evbefen.viewmodels.FactoryResetViewModel
import app.evbefen.viewmodels.ShareViewModel
import app.evbefen.viewmodels.TicketViewModel
import app.evbefen.viewmodels.VerifyStatus
import widgets.MessageText
import r0.y
import androidx.compose.foundation.layout.a
import j2.*
import r0.y

/**
 * Composable content for the factory reset, ticket and share screens.
 */
sealed class ResetScreenContent(
    protected val viewModel: androidx.lifecycle.T_2,
    protected val stateHolder: Any,
    protected val msgState: u0.V_2<*>,
    protected val string: u0.V_2<*>,
    protected val bool: u0.V_2<*>,
) : Function3<Any?, Any?, Any?, Unit> {

    class VerificationScreen(
        viewModel: FactoryResetViewModel,
        navController: j2.E_2,
        snackbarState: u0.V_2<*>,
        screenStateState: u0.V_2<*>,
        isInputEnabledState: u0.V_2<*>,
    ) : ResetScreenContent(viewModel, navController, snackbarState, screenStateState, isInputEnabledState) {

        /**
         * Fills a box to the padding, overlays an optional message card, then draws one body
         * chosen by the status ordinal.
         */
        override fun invoke(paddingValuesParam: Any?, composerParam: Any?, changedParam: Any?) {
            val paddingValues = paddingValuesParam as b0.f0_2
            val composer = composerParam as u0.o_2
            val changed = (changedParam as Number).toInt()
            // The composer.f check runs only when the low three bits of changed are zero, adding 4
            // if it returns true and 2 otherwise. For example, changed = 16 gives dirty = 20 or
            // 18.
            val dirty = if ((changed and 0xe) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed
            // With dirty = 18, the mask keeps 18, so only composer.K() runs when composer.x() is
            // true. With dirty = 20 the mask gives 16, so the whole body is built.
            if ((dirty and 0x5b) == 18 && composer.x()) {
                composer.K()
            } else {
                val modifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.c, paddingValues)
                val measurePolicy = b0.o_2.e(G0.b_2.K, false)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = G0.a_2.c(modifier, composer)
                val constructor = f1.j_2.b
                // Box layout node
                composer.U()
                // The branch on composer.O decides between calling l with the node constructor and
                // calling d0. Exactly one of the two runs before the setters below.
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.d0()
                }
                u0.d_2.T(measurePolicy, f1.j_2.f, composer)
                u0.d_2.T(localMap, f1.j_2.e, composer)
                val setCompositeKeyHash = f1.j_2.g
                // The key-hash setter runs when composer.O is true or when composer.G() no longer
                // matches the hash read above.
                if (composer.O || composer.G() != compositeKeyHash) {
                    A.e_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                u0.d_2.T(materialized, f1.j_2.d, composer)
                val boxScope = androidx.compose.foundation.layout.a_2.a
                var message = msgState.value as String?
                // The message is hidden while the verification step is shown
                if (message == null || string.value as VerifyStatus? == VerifyStatus.VERIFICATION) {
                    message = null
                }
                // composer.R here pairs with the composer.p(false) after the card, so the card
                // block stays balanced whether or not a card is emitted.
                composer.R(-342800458)
                if (message != null) {
                    // The card spans the full width with 16 horizontal and 8 vertical inset, is
                    // aligned within the box and has 12-unit corners, and it wraps MessageText for
                    // the message.
                    r0.E2_2.c(
                        boxScope.a(
                            androidx.compose.foundation.layout.b_2.j(
                                androidx.compose.foundation.layout.c_2.d(G0.m_2.a, 1.0f),
                                16f,
                                8f,
                            ),
                            G0.b_2.L,
                        ),
                        h0.e_2.b(12f),
                        r0.E2_2.k((composer.k(r0.e0_2.a) as r0.c0_2).y, composer),
                        null,
                        null,
                        C0.b_2.b(-609813589, MessageText(message, 2), composer),
                        composer,
                        196608,
                        24,
                    )
                }
                composer.p(false)
                val status = (string.value as VerifyStatus).ordinal
                val vm = viewModel as FactoryResetViewModel
                // Ordinals 0 to 4 each map to a body. Any other ordinal still opens and closes a
                // keyed block but draws nothing.
                when (status) {
                    0 -> {
                        composer.R(-342799065)
                        // Receives the Boolean from `bool` and a callback bound to
                        // vm.launchProceed.
                        FactoryResetScreenKt.ProceedContent(
                            bool.value as Boolean,
                            DispatchLambda2(0, 0, FactoryResetViewModel::class.java, vm, "launchProceed", "launchProceed()Lkotlinx/coroutines/Job;"),
                            composer,
                            0,
                        )
                        composer.p(false)
                    }
                    1 -> {
                        composer.R(-342798893)
                        val title = Object2TextUtils.localized("Confirm Factory Reset", composer)
                        // Routes entered text to vm.setVerifCode.
                        val onFlagChange = ViewEventHandler(1, vm, FactoryResetViewModel::class.java, "setVerifCode", "setVerifCode(Ljava/lang/String;)V", 0, 4)
                        val nav = stateHolder as j2.E_2
                        ViewModelLauncher(
                            vm,
                            title,
                            onFlagChange,
                            if (nav.h().W == "welcome") NavRouteAction(nav, 26) else null,
                            composer,
                            8,
                            0,
                        )
                        composer.p(false)
                    }
                    2 -> {
                        composer.R(-342798364)
                        FactoryResetScreenKt.ProcessingContent(0, composer)
                        composer.p(false)
                    }
                    3 -> {
                        composer.R(-342798307)
                        DeletionScreens.CompletionContent(false, composer, 6)
                        composer.p(false)
                    }
                    4 -> {
                        composer.R(-342798230)
                        // Receives the same `bool` flag plus a callback bound to
                        // vm.launchRetryLocalFinish.
                        DeletionScreens.RetryContent(
                            false,
                            bool.value as Boolean,
                            DispatchLambda2(0, 1, FactoryResetViewModel::class.java, vm, "launchRetryLocalFinish", "launchRetryLocalFinish()Lkotlinx/coroutines/Job;"),
                            composer,
                            6,
                        )
                        composer.p(false)
                    }
                    else -> {
                        composer.R(-342798037)
                        composer.p(false)
                    }
                }
                // Runs once after every branch, closing the box opened before the status body.
                composer.p(true)
            }
        }
    }

    class FeedbackScreen(
        snackbarState: u0.V_2<*>,
        viewModel: TicketViewModel,
        screenStateState: u0.V_2<*>,
        isInputEnabledState: u0.V_2<*>,
        stateHolder: u0.V_2<*>,
    ) : ResetScreenContent(viewModel, stateHolder, snackbarState, screenStateState, isInputEnabledState) {

        /**
         * Builds a scrolling column with a message area and two text fields, both disabled while
         * `bool` is true.
         */
        override fun invoke(paddingValuesParam: Any?, composerParam: Any?, changedParam: Any?) {
            val paddingValues = paddingValuesParam as b0.f0_2
            val composer = composerParam as u0.o_2
            val changed = (changedParam as Number).toInt()
            val dirty = if ((changed and 0xe) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed
            if ((dirty and 0x5b) == 18 && composer.x()) {
                composer.K()
            } else {
                // The padding is applied before the vertical scroll, so scrolling happens inside
                // the padded region.
                val scrollModifier = ScrollModifiers.verticalScroll(
                    androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.c, paddingValues),
                    ScrollModifiers.rememberScrollState(composer),
                )
                val spacing = 16f
                val modifier = androidx.compose.foundation.layout.b_2.i(scrollModifier, spacing)
                // The same 16f feeds both the inner padding and the spacing passed to the measure
                // policy, so the edge and the gaps between items match.
                val measurePolicy = b0.u_2.a(b0.h_2(spacing), G0.b_2.W, composer, 6)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = G0.a_2.c(modifier, composer)
                val constructor = f1.j_2.b
                // Column layout node
                composer.U()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.d0()
                }
                u0.d_2.T(measurePolicy, f1.j_2.f, composer)
                u0.d_2.T(localMap, f1.j_2.e, composer)
                val setCompositeKeyHash = f1.j_2.g
                if (composer.O || composer.G() != compositeKeyHash) {
                    A.e_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                u0.d_2.T(materialized, f1.j_2.d, composer)
                val vm = viewModel as TicketViewModel
                // Tags 1, 2 and 3 give ComposeContentLambda a separate callback for the message
                // area and for each field, all on the same view model.
                FeedbackScreens.FeedbackScreenContent(msgState.value as String?, ComposeContentLambda(vm, 1), composer, 0)
                val firstValue = string.value as String
                val firstModifier = androidx.compose.foundation.layout.c_2.d(G0.m_2.a, 1.0f)
                val cornerSize = 12f
                val firstShape = h0.e_2.b(cornerSize)
                val firstEnabled = !(bool.value as Boolean)
                r0.o2_2.a(
                    firstValue, ComposeContentLambda(vm, 2), firstModifier, firstEnabled, false, null,
                    FeedbackFieldLabels.singleLineLabel, null, null, null, null, false,
                    null, null, null, true, 0, 0, firstShape, null, composer, 1573248, 12582912, 6160304,
                )
                // The second field's text comes from stateHolder, not from `string`, which feeds
                // the first field.
                val secondValue = (stateHolder as u0.V_2<*>).value as String
                // The second field is full width and also passes 200f through c_2.g, which the
                // first field lacks.
                val secondModifier = androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.d(G0.m_2.a, 1.0f),
                    200f,
                    0.0f,
                    2,
                )
                val secondShape = h0.e_2.b(cornerSize)
                val secondEnabled = !(bool.value as Boolean)
                // Besides its label, this call differs from the first by passing false and 20
                // where the first passes true and 0, along with different flag ints.
                r0.o2_2.a(
                    secondValue, ComposeContentLambda(vm, 3), secondModifier, secondEnabled, false, null,
                    FeedbackFieldLabels.multiLineLabel, null, null, null, null, false,
                    null, null, null, false, 20, 0, secondShape, null, composer, 1573248, 100663296, 6029232,
                )
                // Closes the column after both fields.
                composer.p(true)
            }
        }
    }

    class KeySlotsScreen(
        snackbarState: u0.V_2<*>,
        screenStateState: u0.V_2<*>,
        isInputEnabledState: u0.V_2<*>,
        shareViewModel: ShareViewModel,
        stateHolder: u0.V_2<*>,
    ) : ResetScreenContent(shareViewModel, stateHolder, snackbarState, screenStateState, isInputEnabledState) {

        /**
         * Emits one full-width key field whose error state and supporting text follow `bool`.
         */
        override fun invoke(paddingValuesParam: Any?, composerParam: Any?, changedParam: Any?) {
            // The scope argument is cast but never used, so only the cast constrains the caller.
            val lazyItemScope = paddingValuesParam as c0.c_2
            val composer = composerParam as u0.o_2
            val changed = (changedParam as Number).toInt()
            // Here the mask is 0x51 with no parameter check, so changed = 17 masks to 17 and the
            // field is always built, while 16 allows only composer.K() to run.
            if ((changed and 0x51) == 16 && composer.x()) {
                composer.K()
            } else {
                val value = msgState.value as String
                // Here `string` holds a Boolean, and a true value disables the field.
                val enabled = !(string.value as Boolean)
                val modifier = androidx.compose.foundation.layout.c_2.d(G0.m_2.a, 1.0f)
                val shape = h0.e_2.b(12f)
                // Both the error flag and the supporting text come from one nullable String. With
                // null, isError is false and no supporting composable is built.
                val isError = bool.value as String? != null
                val errorMessage = bool.value as String?
                val supportingText = if (errorMessage != null) C0.b_2.b(1751043977, TextContent(errorMessage, 11), composer) else null
                val vm = viewModel as ShareViewModel
                // The trailing icon content receives stateHolder, vm, msgState and `string`, so it
                // reads the same state that drives this field.
                r0.o2_2.a(
                    value, ValueChangeAction(8, vm), modifier, enabled, false, null,
                    KeyFieldSingletons.label, KeyFieldSingletons.placeholder, null,
                    C0.b_2.b(2041319472, StateIconContent(stateHolder as u0.V_2<*>, vm, msgState, string, 5), composer),
                    supportingText, isError, null, null, null, true, 0, 0, shape, null, composer,
                    819462528, 12582912, 6147376,
                )
            }
        }
    }
}
