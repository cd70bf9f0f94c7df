/*
 * Hosts several composable slot bodies behind one three-argument function object. Each constructor
 * fixes caseIndex and places its arguments into the six capture slots A to F, and invoke switches
 * on caseIndex to run the matching body. Every body casts p2 to the composer and p3 to Int flags.
 * Cases 5, 6, 9 and the else branch also cast p1 to a receiver or padding value, while the other
 * cases never read p1. Which slot holds which value differs per constructor, so a body must cast
 * exactly the slots its constructor filled, or the call fails with a ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.passwords
import u0.*

import A1.b
import A1.r
import g1.a
import android.content.Context
import android.content.SharedPreferences
import app.evbefen.models.NoteItem
import app.evbefen.services.UpdateInfo
import components.NicknameFieldKt
import app.evbefen.viewmodels.NoteEditLambda
import components.ScaledContentLambda
import components.SectionKt
import app.evbefen.ui.UpdateCardContent
import gestures.SwipeGestureLambda
import i18n.StringResolver
import kotlin.jvm.internal.Lambda
import lists.ListContentLambda
import navbar.NavLabelLambda
import navigation.NavItem
import notes.NoteActionIcons
import notes.NoteFieldLambda
import notes.NoteFieldTexts
import app.evbefen.recovery.ActionLambda
import settings.SettingsSlotLambda
import tags.TagRowKt
import viewmodels.ItemEditViewModel
import viewmodels.NoteEditCardLambda
import app.evbefen.viewmodels.NoteEditViewModel
import viewmodels.ProfileViewModel
import app.evbefen.viewmodels.PswdEditViewModel
import viewmodels.SettingsViewModel
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.a
import b0.a
import j2.*
import r0.B
import r0.a
import r0.r
import r0.y
import r0.U
import r0.b
import r0.c
import r0.d
import r0.e
import r0.f
import r0.g
import androidx.compose.foundation.layout.a
import j2.*

/**
 * Indexed composable slot lambda: [caseIndex] selects the slot body, and the
 * captured values are cast back to their types where each body uses them.
 */
