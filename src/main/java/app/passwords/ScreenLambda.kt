/*
 * Bundles composable bodies for several screens behind one three-argument function type. invoke
 * casts the second argument to the composer and the third to an Int mask, and switchId picks the
 * body: ids 7 and 10 go to private helpers, and any id not matched by a numbered case runs the
 * final navigation branch. The four captured slots carry the state each body reads, and the
 * secondary constructors fill them in a fixed, reordered layout for ids 1, 11 and 6. Every body
 * except the id 10 helper first tests the mask and x(), and in that case only K() runs. Otherwise
 * values read from u0.W_2 holders, such as loading flags, lists, pending ids and statuses, decide
 * which nodes and shared app components are emitted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.passwords
import A.*
import u0.*

import G0.j
import T0.c
import g1.a
import u1.a
import u1.b
import A.x0_2
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.evbefen.actions.ViewModelAction
import app.evbefen.auth.LocalAuthSteps
import app.evbefen.cards.CardSingletons
import app.evbefen.components.LaunchAction
import app.evbefen.components.ProgressContent
import app.evbefen.components.TextContent
import app.evbefen.i18n.Localizer
import app.evbefen.models.BlockedUser
import app.evbefen.models.PswdItem
import app.evbefen.screens.BlockedUsersList
import app.evbefen.screens.CloseAction
import app.evbefen.screens.CodeInput
import app.evbefen.screens.DropdownLabels
import app.evbefen.screens.IgnoreChange
import app.evbefen.screens.NavGraph
import app.evbefen.screens.SelectionHandler
import app.evbefen.toolbar.ToolbarActions
import app.evbefen.viewmodels.LocalAuthViewModel
import app.evbefen.viewmodels.RecoveryViewModel
import app.evbefen.viewmodels.TicketViewModel
import app.evbefen.viewmodels.VerificationStatusEnum
import g1.P0_2
import g1.b1_2
import kotlin.jvm.internal.Lambda
import app.evbefen.ui2.A0_2
import app.evbefen.ui2.B2_2
import app.evbefen.ui2.D0_2
import app.evbefen.ui2.J3_2
import app.evbefen.ui2.V0_2
import app.evbefen.ui2.V3_2
import app.evbefen.ui2.c4_2
import app.evbefen.ui2.d4_2
import app.evbefen.ui2.e2_2
import app.evbefen.ui2.l2_2
import app.evbefen.ui2.z2_2
import screens.P6
import t3.S2_2
import t3.Z2_2
import u0.N0_2
import u0.O0_2
import androidx.compose.foundation.layout.a
import U.a
import U.d
import i0.b
import i0.u
import j2.*
import r0.h
import r0.j
import r0.k
import r0.l
import r0.o
import r0.q
import r0.s
import r0.w
import r0.y
import androidx.compose.foundation.layout.a
import U.a
import U.d
import j2.*

/**
 * Several three-argument composable lambdas merged into one class; [switchId] selects the body.
 */
@Suppress("UNCHECKED_CAST")
class ScreenLambda(
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
    @JvmField val capturedC: Any?,
    @JvmField val capturedD: Any?,
    @JvmField val switchId: Int,
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    // Stores message in capturedC and title in capturedD, the reverse of the parameter order, and
    // selects id 1. Id 1 shows capturedD in titleStyle as the upper text and capturedC in
    // messageStyle as the lower one. So constructing with title "A" and message "B" shows "A"
    // above "B", and swapping the two slot assignments here would swap them on screen. onClose
    // lands in capturedB and becomes the close button's click handler.
    constructor(icon: T0.f_2, onClose: () -> Unit, title: String, message: String) : this(
        icon,
        onClose,
        message,
        title,
        1
    )

    // Puts primaryState in capturedA, secondaryState in capturedB, navController in capturedC and
    // startRoute in capturedD, and selects id 11. No numbered case matches 11, so invoke runs its
    // final else branch, which reads the slots in exactly this layout; any other unmatched id
    // reaches the same branch.
    constructor(navController: j2.F_2, startRoute: String, primaryState: u0.W_2<*>, secondaryState: u0.W_2<*>) : this(
        primaryState,
        secondaryState,
        navController,
        startRoute,
        11
    )

    // Lays the arguments out as expanded in capturedA, options in capturedB, selectionHandler in
    // capturedC and selected in capturedD, with id 6. Id 6 shows capturedD as the text field's
    // value and reads capturedA for the open flag, the trailing icon and the dismiss action. It
    // passes capturedB and capturedC to the menu items.
    constructor(selected: String, expanded: u0.W_2<*>, options: List<*>, selectionHandler: SelectionHandler) : this(
        expanded,
        options,
        selectionHandler,
        selected,
        6
    )

    // Body for id 7, reached from invoke. The slots must hold a LocalAuthViewModel in capturedA, a
    // state holding String? in capturedB, a state holding VerificationStatusEnum in capturedC and
    // a Boolean state in capturedD; any other type fails the casts below with ClassCastException.
    // It emits one box over the padded area containing an optional banner and then one step chosen
    // by the status ordinal.
    private fun buildVerificationContent(p1: Any?, p2: Any?, p3: Any?): Any {
        val paddingValues = p1 as b0.f0_2
        val composer = p2 as u0.p_2
        val changed = (p3 as Number).toInt()
        // When the low bits (changed and 0xe) are zero, 4 or 2 is ORed in depending on
        // f(paddingValues), and the result is masked with 0x5b. Example: changed 16 with f false
        // gives 16 or 2 = 18, and 18 and 0x5b = 18, so x() decides whether only K() runs. Changed
        // 0 with f false gives 2, which is not 18, so the body always runs.
        if (((if ((changed and 0xe) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x5b) == 18 && composer.x()) {
            composer.K()
        } else {
            val modifierCompanion = G0.m_2.a
            // The box modifier is c_2.c combined with the paddingValues passed in as the first
            // argument, so everything below is laid out inside the padding the caller supplies.
            val boxModifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.c, paddingValues)
            val measurePolicy = b0.o_2.e(G0.b_2.K, false)
            val hash = composer.P
            val locals = composer.m()
            val materialized = G0.a_2.c(boxModifier, composer)
            val nodeConstructor = f1.j_2.b
            // Node emission sequence used for every layout node in this class: U(), then
            // l(nodeConstructor) when O is true and d0() otherwise, then T() with the measure
            // policy, the locals and the materialized modifier. The hash goes through e_2.u only
            // when O is true or G() returns something other than that hash.
            composer.U()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.d0()
            }
            u0.d_2.T(measurePolicy, f1.j_2.f, composer)
            u0.d_2.T(locals, f1.j_2.e, composer)
            val setHash = f1.j_2.g
            if (composer.O || composer.G() != hash) {
                A.e_2.u(hash, composer, hash, setHash)
            }
            u0.d_2.T(materialized, f1.j_2.d, composer)
            val boxScope = androidx.compose.foundation.layout.a_2.a
            // message is a var because the check below may null it, and only a non-null value
            // reaches the banner.
            var message = (capturedB as u0.W_2<Any?>).value as String?
            val status: N0_2<Any?> = capturedC as u0.W_2<Any?>
            // No banner while the verification step is shown
            if (message == null || status.value as VerificationStatusEnum == VerificationStatusEnum.VERIFICATION) {
                message = null
            }
            // This R() key is paired with the p(false) after the if, so both calls run whether or
            // not the banner is emitted.
            composer.R(-577002941)
            if (message != null) {
                // The banner fills the width with 16f and 8f passed to b_2.j, is placed in the box
                // by G0.b_2.L, and takes its shape from h0.e_2.b(12f). Its color comes from the y
                // field of the r0.d0_2.a local, and its content is TextContent(message, 4).
                B2_2.c(
                    boxScope.a(
                        androidx.compose.foundation.layout.b_2.j(
                            androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f),
                            16f,
                            8f
                        ), G0.b_2.L
                    ), h0.e_2.b(12f), B2_2.k((composer.k(r0.d0_2.a) as r0.b0_2).y, composer), null, null,
                    C0.c_2.b(1186559227, TextContent(message, 4), composer), composer, 196608, 24
                )
            }
            composer.p(false)
            // The ordinal is read again from the same status state. Ordinals 0 to 4 each emit one
            // step, and any other ordinal emits only an empty R()/p(false) pair. Each case uses
            // its own R() key and ends with p(false).
            val ordinal = (status.value as VerificationStatusEnum).ordinal
            val empty = u0.m_2.a
            val viewModel = capturedA as LocalAuthViewModel
            val loading: N0_2<Any?> = capturedD as u0.W_2<Any?>
            when (ordinal) {
                0 -> {
                    composer.R(-577001548)
                    val isLoading = loading.value as Boolean
                    composer.R(1206517989)
                    // The launchProceed reference is written with a0() and read back through G().
                    // A new reference is made only when f(viewModel) is true or the slot still
                    // holds the u0.m_2.a sentinel, so proceedStep receives the same function
                    // object across calls while the view model is unchanged.
                    val changedViewModel = composer.f(viewModel)
                    var remembered = composer.G()
                    if (changedViewModel || remembered === empty) {
                        val reference = viewModel::launchProceed
                        composer.a0(reference)
                        remembered = reference
                    }
                    val onProceed = remembered as Function0<*>
                    composer.p(false)
                    LocalAuthSteps.proceedStep(isLoading, onProceed, composer, 0)
                    composer.p(false)
                }
                1 -> {
                    composer.R(-577001381)
                    // The title is looked up by its English key through Localizer.translate on
                    // each call. CodeInput gets the view model both directly and through the
                    // handleCodeComplete reference.
                    val title = Localizer.translate("Confirm Delete User", composer)
                    CodeInput.render(viewModel, title, viewModel::handleCodeComplete, null, composer, 0, 8)
                    composer.p(false)
                }
                2 -> {
                    composer.R(-577001268)
                    LocalAuthSteps.pendingStep(0, composer)
                    composer.p(false)
                }
                3 -> {
                    composer.R(-577001216)
                    // pendingStep and doneStep take no view model or state; the done step is given
                    // true with mask 6.
                    LocalAuthSteps.doneStep(true, composer, 6)
                    composer.p(false)
                }
                4 -> {
                    composer.R(-577001140)
                    val isLoading = loading.value as Boolean
                    composer.R(1206518437)
                    val changedViewModel = composer.f(viewModel)
                    var remembered = composer.G()
                    // Same caching as ordinal 0, under its own R() key and with
                    // launchRetryLocalFinish. retryStep also reads the Boolean from capturedD, so
                    // the retry step and the proceed step show the same loading flag.
                    if (changedViewModel || remembered === empty) {
                        val reference = viewModel::launchRetryLocalFinish
                        composer.a0(reference)
                        remembered = reference
                    }
                    val onRetry = remembered as Function0<*>
                    composer.p(false)
                    LocalAuthSteps.retryStep(true, isLoading, onRetry, composer, 6)
                    composer.p(false)
                }
                else -> {
                    composer.R(-577000948)
                    composer.p(false)
                }
            }
            // Runs after both the banner and the step, matching the U() that started the box node.
            composer.p(true)
        }
        return Unit
    }

    // Body for id 10, which builds a modifier instead of emitting nodes. p1 is the incoming
    // modifier, capturedA a N0.S_2 brush or null, capturedB an i0.c0_2, capturedC a u1.z_2 value
    // and capturedD a u1.s_2 offset mapping. The third argument is cast to Number but its value is
    // not used, and there is no x()/K() test.
    private fun createDrawModifier(p1: Any?, p2: Any?, p3: Any?): Any {
        val modifier = p1 as G0.p_2
        val composer = p2 as u0.p_2
        (p3 as Number).toInt()
        // This Q(-84507373) pairs with the final p(false), and each inner branch has its own
        // Q()/p(false) pair. So every path runs exactly two Q() and two p(false) calls, and the
        // three fallback paths share key 809534830.
        composer.Q(-84507373)
        var remembered = composer.G()
        val empty = u0.m_2.a
        // cursorAnimation has no key check, only the sentinel test, so it is created once and then
        // reused for as long as the slot is kept.
        if (remembered === empty) {
            remembered = k0.n_2()
            composer.a0(remembered)
        }
        val cursorAnimation = remembered as k0.n_2
        val cursorBrush = capturedA as N0.S_2?
        // 16L is the unspecified color: such a brush draws no cursor
        val drawCursor = !(cursorBrush != null && cursorBrush.a == 16L)
        val result: G0.p_2
        // Three gates must all pass before anything is drawn. The b1_2 read from the g1.n0.r local
        // must return true from a(), fieldState.b() must be true, and the selection in
        // fieldValue.b must pass o1.G_2.b while drawCursor is true. Failing any one gives the same
        // fallback result.
        if ((composer.k(g1.n0.r) as b1_2).a()) {
            val fieldState = capturedB as i0.c0_2
            if (fieldState.b()) {
                val fieldValue = capturedC as u1.z_2
                val selection = fieldValue.b
                if (o1.G_2.b(selection) && drawCursor) {
                    composer.Q(808320157)
                    val selectionRange = o1.G_2(selection)
                    // The effect keyed on cursorAnimation is rebuilt through i0.p0 only when
                    // h(cursorAnimation) is true or the slot is empty. It is then handed to d_2.f
                    // along with the text fieldValue.a and the wrapped selection.
                    val changedAnimation = composer.h(cursorAnimation)
                    var effect = composer.G()
                    if (changedAnimation || effect === empty) {
                        effect = i0.p0(cursorAnimation, null)
                        composer.a0(effect)
                    }
                    u0.d_2.f(fieldValue.a, selectionRange, effect as (Any?, Any?) -> Any?, composer)
                    val changedAnimationAgain = composer.h(cursorAnimation)
                    val offsetMapping = capturedD as u1.s_2
                    // The draw function depends on five inputs: animation, offset mapping, field
                    // value, field state and brush. A change reported for any of them by h() or
                    // f() rebuilds it with E1.f_2; otherwise the stored one from G() is reused.
                    val changedInputs = changedAnimationAgain or composer.h(offsetMapping) or composer.f(fieldValue) or composer.h(fieldState)
                    val anyChanged = composer.f(cursorBrush) or changedInputs
                    var draw = composer.G()
                    if (anyChanged || draw === empty) {
                        draw = E1.f_2(cursorAnimation, offsetMapping, fieldValue, fieldState, capturedA as N0.S_2?, 3)
                        composer.a0(draw)
                    }
                    // Only this branch attaches anything, and it attaches the draw function to the
                    // incoming modifier through a_2.c.
                    result = androidx.compose.ui.draw.a_2.c(modifier, draw as (Any?) -> Any?)
                    composer.p(false)
                } else {
                    composer.Q(809534830)
                    composer.p(false)
                    // The fallback returns G0.m_2.a, the same value invoke names
                    // modifierCompanion, not the modifier passed in as p1.
                    result = G0.m_2.a
                }
            } else {
                composer.Q(809534830)
                composer.p(false)
                result = G0.m_2.a
            }
        } else {
            composer.Q(809534830)
            composer.p(false)
            result = G0.m_2.a
        }
        composer.p(false)
        return result
    }

    // Every branch casts p2 to the composer and p3 to an Int. p1 is cast only by bodies that use
    // it (padding values, a menu scope, a visibility scope or a modifier). All branches return
    // Unit except id 10, which returns the built modifier.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val modifierCompanion = G0.m_2.a
        return when (switchId) {
            0 -> {
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                // Only the masked bits 0x51 are compared. Example: changed 16 gives 16, so x() is
                // consulted; changed 17 gives 17, so the buttons are always emitted.
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    composer.R(783985970)
                    val itemId = capturedD as String
                    val navController = capturedC as j2.F_2
                    // The share button appears only when capturedA holds an item whose isShared is
                    // false; a null item shows no share button. Both buttons get the nav
                    // controller and the String from capturedD through NavAction, differing in the
                    // final 0 or 1.
                    val item = capturedA as PswdItem?
                    if (item != null && !item.isShared) {
                        B2_2.g(NavAction(navController, itemId, 0), null, false, null, TopBarIcons.shareIcon, composer, 196608, 30)
                    }
                    composer.p(false)
                    // The edit button reads capturedB, which may be a different item from the one
                    // the share test used. Traced: null gives null != "r" and the null branch
                    // true, so the button shows; a sharePerm of exactly "r" hides it; isDecFailed
                    // true hides it whatever the permission.
                    val editableItem = capturedB as PswdItem?
                    if (editableItem?.sharePerm != "r" && (editableItem == null || !editableItem.isDecFailed)) {
                        B2_2.g(NavAction(navController, itemId, 1), null, false, null, TopBarIcons.editIcon, composer, 196608, 30)
                    }
                }
                Unit
            }

            1 -> {
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Row filling the width with 16f and 12f passed to b_2.j and children aligned
                    // by G0.b_2.U. It holds a 20f icon from capturedA tinted with the s color, an
                    // 8f spacer, a weighted column and a 32f close button.
                    val rowModifier = androidx.compose.foundation.layout.b_2.j(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f),
                        16f,
                        12f
                    )
                    val verticalAlignment = G0.b_2.U
                    val rowPolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = G0.a_2.c(rowModifier, composer)
                    val nodeConstructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = f1.j_2.f
                    u0.d_2.T(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(rowLocals, setLocals, composer)
                    val setHash = f1.j_2.g
                    if (composer.O || composer.G() != rowHash) {
                        A.e_2.u(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(rowMaterialized, setModifier, composer)
                    val iconModifier = androidx.compose.foundation.layout.c_2.k(modifierCompanion, 20f)
                    val colorScheme: O0_2 = r0.d0_2.a
                    val iconTint = (composer.k(colorScheme) as r0.b0_2).s
                    V0_2.a(capturedA as T0.f_2, null, iconModifier, iconTint, composer, 432, 0)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifierCompanion, 8f), composer)
                    if (!(1.0f > 0.0)) {
                        val error = layout.G_2.g("invalid weight ", 1.0f, "; must be greater than zero").toString()
                        throw IllegalArgumentException(error)
                    }
                    val weight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
                    // The column takes this LayoutWeightElement as its modifier, with weight 1.0f
                    // and fill set to true, so it takes the row width left over after the icon,
                    // the spacer and the close button.
                    val weightElement = LayoutWeightElement(weight, true)
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = G0.a_2.c(weightElement, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
                    u0.d_2.T(columnLocals, setLocals, composer)
                    if (composer.O || composer.G() != columnHash) {
                        A.e_2.u(columnHash, composer, columnHash, setHash)
                    }
                    u0.d_2.T(columnMaterialized, setModifier, composer)
                    val typography: O0_2 = d4_2.a
                    val titleStyle = (composer.k(typography) as c4_2).o
                    val titleColor = (composer.k(colorScheme) as r0.b0_2).s
                    // The two texts differ only in their style field (o for the title, k for the
                    // message) and their color field (s versus q). Both are read from the
                    // composition locals on every call.
                    V3_2.b(
                        capturedD as String, null, titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 0, 0, 65530
                    )
                    val messageStyle = (composer.k(typography) as c4_2).k
                    val messageColor = (composer.k(colorScheme) as r0.b0_2).q
                    V3_2.b(
                        capturedC as String, null, messageColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        messageStyle, composer, 0, 0, 65530
                    )
                    composer.p(true)
                    val closeModifier = androidx.compose.foundation.layout.c_2.k(modifierCompanion, 32f)
                    val closeIcon = CardSingletons.closeIcon
                    // capturedB must be a Function0, since it is passed straight through as the
                    // button's click handler with closeModifier and CardSingletons.closeIcon.
                    B2_2.g(capturedB as Function0<*>, closeModifier, false, null, closeIcon, composer, 196656, 28)
                    composer.p(true)
                }
                Unit
            }

            2 -> {
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Row for one entry in capturedA, filling the width with 12f passed to b_2.i.
                    // It holds an S2_2 icon tinted with the w color, a 10f spacer, a weighted
                    // column of name and id, and a 36f-high button.
                    val rowModifier = androidx.compose.foundation.layout.b_2.i(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f),
                        12f
                    )
                    val verticalAlignment = G0.b_2.U
                    val rowPolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = G0.a_2.c(rowModifier, composer)
                    val nodeConstructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = f1.j_2.f
                    u0.d_2.T(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(rowLocals, setLocals, composer)
                    val setHash = f1.j_2.g
                    if (composer.O || composer.G() != rowHash) {
                        A.e_2.u(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(rowMaterialized, setModifier, composer)
                    val userIcon = S2_2.a()
                    val iconModifier = androidx.compose.foundation.layout.c_2.k(modifierCompanion, 20f)
                    val colorScheme: O0_2 = r0.d0_2.a
                    V0_2.a(userIcon, null, iconModifier, (composer.k(colorScheme) as r0.b0_2).w, composer, 432, 0)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifierCompanion, 10f), composer)
                    if (!(1.0f > 0.0)) {
                        val error = layout.G_2.g("invalid weight ", 1.0f, "; must be greater than zero").toString()
                        throw IllegalArgumentException(error)
                    }
                    val weight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
                    val weightElement = LayoutWeightElement(weight, true)
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = G0.a_2.c(weightElement, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
                    u0.d_2.T(columnLocals, setLocals, composer)
                    if (composer.O || composer.G() != columnHash) {
                        A.e_2.u(columnHash, composer, columnHash, setHash)
                    }
                    u0.d_2.T(columnMaterialized, setModifier, composer)
                    val user = capturedA as BlockedUser
                    // Example: a nickname of "" with safeId "u42" shows "u42" on both lines, while
                    // a non-empty nickname appears above the id. Only an empty string triggers the
                    // fallback, so a nickname of spaces is shown as is.
                    val nickname = user.nickname
                    // Fall back to the safe id when no nickname is set
                    val displayName = if (nickname.length == 0) user.safeId else nickname
                    val typography: O0_2 = d4_2.a
                    val nameStyle = (composer.k(typography) as c4_2).j
                    V3_2.b(
                        displayName, null, 0L, 0L, t1.k_2.O, null, 0L, null, null, 0L, 0, false, 0, 0, nameStyle,
                        composer, 196608, 0, 65502
                    )
                    val safeId = user.safeId
                    val idStyle = (composer.k(typography) as c4_2).l
                    V3_2.b(
                        safeId, null, (composer.k(colorScheme) as r0.b0_2).s, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, idStyle, composer, 0, 0, 65530
                    )
                    composer.p(true)
                    // The pending set in capturedB drives the button, which is disabled while the
                    // set contains this user's safeId. Example: a pending set of {"u42"} disables
                    // only the row whose safeId is "u42". The same state object goes to
                    // BlockedUserAction and BlockedUserButtonContent, so both read the set this
                    // row tested.
                    val pendingIds: N0_2<Any?> = capturedB as u0.W_2<Any?>
                    val enabled = !(pendingIds.value as Set<*>).contains(user.safeId)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 36f)
                    val scope = capturedC as H5.e_2
                    val resultState = capturedD as u0.W_2<Any?>
                    B2_2.i(
                        BlockedUserAction(user, scope, pendingIds, resultState, 4), buttonModifier, enabled, null, null,
                        null, null, C0.c_2.b(-1908274797, BlockedUserButtonContent(user, 7, pendingIds), composer),
                        composer, 805306416, 504
                    )
                    composer.p(true)
                }
                Unit
            }

            3 -> {
                val paddingValues = p1 as b0.f0_2
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                // Same test as the other padding bodies, with the branches of the f() choice
                // written the other way round: f false adds 2 and f true adds 4.
                if (((if ((changed and 0xe) == 0) changed or (if (!composer.f(paddingValues)) 2 else 4) else changed) and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // The branches are exclusive and checked in order. If capturedA holds true,
                    // only z2_2.b is shown in a centered box. Otherwise an empty list in capturedB
                    // shows the icon and the "No blocked users" text. Otherwise the list is shown.
                    // Loading takes precedence even when the list has items.
                    val isLoading = (capturedA as u0.W_2<Any?>).value as Boolean
                    val center = G0.b_2.O
                    if (isLoading) {
                        composer.R(1486619110)
                        val boxModifier = androidx.compose.foundation.layout.b_2.h(
                            androidx.compose.foundation.layout.c_2.c,
                            paddingValues
                        )
                        val measurePolicy = b0.o_2.e(center, false)
                        val hash = composer.P
                        val locals = composer.m()
                        val materialized = G0.a_2.c(boxModifier, composer)
                        val nodeConstructor = f1.j_2.b
                        composer.U()
                        if (composer.O) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.d0()
                        }
                        u0.d_2.T(measurePolicy, f1.j_2.f, composer)
                        u0.d_2.T(locals, f1.j_2.e, composer)
                        val setHash = f1.j_2.g
                        if (composer.O || composer.G() != hash) {
                            A.e_2.u(hash, composer, hash, setHash)
                        }
                        u0.d_2.T(materialized, f1.j_2.d, composer)
                        z2_2.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        composer.p(true)
                        composer.p(false)
                    } else {
                        val users = capturedB as u0.W_2<Any?>
                        if ((users.value as List<*>).isEmpty()) {
                            composer.R(1486619456)
                            val boxModifier = androidx.compose.foundation.layout.b_2.h(
                                androidx.compose.foundation.layout.c_2.c,
                                paddingValues
                            )
                            val measurePolicy = b0.o_2.e(center, false)
                            val hash = composer.P
                            val locals = composer.m()
                            val materialized = G0.a_2.c(boxModifier, composer)
                            val nodeConstructor = f1.j_2.b
                            composer.U()
                            if (composer.O) {
                                composer.l(nodeConstructor)
                            } else {
                                composer.d0()
                            }
                            val setMeasurePolicy = f1.j_2.f
                            u0.d_2.T(measurePolicy, setMeasurePolicy, composer)
                            val setLocals = f1.j_2.e
                            u0.d_2.T(locals, setLocals, composer)
                            val setHash = f1.j_2.g
                            if (composer.O || composer.G() != hash) {
                                A.e_2.u(hash, composer, hash, setHash)
                            }
                            val setModifier = f1.j_2.d
                            u0.d_2.T(materialized, setModifier, composer)
                            val horizontalCenter = G0.b_2.X
                            val columnPolicy = b0.u_2.a(b0.k_2.c, horizontalCenter, composer, 48)
                            val columnHash = composer.P
                            val columnLocals = composer.m()
                            val columnMaterialized = G0.a_2.c(modifierCompanion, composer)
                            composer.U()
                            if (composer.O) {
                                composer.l(nodeConstructor)
                            } else {
                                composer.d0()
                            }
                            u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
                            u0.d_2.T(columnLocals, setLocals, composer)
                            if (composer.O || composer.G() != columnHash) {
                                A.e_2.u(columnHash, composer, columnHash, setHash)
                            }
                            u0.d_2.T(columnMaterialized, setModifier, composer)
                            // The icon is 64f and tinted with the s color passed with 0.3f through
                            // N0.u_2.b. A 12f spacer separates it from the translated text in
                            // style h.
                            val emptyIcon = Z2_2.a()
                            val iconModifier = androidx.compose.foundation.layout.c_2.k(modifierCompanion, 64f)
                            val colorScheme: O0_2 = r0.d0_2.a
                            V0_2.a(
                                emptyIcon, null, iconModifier,
                                N0.u_2.b((composer.k(colorScheme) as r0.b0_2).s, 0.3f), composer, 432, 0
                            )
                            b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 12f), composer)
                            val emptyText = Localizer.translate("No blocked users", composer)
                            val emptyStyle = (composer.k(d4_2.a) as c4_2).h
                            V3_2.b(
                                emptyText, null, (composer.k(colorScheme) as r0.b0_2).s, 0L, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, emptyStyle, composer, 0, 0, 65530
                            )
                            composer.p(true)
                            composer.p(true)
                            composer.p(false)
                        } else {
                            composer.R(1486620496)
                            // The list is padded by paddingValues and then by 16f and 0.0f through
                            // b_2.k. The same 8f value feeds both the b0.h_2 arrangement and the
                            // b_2.a content padding.
                            val listModifier = androidx.compose.foundation.layout.b_2.k(
                                androidx.compose.foundation.layout.b_2.h(
                                    androidx.compose.foundation.layout.c_2.c,
                                    paddingValues
                                ), 16f, 0.0f, 2
                            )
                            val topArrangement = b0.k_2.a
                            val spacing = 8f
                            val arrangement = b0.h_2(spacing)
                            val contentPadding = androidx.compose.foundation.layout.b_2.a(0.0f, spacing, 1)
                            val scope = capturedD as H5.e_2
                            val selectedState = capturedC as u0.W_2<Any?>
                            // BlockedUsersList receives the users state itself rather than its
                            // current value, together with the state in capturedC and the H5.e_2
                            // in capturedD.
                            P6.a(
                                24960, 234, null, listModifier, null, arrangement, contentPadding, null,
                                BlockedUsersList(users, selectedState, scope, 0), composer, false
                            )
                            composer.p(false)
                        }
                    }
                }
                Unit
            }

            4 -> {
                val paddingValues = p1 as b0.f0_2
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                if (((if ((changed and 0xe) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else if ((capturedA as List<*>).isEmpty()) {
                    composer.R(-812859018)
                    val boxModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.c_2.c,
                        paddingValues
                    )
                    val measurePolicy = b0.o_2.e(G0.b_2.O, false)
                    val hash = composer.P
                    val locals = composer.m()
                    val materialized = G0.a_2.c(boxModifier, composer)
                    val nodeConstructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = f1.j_2.f
                    u0.d_2.T(measurePolicy, setMeasurePolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(locals, setLocals, composer)
                    val setHash = f1.j_2.g
                    if (composer.O || composer.G() != hash) {
                        A.e_2.u(hash, composer, hash, setHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(materialized, setModifier, composer)
                    val horizontalCenter = G0.b_2.X
                    val columnPolicy = b0.u_2.a(b0.k_2.c, horizontalCenter, composer, 48)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = G0.a_2.c(modifierCompanion, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
                    u0.d_2.T(columnLocals, setLocals, composer)
                    if (composer.O || composer.G() != columnHash) {
                        A.e_2.u(columnHash, composer, columnHash, setHash)
                    }
                    u0.d_2.T(columnMaterialized, setModifier, composer)
                    // Article icon, built once and cached
                    var articleIcon = t3.z2_2.a
                    if (articleIcon == null) {
                        val iconBuilder = T0.e_2(
                            "AutoMirrored.Filled.Article", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                            true, 96
                        )
                        val defaultFillType = T0.H_2.a
                        val black = N0.u_2.b
                        val fill = N0.S_2(black)
                        val path = x0_2()
                        path.j(19.0f, 3.0f)
                        path.h(5.0f, 3.0f)
                        path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.o(14.0f)
                        path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.g(14.0f)
                        path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.h(21.0f, 5.0f)
                        path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.j(14.0f, 17.0f)
                        path.h(7.0f, 17.0f)
                        path.o(-2.0f)
                        path.g(7.0f)
                        path.o(2.0f)
                        path.a()
                        path.j(17.0f, 13.0f)
                        path.h(7.0f, 13.0f)
                        path.o(-2.0f)
                        path.g(10.0f)
                        path.o(2.0f)
                        path.a()
                        path.j(17.0f, 9.0f)
                        path.h(7.0f, 9.0f)
                        path.h(7.0f, 7.0f)
                        path.g(10.0f)
                        path.o(2.0f)
                        path.a()
                        // The path commands above become one filled path through T0.e_2.b, using
                        // the fill brush made from N0.u_2.b; c() then produces the finished
                        // vector.
                        T0.e_2.b(iconBuilder, path.a, 0, fill, 14336)
                        articleIcon = iconBuilder.c()
                        t3.z2_2.a = articleIcon
                    }
                    val iconModifier = androidx.compose.foundation.layout.c_2.k(modifierCompanion, 64f)
                    val colorScheme: O0_2 = r0.d0_2.a
                    V0_2.a(
                        articleIcon, null, iconModifier, N0.u_2.b((composer.k(colorScheme) as r0.b0_2).s, 0.3f),
                        composer, 432, 0
                    )
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 12f), composer)
                    val emptyText = Localizer.translate("No logs yet", composer)
                    val emptyStyle = (composer.k(d4_2.a) as c4_2).j
                    V3_2.b(
                        emptyText, null, (composer.k(colorScheme) as r0.b0_2).s, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, emptyStyle, composer, 0, 0, 65530
                    )
                    composer.p(true)
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.R(-812858048)
                    val listModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.c_2.c,
                        paddingValues
                    )
                    val spacing = 4f
                    // 4f is given to all four parameters of b0.g0_2 to form the list's content
                    // padding.
                    val contentPadding = b0.g0_2(spacing, spacing, spacing, spacing)
                    val logs = capturedB as List<*>
                    val platformService = capturedC as g1.j0_2
                    val context = capturedD as Context
                    // ContentLambda gets the logs from capturedB, the g1.j0_2 from capturedC and
                    // the Context from capturedD, with 3 and false as its other arguments.
                    P6.a(
                        384, 250, null, listModifier, null, null, contentPadding, null,
                        ContentLambda(3, logs, platformService, context, false), composer, false
                    )
                    composer.p(false)
                }
                Unit
            }

            5 -> {
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // The label is translated on every call. The action is enabled only when
                    // form.canSubmit() is true and submitting holds false. Example: canSubmit true
                    // with submitting true gives false. StateContent(submitting, 15) reads that
                    // same state.
                    val label = Localizer.translate("Submit", composer)
                    val scope = capturedB as H5.e_2
                    val form = capturedA as TicketViewModel
                    val navController = capturedC as j2.F_2
                    // onSubmit is created anew on every call from the scope, the form and the nav
                    // controller; it is not stored through a0().
                    val onSubmit = LaunchAction(14, scope, form, navController, false)
                    val canSubmit = form.canSubmit()
                    val submitting = capturedD as u0.W_2<Any?>
                    ToolbarActions.textAction(
                        label, onSubmit, null, canSubmit && !(submitting.value as Boolean),
                        C0.c_2.b(27432389, StateContent(submitting, 15), composer), composer, 24576, 4
                    )
                }
                Unit
            }

            6 -> {
                val menuScope = p1 as A0_2
                val composer = p2 as u0.p_2
                var changed = (p3 as Number).toInt()
                // changed is a var here because the menu scope bits are merged in before both the
                // skip test and the shift used in the final menu call.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if (composer.f(menuScope)) 4 else 2)
                }
                if ((changed and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // Anchor of the dropdown: focus, pointer toggle and semantics
                    val focusModifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f),
                        menuScope.a
                    )
                    // One toggle, built from menuScope.g, h and b, is shared by the pointer
                    // modifier (through Z0.y_2.a and D0_2) and by the g1.T_2 wrapper, so both
                    // paths call the same object.
                    val expandedState = menuScope.g
                    val onExpandedChange = menuScope.h
                    val menuExpanded = menuScope.b
                    val toggle = G2.b_2(expandedState, onExpandedChange, menuExpanded, 3)
                    val pointerModifier = Z0.y_2.a(modifierCompanion, toggle, D0_2(toggle, null))
                    val firstDescription = menuScope.c
                    val secondDescription = menuScope.d
                    val thirdDescription = menuScope.e
                    val keyboardController: P0_2 = menuScope.f
                    // focusModifier is combined through j() with the m1.l_2.a wrapper around the
                    // pointer modifier. g1.T_2 takes the menu flag, the three descriptions, the
                    // toggle and the keyboard controller, all taken from menuScope.
                    val anchorModifier = focusModifier.j(
                        m1.l_2.a(
                            pointerModifier, false,
                            g1.T_2(menuExpanded, firstDescription, secondDescription, thirdDescription, toggle, keyboardController)
                        )
                    )
                    val shape = h0.e_2.b(12f)
                    val menuDefaults = r0.x0_2.a
                    // Each color is resolved from a t0.u_2 token through r0.d0_2.d. Every disabled
                    // variant passes a token color and a second t0.u_2 value to N0.u_2.b.
                    // Placeholder, prefix and suffix all use placeholderToken, except their
                    // disabled variants, which use disabledToken with disabledAlpha.
                    val focusedText = r0.d0_2.d(t0.u_2.t, composer)
                    val unfocusedText = r0.d0_2.d(t0.u_2.y, composer)
                    val disabledText = N0.u_2.b(r0.d0_2.d(t0.u_2.h, composer), t0.u_2.a)
                    val errorText = r0.d0_2.d(t0.u_2.o, composer)
                    val transparent = N0.u_2.h
                    val cursor = r0.d0_2.d(t0.u_2.g, composer)
                    val errorCursor = r0.d0_2.d(t0.u_2.n, composer)
                    val selectionColors = composer.k(m0.o0.a) as m0.n0
                    val focusedBorder = r0.d0_2.d(t0.u_2.w, composer)
                    val unfocusedBorder = r0.d0_2.d(t0.u_2.B, composer)
                    val disabledBorder = N0.u_2.b(r0.d0_2.d(t0.u_2.k, composer), t0.u_2.d)
                    val errorBorder = r0.d0_2.d(t0.u_2.r, composer)
                    val focusedLeading = r0.d0_2.d(t0.u_2.v, composer)
                    val unfocusedLeading = r0.d0_2.d(t0.u_2.A, composer)
                    val disabledLeading = N0.u_2.b(r0.d0_2.d(t0.u_2.j, composer), t0.u_2.c)
                    val errorLeading = r0.d0_2.d(t0.u_2.q, composer)
                    val focusedTrailing = r0.d0_2.d(t0.u_2.x, composer)
                    val unfocusedTrailing = r0.d0_2.d(t0.u_2.D, composer)
                    val disabledTrailing = N0.u_2.b(r0.d0_2.d(t0.u_2.m, composer), t0.u_2.f)
                    val errorTrailing = r0.d0_2.d(t0.u_2.s, composer)
                    val focusedLabel = r0.d0_2.d(t0.u_2.u, composer)
                    val unfocusedLabel = r0.d0_2.d(t0.u_2.z, composer)
                    val disabledLabel = N0.u_2.b(r0.d0_2.d(t0.u_2.i, composer), t0.u_2.b)
                    val errorLabel = r0.d0_2.d(t0.u_2.p, composer)
                    val placeholderToken = t0.u_2.C
                    val focusedPlaceholder = r0.d0_2.d(placeholderToken, composer)
                    val unfocusedPlaceholder = r0.d0_2.d(placeholderToken, composer)
                    val disabledToken = t0.u_2.l
                    val disabledSource = r0.d0_2.d(disabledToken, composer)
                    val disabledAlpha = t0.u_2.e
                    val disabledPlaceholder = N0.u_2.b(disabledSource, disabledAlpha)
                    val errorPlaceholder = r0.d0_2.d(placeholderToken, composer)
                    val focusedPrefix = r0.d0_2.d(placeholderToken, composer)
                    val unfocusedPrefix = r0.d0_2.d(placeholderToken, composer)
                    val disabledPrefix = N0.u_2.b(r0.d0_2.d(disabledToken, composer), disabledAlpha)
                    val errorPrefix = r0.d0_2.d(placeholderToken, composer)
                    val focusedSuffix = r0.d0_2.d(placeholderToken, composer)
                    val unfocusedSuffix = r0.d0_2.d(placeholderToken, composer)
                    val disabledSuffix = N0.u_2.b(r0.d0_2.d(disabledToken, composer), disabledAlpha)
                    val errorSuffix = r0.d0_2.d(placeholderToken, composer)
                    val textFieldDefaults = e2_2.a
                    // The 38 color values and selectionColors are passed by position, so their
                    // order decides which state each color applies to. All four container
                    // positions receive the same transparent value N0.u_2.h.
                    val colors: J3_2 = e2_2.c(
                        focusedText, unfocusedText, disabledText, errorText, transparent, transparent, transparent,
                        transparent, cursor, errorCursor, selectionColors, focusedBorder, unfocusedBorder,
                        disabledBorder, errorBorder, focusedLeading, unfocusedLeading, disabledLeading, errorLeading,
                        focusedTrailing, unfocusedTrailing, disabledTrailing, errorTrailing, focusedLabel,
                        unfocusedLabel, disabledLabel, errorLabel, focusedPlaceholder, unfocusedPlaceholder,
                        disabledPlaceholder, errorPlaceholder, focusedPrefix, unfocusedPrefix, disabledPrefix,
                        errorPrefix, focusedSuffix, unfocusedSuffix, disabledSuffix, errorSuffix, composer, 3072, 0, 15
                    )
                    val onValueChange = IgnoreChange
                    val label = DropdownLabels.label
                    val expanded = capturedA as u0.W_2<Any?>
                    val trailingIcon = C0.c_2.b(-1860949873, StateContent(expanded, 16), composer)
                    // The text field shows capturedD with the label from DropdownLabels and the
                    // trailing StateContent. Edits reach IgnoreChange and no captured state, so
                    // the shown value changes only when the caller passes a new string.
                    l2_2.a(
                        capturedD as String, onValueChange, anchorModifier, false, true, null, label, null, null,
                        trailingIcon, null, false, null, null, null, false, 0, 0, shape, colors, composer, 806903856, 0,
                        2096552
                    )
                    val isExpanded = expanded.value as Boolean
                    composer.R(817666121)
                    // CloseAction(expanded, 3) is rebuilt only when f(expanded) is true or the
                    // slot holds the sentinel; otherwise the stored dismiss action is reused.
                    val changedExpanded = composer.f(expanded)
                    var remembered = composer.G()
                    if (changedExpanded || remembered === u0.m_2.a) {
                        remembered = CloseAction(expanded, 3)
                        composer.a0(remembered)
                    }
                    val onDismiss = remembered as Function0<*>
                    composer.p(false)
                    val options = capturedB as List<*>
                    val selectionHandler = capturedC as SelectionHandler
                    // The last mask is 6 combined with the scope bits shifted left by 3. Example:
                    // changed 4 gives (4 shl 3) and 0x70 = 32, and 6 or 32 = 38. The items content
                    // receives options, the handler and the expanded state.
                    menuScope.a(
                        isExpanded, onDismiss, null, null, false, null, 0L, 0.0f, 0.0f,
                        C0.c_2.b(-986023448, DropdownItemsContent(options, selectionHandler, expanded), composer),
                        composer, 0, 6 or ((changed shl 3) and 0x70)
                    )
                }
                Unit
            }

            7 -> buildVerificationContent(p1, p2, p3)

            8 -> {
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Spacers of 8f before and 16f after surround a full-width 48f button.
                    // Example: a non-empty list in capturedB with busy and capturedD both false
                    // enables it; an empty list, busy true or capturedD true each disable it.
                    // ProgressContent reads the busy state that also disables the button.
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 8f), composer)
                    val viewModel = capturedA as RecoveryViewModel
                    val onClick = ViewModelAction(viewModel, 3)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f),
                        48f
                    )
                    val noItems = ((capturedB as u0.W_2<Any?>).value as List<*>).isEmpty()
                    val busy = capturedC as u0.W_2<Any?>
                    B2_2.b(
                        onClick, buttonModifier,
                        !noItems && !(busy.value as Boolean) && !((capturedD as u0.W_2<Any?>).value as Boolean),
                        h0.e_2.b(12f), null, null, null, null,
                        C0.c_2.b(1684637857, ProgressContent(busy, 14), composer), composer, 805306416, 496
                    )
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 16f), composer)
                }
                Unit
            }

            9 -> {
                val visibilityScope = p1 as U.r_2
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                // Bit 8 chooses between f() and h() for the scope, and the result is masked with
                // 0x13. Example: changed 16 with f false gives 18, and 18 and 0x13 = 18, so x() is
                // consulted; f true gives 20, and 20 and 0x13 = 16, so the body runs.
                if (((if ((changed and 6) == 0) changed or (if (if ((changed and 8) == 0) composer.f(visibilityScope) else composer.h(visibilityScope)) 4 else 2) else changed) and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val key = capturedA as E0.w
                    // The effect ContentLambda(key, capturedB, transitionState, 8) is rebuilt when
                    // the key, capturedB or transitionState report a change, or when the slot is
                    // empty. It is then passed to d_2.d with the scope.
                    val changedKey = composer.f(key) or composer.h(capturedB)
                    val transitionState = capturedC as U.k_2
                    val anyChanged = changedKey or composer.h(transitionState)
                    var effect = composer.G()
                    val empty = u0.m_2.a
                    if (anyChanged || effect === empty) {
                        effect = ContentLambda(key, capturedB, transitionState, 8)
                        composer.a0(effect)
                    }
                    u0.d_2.d(visibilityScope, effect as (Any?) -> Any?, composer)
                    // targets.i runs on every call, outside any G() check, with capturedB and the
                    // a field of the scope cast to U.s_2. That cast throws if p1 is any other
                    // U.r_2.
                    val targets = transitionState.d
                    targets.i(capturedB, (visibilityScope as U.s_2).a)
                    // contentScope is built once from the first visibilityScope and kept.
                    // capturedD, a C0.a_2, is then invoked through g() with it, capturedB and the
                    // composer.
                    var contentScope = composer.G()
                    if (contentScope === empty) {
                        contentScope = U.g_2(visibilityScope)
                        composer.a0(contentScope)
                    }
                    (capturedD as C0.a_2).g(contentScope as U.g_2, capturedB, composer, 0)
                }
                Unit
            }

            10 -> createDrawModifier(p1, p2, p3)

            else -> {
                val paddingValues = p1 as b0.f0_2
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                if (((if ((changed and 0xe) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed) and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // Reached for id 11 and for any id not matched above. The nav host fills c_2.c
                    // inside the padding passed as p1.
                    val hostModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.c_2.c,
                        paddingValues
                    )
                    val secondaryState = capturedB as u0.W_2<Any?>
                    val navController = capturedC as j2.F_2
                    val primaryState = capturedA as u0.W_2<Any?>
                    // NavGraph receives the nav controller and both states. t3.z_2.b gets the same
                    // nav controller, the start route string from capturedD, the host modifier and
                    // that graph.
                    val graph = NavGraph(navController, primaryState, secondaryState)
                    t3.z_2.b(
                        navController, capturedD as String, hostModifier, null, null, null, null, null, graph,
                        composer, 56, 1016
                    )
                }
                Unit
            }
        }
    }
}