class ComposeSlotLambda private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
    @JvmField val capturedC: Any?,
    @JvmField val capturedD: Any?,
    @JvmField val capturedE: Any?,
    @JvmField val capturedF: Any?,
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    // Builds case 1: scope goes to A, viewModel to B, context to C, firstState to D, launcher to E
    // and secondState to F, which is the order case 1 casts them back in.
    constructor(
        scope: H5.e_2,
        viewModel: SettingsViewModel,
        context: Context,
        firstState: u0.W_2<*>,
        launcher: d.g_2,
        secondState: u0.W_2<*>,
    ) : this(1, scope, viewModel, context, firstState, launcher, secondState)

    // Builds case 7 with note in A, currentNote in B, noteId in C, loadingState in D,
    // navController in E and noteState in F; the parameter order here is not the slot order, since
    // navController comes third but lands in E.
    constructor(
        note: NoteItem?,
        currentNote: NoteItem?,
        navController: j2.F_2,
        noteId: String,
        loadingState: u0.W_2<*>,
        noteState: u0.W_2<*>,
    ) : this(7, note, currentNote, noteId, loadingState, navController, noteState)

    // General form taking a caller-chosen caseIndex; its parameters arrive in the order D, F, A,
    // B, C, E and are reordered into slots A to F, so a caller must follow the parameter list, not
    // the slot letters. Only captureB is typed, as u0.W_2.
    constructor(
        captureD: Any?,
        captureF: Any?,
        captureA: Any?,
        captureB: u0.W_2<*>,
        captureC: Any?,
        captureE: Any?,
        caseIndex: Int,
    ) : this(caseIndex, captureA, captureB, captureC, captureD, captureE, captureF)

    // Builds case 5: currentRoute in A, routeKey in B, preferences in C, state in D, navController
    // in E and the item list in F; items is passed first but lands in the last slot.
    constructor(
        items: List<*>,
        currentRoute: String?,
        routeKey: String,
        navController: j2.F_2,
        preferences: SharedPreferences,
        state: u0.W_2<*>,
    ) : this(5, currentRoute, routeKey, preferences, state, navController, items)

    // Fills the slot layout read by cases 0, 4 and 8: scope in A, viewModel in B, context in C,
    // loadingState in D, navController in E and savingState in F. viewModel is typed only as
    // androidx.lifecycle.T_2, and each of those cases casts B to its own view model class, so
    // caseIndex must agree with the view model passed.
    constructor(
        loadingState: u0.W_2<*>,
        scope: H5.e_2,
        viewModel: androidx.lifecycle.T_2,
        context: Context,
        navController: j2.F_2,
        savingState: u0.W_2<*>,
        caseIndex: Int,
    ) : this(caseIndex, scope, viewModel, context, loadingState, navController, savingState)

    // Builds case 3: scope in A, savingState in B, context in C, nicknameState in D, viewModel in
    // E and editingState in F.
    constructor(
        nicknameState: u0.W_2<*>,
        editingState: u0.W_2<*>,
        savingState: u0.W_2<*>,
        viewModel: ProfileViewModel,
        scope: H5.e_2,
        context: Context,
    ) : this(3, scope, savingState, context, nicknameState, viewModel, editingState)

    // Builds case 2: scope in A, thirdState in B, context in C, updateState in D, fourthState in E
    // and checkingState in F.
    constructor(
        ignoredState: u0.W_2<*>,
        updateState: u0.W_2<*>,
        checkingState: u0.W_2<*>,
        context: Context,
        scope: H5.e_2,
        thirdState: u0.W_2<*>,
        fourthState: u0.W_2<*>,
    ) : this(2, scope, thirdState, context, updateState, fourthState, checkingState)

    // Builds case 6: listState in A, actionState in B, loadingState in C, notesState in D,
    // busyState in E and selectionState in F.
    constructor(
        notesState: u0.W_2<*>,
        listState: u0.a0_2,
        selectionState: u0.W_2<*>,
        actionState: u0.W_2<*>,
        loadingState: u0.W_2<*>,
        busyState: u0.W_2<*>,
    ) : this(6, listState, actionState, loadingState, notesState, busyState, selectionState)

    // Runs the body chosen by caseIndex, with p2 as the composer and p3 as the change flags. The
    // casts are unchecked, so a slot holding the wrong type shows up only when that body runs, not
    // when the object is built.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Read once per call and used as the starting modifier by every body that builds a
        // modifier from scratch.
        val baseModifier = G0.m_2.a
        when (caseIndex) {
            0 -> {
                val `$composer` = p2 as u0.p_2
                val `$changed` = p3 as Int
                // Skip test shared by cases 0 to 4, 7 and 8: when the bits under mask 0x51 equal
                // 0x10 and x() returns true, only K() is called and nothing else is emitted. For
                // example flags 0x10 mask to 0x10 and may skip, while flags 0x11 mask to 0x11 and
                // always render.
                if (`$changed` and 0x51 == 0x10 && `$composer`.x()) {
                    `$composer`.K()
                } else if ((capturedD as u0.W_2<Boolean>).value) {
                    // Each branch opens with R using its own key and closes with p(false), so the
                    // two branches stay distinct and the calls stay balanced; removing either call
                    // of a pair leaves them unbalanced.
                    `$composer`.R(680259961)
                    // The modifier is derived from baseModifier through b_2.k with 16f and then
                    // c_2.k with 24f, and 2f is passed as a numeric argument; 390 and 26 are flag
                    // arguments for this call.
                    r0.z2_2.b(
                        androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.b_2.k(baseModifier, 16f, 0.0f, 2), 24f,
                        ),
                        0L, 2f, 0L, 0, `$composer`, 390, 26,
                    )
                    `$composer`.p(false)
                } else {
                    `$composer`.R(680260269)
                    val scope = capturedA as H5.e_2
                    val viewModel = capturedB as PswdEditViewModel
                    val context = capturedC as Context
                    val navController = capturedE as j2.F_2
                    // The trailing 1 picks which action BackAction performs with scope, viewModel,
                    // context and navController; cases 4 and 8 pass 9 and 19 for their own view
                    // models.
                    val clickAction = BackAction(scope, viewModel, context, navController, 1)
                    val savingState = capturedF as u0.W_2<Boolean>
                    // savingState.value is read at this call for the Boolean argument, while
                    // StateSlotLambda receives the holder itself and reads it on its own.
                    app.evbefen.ui2.B2_2.g(
                        clickAction, null, savingState.value, null,
                        C0.c_2.b(49695116, StateSlotLambda(savingState, 2), `$composer`), `$composer`,
                        196608, 26,
                    )
                    `$composer`.p(false)
                }
            }
            1 -> {
                val `$composer` = p2 as u0.p_2
                val `$changed` = p3 as Int
                if (`$changed` and 0x51 == 0x10 && `$composer`.x()) {
                    `$composer`.K()
                } else {
                    val scope = capturedA as H5.e_2
                    val viewModel = capturedB as SettingsViewModel
                    val launcher = capturedE as d.g_2
                    val secondState = capturedF as u0.W_2<*>
                    val context = capturedC as Context
                    val firstState = capturedD as u0.W_2<*>
                    // This case draws nothing of its own: SettingsSlotLambda, built from all six
                    // captures with variant 1, is wrapped by C0.c_2.b and handed to Section with
                    // flag 6.
                    SectionKt.Section(
                        C0.c_2.b(
                            950999749,
                            SettingsSlotLambda(scope, viewModel, context, firstState, launcher, secondState, 1),
                            `$composer`,
                        ),
                        `$composer`, 6,
                    )
                }
            }
            2 -> {
                val `$composer` = p2 as u0.p_2
                val `$changed` = p3 as Int
                if (`$changed` and 0x51 == 0x10 && `$composer`.x()) {
                    `$composer`.K()
                } else {
                    // hasUpdate is true only when the held UpdateInfo is non-null and its
                    // hasUpdate field is set; a null value counts as no update.
                    val updateInfo = (capturedD as u0.W_2<UpdateInfo?>).value
                    val hasUpdate = updateInfo != null && updateInfo.hasUpdate
                    val checking = (capturedF as u0.W_2<Boolean>).value
                    // The shape uses 12f, and the color passed to B2_2.k is the scheme's r color
                    // run through N0.u_2.b with 0.5f.
                    val shape = h0.e_2.b(12f)
                    val colors = app.evbefen.ui2.B2_2.k(
                        N0.u_2.b((`$composer`.k(r0.d0_2.a) as r0.b0_2).r, 0.5f), `$composer`,
                    )
                    val scope = capturedA as H5.e_2
                    val fourthState = capturedE as u0.W_2<*>
                    // D is read a second time here as a holder, so UpdateCardContent receives both
                    // the value-derived hasUpdate and the holder it came from.
                    val updateState = capturedD as u0.W_2<*>
                    val context = capturedC as Context
                    val thirdState = capturedB as u0.W_2<*>
                    // UpdateCardContent gets the two derived Booleans, context and scope, plus the
                    // raw holders from B, D and E, with variant 0.
                    app.evbefen.ui2.B2_2.c(
                        null, shape, colors, null, null,
                        C0.c_2.b(
                            -1237266664,
                            UpdateCardContent(checking, context, scope, thirdState, fourthState, hasUpdate, updateState, 0),
                            `$composer`,
                        ),
                        `$composer`, 196608, 25,
                    )
                }
            }
            3 -> {
                val `$composer` = p2 as u0.p_2
                val `$changed` = p3 as Int
                if (`$changed` and 0x51 == 0x10 && `$composer`.x()) {
                    `$composer`.K()
                } else {
                    // The label is resolved through StringResolver with the key "Nickname" and
                    // emitted before the field, so it comes first in call order.
                    NicknameFieldKt.FieldLabel(StringResolver.resolve("Nickname", `$composer`), `$composer`, 0)
                    val nickname = (capturedD as u0.W_2<String>).value
                    val editing = (capturedF as u0.W_2<Boolean>).value
                    val saving = (capturedB as u0.W_2<Boolean>).value
                    val viewModel = capturedE as ProfileViewModel
                    val scope = capturedA as H5.e_2
                    val context = capturedC as Context
                    // The nickname, editing and saving values are read from D, F and B on each
                    // pass. All four callbacks close over the same view model; ActionLambda also
                    // takes scope and context with variant 8.
                    NicknameFieldKt.NicknameField(
                        nickname, editing, saving,
                        NoteEditLambda(viewModel, 0),
                        NoteEditLambda(viewModel, 1),
                        ProfileFieldLambda(6, viewModel),
                        ActionLambda(scope, viewModel, context, 8),
                        `$composer`, 0,
                    )
                }
            }
            4 -> {
                val `$composer` = p2 as u0.p_2
                val `$changed` = p3 as Int
                if (`$changed` and 0x51 == 0x10 && `$composer`.x()) {
                    `$composer`.K()
                } else if ((capturedD as u0.W_2<Boolean>).value) {
                    `$composer`.R(863389073)
                    r0.z2_2.b(
                        androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.b_2.k(baseModifier, 16f, 0.0f, 2), 24f,
                        ),
                        0L, 2f, 0L, 0, `$composer`, 390, 26,
                    )
                    `$composer`.p(false)
                } else {
                    `$composer`.R(863389381)
                    val scope = capturedA as H5.e_2
                    val viewModel = capturedB as ItemEditViewModel
                    val context = capturedC as Context
                    val navController = capturedE as j2.F_2
                    val clickAction = BackAction(scope, viewModel, context, navController, 9)
                    val savingState = capturedF as u0.W_2<Boolean>
                    app.evbefen.ui2.B2_2.g(
                        clickAction, null, savingState.value, null,
                        C0.c_2.b(-1056915845, StateSlotLambda(savingState, 24), `$composer`), `$composer`,
                        196608, 26,
                    )
                    `$composer`.p(false)
                }
            }
            5 -> {
                // The receiver passed in p1; whether it changed feeds the dirty bits below.
                val `$this$NavigationBar` = p1 as b0.n0
                val `$composer` = p2 as u0.p_2
                var `$dirty` = p3 as Int
                // When the caller left the receiver's bits at zero, f(receiver) decides them: 4 if
                // it reports a change, 2 if not. The skip test then needs the bits under 0x5b to
                // equal 18. For example p3 = 16 with f returning false gives 18 and may skip,
                // while f returning true gives 20 and always renders.
                if (`$dirty` and 0xe == 0) {
                    `$dirty` = `$dirty` or if (`$composer`.f(`$this$NavigationBar`)) 4 else 2
                }
                if (`$dirty` and 0x5b == 18 && `$composer`.x()) {
                    `$composer`.K()
                } else {
                    // One item is emitted per NavItem in F, in list order; an empty list emits no
                    // items.
                    for (item in capturedF as List<NavItem>) {
                        val route = item.route
                        // Selection is plain equality of A against the item's route, so a null
                        // current route selects nothing unless the route itself is null.
                        val selected = (capturedA as String?) == route
                        val colorSchemeLocal = r0.d0_2.a
                        // Selected icon and text start from the scheme's a color and the indicator
                        // from its r color, while unselectedColor starts as N0.u_2.i.
                        val selectedIconColor = (`$composer`.k(colorSchemeLocal) as r0.b0_2).a
                        var selectedTextColor = (`$composer`.k(colorSchemeLocal) as r0.b0_2).a
                        var indicatorColor = (`$composer`.k(colorSchemeLocal) as r0.b0_2).r
                        val unselectedColor = N0.u_2.i
                        val colorScheme = `$composer`.k(colorSchemeLocal) as r0.b0_2
                        // The default colors are cached on the color scheme's U field. They are
                        // built from scheme tokens the first time U is null, then reused by every
                        // later item and pass that reads the same scheme object.
                        var defaultColors = colorScheme.U
                        if (defaultColors == null) {
                            t0.t_2.a
                            val selectedIcon = r0.d0_2.c(colorScheme, 15)
                            val selectedText = r0.d0_2.c(colorScheme, 18)
                            val indicator = r0.d0_2.c(colorScheme, 32)
                            val unselectedIconToken = t0.t_2.e
                            val unselectedIcon = r0.d0_2.c(colorScheme, unselectedIconToken)
                            val unselectedTextToken = t0.t_2.f
                            val unselectedText = r0.d0_2.c(colorScheme, unselectedTextToken)
                            // Disabled colors reuse the unselected tokens, each run through
                            // N0.u_2.b with 0.38f.
                            val disabledIcon = N0.u_2.b(r0.d0_2.c(colorScheme, unselectedIconToken), 0.38f)
                            val disabledText = N0.u_2.b(r0.d0_2.c(colorScheme, unselectedTextToken), 0.38f)
                            defaultColors = app.evbefen.ui2.R1_2(
                                selectedIcon, selectedText, indicator, unselectedIcon, unselectedText,
                                disabledIcon, disabledText,
                            )
                            colorScheme.U = defaultColors
                        }
                        // 16L marks an unspecified color; those fall back to the defaults
                        val iconColor = if (selectedIconColor != N0.u_2.i) selectedIconColor else defaultColors.a
                        if (selectedTextColor == N0.u_2.i) {
                            selectedTextColor = defaultColors.b
                        }
                        if (indicatorColor == N0.u_2.i) {
                            indicatorColor = defaultColors.c
                        }
                        // unselectedColor was set to N0.u_2.i above, so these four tests are false
                        // and the unselected and disabled colors always come from fields d, e, f
                        // and g of the defaults.
                        val unselectedIconColor = if (unselectedColor != N0.u_2.i) unselectedColor else defaultColors.d
                        val unselectedTextColor = if (unselectedColor != N0.u_2.i) unselectedColor else defaultColors.e
                        val disabledIconColor = if (unselectedColor != N0.u_2.i) unselectedColor else defaultColors.f
                        val disabledTextColor = if (unselectedColor != N0.u_2.i) unselectedColor else defaultColors.g
                        // A new color set is built for each item from the resolved values,
                        // although the inputs are the same for every item.
                        val itemColors = app.evbefen.ui2.R1_2(
                            iconColor, selectedTextColor, indicatorColor, unselectedIconColor,
                            unselectedTextColor, disabledIconColor, disabledTextColor,
                        )
                        val preferences = capturedC as SharedPreferences
                        val routeKey = capturedB as String
                        val navController = capturedE as j2.F_2
                        // BackAction variant 16 carries routeKey, this item, navController and
                        // preferences, so each item gets its own click handler.
                        val clickAction = BackAction(routeKey, item, navController, preferences, 16)
                        val state = capturedD as u0.W_2<*>
                        // The icon slot gets r0.w0_2 with the item, D and the selected flag, and
                        // the label slot gets NavLabelLambda variant 7. The last argument keeps
                        // the receiver bits of dirty through mask 0xe and ORs in fixed flags.
                        r0.b2_2.b(
                            `$this$NavigationBar`, selected, clickAction,
                            C0.c_2.b(-1299485646, r0.w0_2(item, state, selected, 2), `$composer`),
                            null, false,
                            C0.c_2.b(-1527001329, NavLabelLambda(7, item), `$composer`),
                            false, itemColors, `$composer`,
                            (`$dirty` and 0xe) or 0x180c00,
                        )
                    }
                }
            }
            6 -> {
                // Padding passed in p1, applied on top of fillMaxSize; it gets the same dirty
                // handling as the receiver in case 5.
                val paddingValues = p1 as b0.f0_2
                val `$composer` = p2 as u0.p_2
                var `$dirty` = p3 as Int
                if (`$dirty` and 0xe == 0) {
                    `$dirty` = `$dirty` or if (`$composer`.f(paddingValues)) 4 else 2
                }
                if (`$dirty` and 0x5b == 18 && `$composer`.x()) {
                    `$composer`.K()
                } else {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val paddedModifier = androidx.compose.foundation.layout.b_2.h(fillMaxSize, paddingValues)
                    // column node
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, `$composer`, 0)
                    val columnKeyHash = `$composer`.P
                    val columnLocals = `$composer`.m()
                    val columnModifier = G0.a_2.c(paddedModifier, `$composer`)
                    val nodeFactory = f1.j_2.b
                    `$composer`.U()
                    if (`$composer`.O) {
                        `$composer`.l(nodeFactory)
                    } else {
                        `$composer`.d0()
                    }
                    val setMeasurePolicy = f1.j_2.f
                    u0.d_2.T(columnPolicy, setMeasurePolicy, `$composer`)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(columnLocals, setLocals, `$composer`)
                    val setKeyHash = f1.j_2.g
                    // The key hash is written only when O is true or when G() differs from P, so
                    // an unchanged hash is not rewritten on each pass.
                    if (`$composer`.O || `$composer`.G() != columnKeyHash) {
                        A.e_2.u(columnKeyHash, `$composer`, columnKeyHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(columnModifier, setModifier, `$composer`)
                    // screens.F0_2.a is the first child of the column, placed before the weighted
                    // box.
                    screens.F0_2.a(null, `$composer`, 0, 1)
                    // box node
                    val boxModifier = androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0f).then(LayoutWeightElement(1.0f, true))
                    val boxPolicy = b0.o_2.e(G0.b_2.K, false)
                    val boxKeyHash = `$composer`.P
                    val boxLocals = `$composer`.m()
                    val boxMaterialized = G0.a_2.c(boxModifier, `$composer`)
                    `$composer`.U()
                    if (`$composer`.O) {
                        `$composer`.l(nodeFactory)
                    } else {
                        `$composer`.d0()
                    }
                    u0.d_2.T(boxPolicy, setMeasurePolicy, `$composer`)
                    u0.d_2.T(boxLocals, setLocals, `$composer`)
                    if (`$composer`.O || `$composer`.G() != boxKeyHash) {
                        A.e_2.u(boxKeyHash, `$composer`, boxKeyHash, setKeyHash)
                    }
                    u0.d_2.T(boxMaterialized, setModifier, `$composer`)
                    val boxScope = androidx.compose.foundation.layout.a_2.a
                    // Three outcomes: loading with an empty list shows r0.z2_2.b in its own node,
                    // an empty list while not loading shows screens.E0_2.g, and any non-empty list
                    // shows the list even while loading is true.
                    val loading = (capturedC as u0.W_2<Boolean>).value
                    val noteList: u0.N0_2<List<*>> = capturedD as u0.W_2<List<*>>
                    if (loading && noteList.value.isEmpty()) {
                        `$composer`.R(-934995294)
                        val centerPolicy = b0.o_2.e(G0.b_2.O, false)
                        val centerKeyHash = `$composer`.P
                        val centerLocals = `$composer`.m()
                        val centerModifier = G0.a_2.c(fillMaxSize, `$composer`)
                        `$composer`.U()
                        if (`$composer`.O) {
                            `$composer`.l(nodeFactory)
                        } else {
                            `$composer`.d0()
                        }
                        u0.d_2.T(centerPolicy, setMeasurePolicy, `$composer`)
                        u0.d_2.T(centerLocals, setLocals, `$composer`)
                        if (`$composer`.O || `$composer`.G() != centerKeyHash) {
                            A.e_2.u(centerKeyHash, `$composer`, centerKeyHash, setKeyHash)
                        }
                        u0.d_2.T(centerModifier, setModifier, `$composer`)
                        r0.z2_2.b(null, 0L, 0.0f, 0L, 0, `$composer`, 0, 31)
                        // The inner node closes with p(true) and then the branch group closes with
                        // p(false); swapping them leaves the calls unbalanced.
                        `$composer`.p(true)
                        `$composer`.p(false)
                    } else if (noteList.value.isEmpty()) {
                        `$composer`.R(-934994935)
                        screens.E0_2.g(0, `$composer`)
                        `$composer`.p(false)
                    } else {
                        `$composer`.R(-934994814)
                        val horizontalPadding = 16f
                        val verticalPadding = 8f
                        // Content padding is 16 on the sides and 8 at top and bottom, and the
                        // arrangement spaces items by 8.
                        val contentPadding = b0.g0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                        val arrangement = b0.h_2(verticalPadding)
                        `$composer`.R(1972253187)
                        // The list-content lambda is remembered. It is rebuilt only when f reports
                        // a change for any of the four holders, or when G() returns the empty
                        // marker u0.m_2.a on first use; otherwise the stored lambda is reused.
                        val listChanged = `$composer`.f(noteList)
                        val listState = capturedA as u0.a0_2
                        val stateChanged = listChanged or `$composer`.f(listState)
                        val selectionState = capturedF as u0.W_2<*>
                        val selectionChanged = stateChanged or `$composer`.f(selectionState)
                        val actionState = capturedB as u0.W_2<*>
                        val changed = selectionChanged or `$composer`.f(actionState)
                        var remembered = `$composer`.G()
                        if (changed || remembered == u0.m_2.a) {
                            remembered = ListContentLambda(noteList, listState, selectionState, actionState, 11)
                            `$composer`.a0(remembered)
                        }
                        // Within this group the only value written with a0 is a ListContentLambda,
                        // so this unchecked cast matches what was stored.
                        val listContent = remembered as Function1<Any?, Unit>
                        `$composer`.p(false)
                        // fillMaxSize, arrangement, contentPadding and listContent are passed to
                        // screens.P6.a; 24966 and 234 are flag arguments.
                        screens.P6.a(
                            24966, 234, null, fillMaxSize, null, arrangement, contentPadding, null, listContent,
                            `$composer`, false,
                        )
                        `$composer`.p(false)
                    }
                    `$composer`.R(1888265999)
                    // E is checked after the three-way choice but inside the box, so r0.z2_2.d is
                    // drawn over whichever branch was shown, at full width with G0.b_2.L passed to
                    // boxScope.a.
                    if ((capturedE as u0.W_2<Boolean>).value) {
                        r0.z2_2.d(
                            boxScope.a(androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0f), G0.b_2.L),
                            0L, 0L, 0, 0.0f, `$composer`, 0,
                        )
                    }
                    // Closes the group keyed 1888265999, then the box node, then the column node,
                    // in reverse order of opening.
                    `$composer`.p(false)
                    `$composer`.p(true)
                    `$composer`.p(true)
                }
            }
            7 -> {
                val `$composer` = p2 as u0.p_2
                val `$changed` = p3 as Int
                if (`$changed` and 0x51 == 0x10 && `$composer`.x()) {
                    `$composer`.K()
                } else if (!(capturedD as u0.W_2<Boolean>).value && (capturedF as u0.W_2<NoteItem?>).value != null) {
                    `$composer`.R(-511054863)
                    val noteId = capturedC as String
                    val navController = capturedE as j2.F_2
                    val note = capturedA as NoteItem?
                    if (note != null && !note.isShared) {
                        app.evbefen.ui2.B2_2.g(
                            NavigateLambda(navController, noteId, 4), null, false, null,
                            NoteActionIcons.shareIcon, `$composer`, 196608, 30,
                        )
                    }
                    `$composer`.p(false)
                    val currentNote = capturedB as NoteItem?
                    if (currentNote?.sharePerm != "r" && (currentNote == null || !currentNote.isDecFailed)) {
                        app.evbefen.ui2.B2_2.g(
                            NavigateLambda(navController, noteId, 5), null, false, null,
                            NoteActionIcons.editIcon, `$composer`, 196608, 30,
                        )
                    }
                }
            }
            8 -> {
                val `$composer` = p2 as u0.p_2
                val `$changed` = p3 as Int
                if (`$changed` and 0x51 == 0x10 && `$composer`.x()) {
                    `$composer`.K()
                } else if ((capturedD as u0.W_2<Boolean>).value) {
                    `$composer`.R(1630865446)
                    r0.z2_2.b(
                        androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.b_2.k(baseModifier, 16f, 0.0f, 2), 24f,
                        ),
                        0L, 2f, 0L, 0, `$composer`, 390, 26,
                    )
                    `$composer`.p(false)
                } else {
                    `$composer`.R(1630865754)
                    val scope = capturedA as H5.e_2
                    val viewModel = capturedB as NoteEditViewModel
                    val context = capturedC as Context
                    val navController = capturedE as j2.F_2
                    val clickAction = BackAction(scope, viewModel, context, navController, 19)
                    val savingState = capturedF as u0.W_2<Boolean>
                    app.evbefen.ui2.B2_2.g(
                        clickAction, null, savingState.value, null,
                        C0.c_2.b(1292027792, app.evbefen.ui2.P1_2(savingState, 5), `$composer`), `$composer`,
                        196608, 26,
                    )
                    `$composer`.p(false)
                }
            }
            9 -> {
                // Padding from p1, with the same dirty handling as cases 5 and 6.
                val innerPadding = p1 as b0.f0_2
                val `$composer` = p2 as u0.p_2
                var `$dirty` = p3 as Int
                if (`$dirty` and 0xe == 0) {
                    `$dirty` = `$dirty` or if (`$composer`.f(innerPadding)) 4 else 2
                }
                if (`$dirty` and 0x5b == 18 && `$composer`.x()) {
                    `$composer`.K()
                } else {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val paddedModifier = androidx.compose.foundation.layout.b_2.h(fillMaxSize, innerPadding)
                    // box node
                    val boxPolicy = b0.o_2.e(G0.b_2.K, false)
                    val boxKeyHash = `$composer`.P
                    val boxLocals = `$composer`.m()
                    val boxModifier = G0.a_2.c(paddedModifier, `$composer`)
                    val nodeFactory = f1.j_2.b
                    `$composer`.U()
                    if (`$composer`.O) {
                        `$composer`.l(nodeFactory)
                    } else {
                        `$composer`.d0()
                    }
                    val setMeasurePolicy = f1.j_2.f
                    u0.d_2.T(boxPolicy, setMeasurePolicy, `$composer`)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(boxLocals, setLocals, `$composer`)
                    val setKeyHash = f1.j_2.g
                    if (`$composer`.O || `$composer`.G() != boxKeyHash) {
                        A.e_2.u(boxKeyHash, `$composer`, boxKeyHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(boxModifier, setModifier, `$composer`)
                    // When D is true the whole editor is replaced by r0.z2_2.b in its own node;
                    // otherwise the column of editor fields is built.
                    if ((capturedD as u0.W_2<Boolean>).value) {
                        `$composer`.R(1630867122)
                        val centerPolicy = b0.o_2.e(G0.b_2.O, false)
                        val centerKeyHash = `$composer`.P
                        val centerLocals = `$composer`.m()
                        val centerModifier = G0.a_2.c(fillMaxSize, `$composer`)
                        `$composer`.U()
                        if (`$composer`.O) {
                            `$composer`.l(nodeFactory)
                        } else {
                            `$composer`.d0()
                        }
                        u0.d_2.T(centerPolicy, setMeasurePolicy, `$composer`)
                        u0.d_2.T(centerLocals, setLocals, `$composer`)
                        if (`$composer`.O || `$composer`.G() != centerKeyHash) {
                            A.e_2.u(centerKeyHash, `$composer`, centerKeyHash, setKeyHash)
                        }
                        u0.d_2.T(centerModifier, setModifier, `$composer`)
                        r0.z2_2.b(null, 0L, 0.0f, 0L, 0, `$composer`, 0, 31)
                        `$composer`.p(true)
                        `$composer`.p(false)
                    } else {
                        `$composer`.R(1630867433)
                        val spacing = 16f
                        // The column modifier is built from fillMaxSize through b_2.i with 16f,
                        // and the column policy spaces its children by the same 16f.
                        val columnModifier = androidx.compose.foundation.layout.b_2.i(fillMaxSize, spacing)
                        b0.k_2.a
                        // column node
                        val columnPolicy = b0.u_2.a(b0.h_2(spacing), G0.b_2.W, `$composer`, 6)
                        val columnKeyHash = `$composer`.P
                        val columnLocals = `$composer`.m()
                        val columnMaterialized = G0.a_2.c(columnModifier, `$composer`)
                        `$composer`.U()
                        if (`$composer`.O) {
                            `$composer`.l(nodeFactory)
                        } else {
                            `$composer`.d0()
                        }
                        u0.d_2.T(columnPolicy, setMeasurePolicy, `$composer`)
                        u0.d_2.T(columnLocals, setLocals, `$composer`)
                        if (`$composer`.O || `$composer`.G() != columnKeyHash) {
                            A.e_2.u(columnKeyHash, `$composer`, columnKeyHash, setKeyHash)
                        }
                        u0.d_2.T(columnMaterialized, setModifier, `$composer`)
                        `$composer`.R(-194210872)
                        // F decides whether the card built with NoteEditCardLambda variant 1 comes
                        // first in the column; that choice sits in its own group keyed -194210872.
                        val showCard = (capturedF as u0.W_2<Boolean>).value
                        val viewModel = capturedA as NoteEditViewModel
                        if (showCard) {
                            app.evbefen.ui2.B2_2.c(
                                androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0f), h0.e_2.b(12f),
                                app.evbefen.ui2.B2_2.k((`$composer`.k(r0.d0_2.a) as r0.b0_2).y, `$composer`), null, null,
                                C0.c_2.b(-2084383839, NoteEditCardLambda(viewModel, 1), `$composer`),
                                `$composer`, 196614, 24,
                            )
                        }
                        `$composer`.p(false)
                        // Title and body fields share the 12f corner radius, and their colors are
                        // built the same way from the scheme's a and B colors.
                        val title = (capturedB as u0.W_2<String>).value
                        val titleModifier = androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0f)
                        val cornerRadius = 12f
                        val titleShape = h0.e_2.b(cornerRadius)
                        r0.e2_2.a
                        val colorSchemeLocal = r0.d0_2.a
                        val titleColors = r0.e2_2.c(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, (`$composer`.k(colorSchemeLocal) as r0.b0_2).a,
                                (`$composer`.k(colorSchemeLocal) as r0.b0_2).B, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, `$composer`, 3072, 2147477503, 4095)
                        // NoteFieldLambda variants 1, 2 and 3 send title, tag and body edits back
                        // into the same view model; the title call passes true and 0 where the
                        // body call passes false and 10.
                        r0.l2_2.a(
                            title, NoteFieldLambda(viewModel, 1), titleModifier, false, false, null,
                            NoteFieldTexts.titleLabel, NoteFieldTexts.titlePlaceholder, null, null,
                            null, false, null, null, null, true, 0, 0, titleShape, titleColors, `$composer`,
                            14156160, 12582912, 1965880,
                        )
                        // The tag list held in C is read on this pass and passed with
                        // NoteFieldLambda variant 2.
                        TagRowKt.TagRow(
                            (capturedC as u0.W_2<List<*>>).value, NoteFieldLambda(viewModel, 2), `$composer`, 8,
                        )
                        val body = (capturedE as u0.W_2<String>).value
                        // The body gets full width plus weight 1.0f with fill true, so it takes
                        // the column height left after the card, title and tags.
                        val bodyModifier = androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0f).then(LayoutWeightElement(1.0f, true))
                        val bodyShape = h0.e_2.b(cornerRadius)
                        val bodyColors = r0.e2_2.c(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, (`$composer`.k(colorSchemeLocal) as r0.b0_2).a,
                                (`$composer`.k(colorSchemeLocal) as r0.b0_2).B, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, `$composer`, 3072, 2147477503, 4095)
                        r0.l2_2.a(
                            body, NoteFieldLambda(viewModel, 3), bodyModifier, false, false, null,
                            NoteFieldTexts.bodyLabel, NoteFieldTexts.bodyPlaceholder, null, null,
                            null, false, null, null, null, false, 0, 10, bodyShape, bodyColors, `$composer`,
                            14155776, 805306368, 1572664,
                        )
                        // Closes the column node and its branch group; the box node is closed
                        // after the if-else, so both branches share that final p(true).
                        `$composer`.p(true)
                        `$composer`.p(false)
                    }
                    `$composer`.p(true)
                }
            }
            else -> {
                // The receiver passed in p1; its a() gives the width that the scaled box is sized
                // from.
                val `$this$BoxWithConstraints` = p1 as b0.t_2
                val `$composer` = p2 as u0.p_2
                var `$dirty` = p3 as Int
                if (`$dirty` and 0xe == 0) {
                    `$dirty` = `$dirty` or if (`$composer`.f(`$this$BoxWithConstraints`)) 4 else 2
                }
                if (`$dirty` and 0x5b == 18 && `$composer`.x()) {
                    `$composer`.K()
                } else {
                    val constraintWidth = `$this$BoxWithConstraints`.a()
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    // Two scroll holders are layered over fillMaxSize: D through
                    // androidx.compose.foundation.f_2 with false, then F through s3.o6.b.
                    val layoutScrollState = capturedD as W.A0_2
                    val scrollModifier = s3.o6.b(
                        G0.a_2.a(fillMaxSize, androidx.compose.foundation.f_2(layoutScrollState, false)),
                        capturedF as W.A0_2,
                    )
                    `$composer`.R(-2119420088)
                    // The gesture handler is remembered against scale: a new SwipeGestureLambda is
                    // made only when f(scale) reports a change or G() returns the empty marker.
                    val scale = capturedB as androidx.compose.runtime.MutableFloatState
                    val scaleChanged = `$composer`.f(scale)
                    var remembered = `$composer`.G()
                    if (scaleChanged || remembered == u0.m_2.a) {
                        remembered = SwipeGestureLambda(scale, null)
                        `$composer`.a0(remembered)
                    }
                    val gestureBlock = remembered as Function2<Any?, Any?, Any?>
                    `$composer`.p(false)
                    // The gesture block is attached after both scroll layers, with the String in A
                    // as its key.
                    val gestureModifier = Z0.y_2.a(scrollModifier, capturedA as String, gestureBlock)
                    // column node
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, `$composer`, 0)
                    val columnKeyHash = `$composer`.P
                    val columnLocals = `$composer`.m()
                    val columnModifier = G0.a_2.c(gestureModifier, `$composer`)
                    val nodeFactory = f1.j_2.b
                    `$composer`.U()
                    if (`$composer`.O) {
                        `$composer`.l(nodeFactory)
                    } else {
                        `$composer`.d0()
                    }
                    val setMeasurePolicy = f1.j_2.f
                    u0.d_2.T(columnPolicy, setMeasurePolicy, `$composer`)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(columnLocals, setLocals, `$composer`)
                    val setKeyHash = f1.j_2.g
                    if (`$composer`.O || `$composer`.G() != columnKeyHash) {
                        A.e_2.u(columnKeyHash, `$composer`, columnKeyHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(columnModifier, setModifier, `$composer`)
                    // box node sized by the current scale
                    val sizedModifier = androidx.compose.foundation.layout.c_2.o(baseModifier, scale.f() * constraintWidth)
                    val boxPolicy = b0.o_2.e(G0.b_2.K, false)
                    val boxKeyHash = `$composer`.P
                    val boxLocals = `$composer`.m()
                    val boxModifier = G0.a_2.c(sizedModifier, `$composer`)
                    `$composer`.U()
                    if (`$composer`.O) {
                        `$composer`.l(nodeFactory)
                    } else {
                        `$composer`.d0()
                    }
                    u0.d_2.T(boxPolicy, setMeasurePolicy, `$composer`)
                    u0.d_2.T(boxLocals, setLocals, `$composer`)
                    if (`$composer`.O || `$composer`.G() != boxKeyHash) {
                        A.e_2.u(boxKeyHash, `$composer`, boxKeyHash, setKeyHash)
                    }
                    u0.d_2.T(boxModifier, setModifier, `$composer`)
                    // The content runs under a new A1.c_2 whose first value is b() multiplied by
                    // scale, with r() kept unchanged. For example b() of 2.0 and scale 1.5 give
                    // 3.0, while r() stays the same. scale.f() is read twice per pass, once for
                    // this value and once for the width.
                    val densityLocal = g1.n0.f
                    val density = capturedC as A1.b_2
                    val densityValue = density.b()
                    val scaledDensity = scale.f() * densityValue
                    val fontScale = density.r()
                    val providedDensity = densityLocal.a(A1.c_2(scaledDensity, fontScale))
                    val content = capturedE as C0.a_2
                    // providedDensity and the content wrapped in ScaledContentLambda variant 12
                    // are handed to u0.d_2.a with flag 56.
                    u0.d_2.a(
                        providedDensity,
                        C0.c_2.b(1772804996, ScaledContentLambda(content, 12, 0.toByte()), `$composer`),
                        `$composer`, 56,
                    )
                    // Closes the box node and then the column node, in reverse order of opening.
                    `$composer`.p(true)
                    `$composer`.p(true)
                }
            }
        }
    }
}
