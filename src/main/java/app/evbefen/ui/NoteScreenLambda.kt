/*
 * Renders the bodies of several Compose screens from one three-argument function object. A
 * constructor stores a branch number and up to six captured values. invoke(scope, composer, flags)
 * then selects a body by branch, casts the captured values back to the types that body needs, and
 * emits UI through the Composer. Every body first tests the change flags and calls skipToGroupEnd
 * when nothing needs redrawing. Branches 6, 9 and the last branch build layout nodes by hand with
 * the Composer node protocol, while the others delegate to shared composables. A constructor and
 * the branch it selects must agree on which value goes into which slot, or a cast in invoke fails.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.evbefen.ui
import u0.*
import f1.SetCompositionLocalMap

import A1.b
import A1.r
import g1.a
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.lifecycle.ViewModel
import url.StringResources
import app.evbefen.icons.SomeIconLambda
import app.evbefen.lists.LazyItemsContent
import app.evbefen.models.NoteItem
import app.evbefen.tabs.Tab
import app.evbefen.passwordgen.ComposeComponentsKt
import app.evbefen.services.UpdateInfo
import app.evbefen.tasks.TitleLambda
import app.evbefen.ui3.AccountSettingsScreen
import app.evbefen.ui3.BackupScreen
import app.evbefen.ui3.SaveStateAction
import app.evbefen.ui3.SlotContentLambda
import app.evbefen.ui3.UpdateCardContent
import app.evbefen.ui8.PluginZoomGestureScope
import app.evbefen.viewmodels.AccountViewModel
import app.evbefen.viewmodels.BackupViewModel2
import app.evbefen.viewmodels.NoteEditLambda
import app.evbefen.viewmodels.NoteEditViewModel2
import app.evbefen.viewmodels.PswdEditViewModel
import app.evbefen.viewmodels.TwoFAEditViewModel
import app.motion.AccountActionLambda
import app.motion.Sample
import kotlin.jvm.internal.Lambda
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
import b0.a
import j2.*

/**
 * Composable content bodies of several screens in one class; [branch] selects the body that runs.
 */
class NoteScreenLambda : Lambda<Any?>, Function3<Any?, Any?, Any?, Any?> {
    // Selects the body that invoke runs. Values 0 to 9 each have their own case, and any other
    // value falls through to the last (else) body.
    @JvmField
    val branch: Int
    // The six captured slots have no fixed meaning; each constructor fills them in its own order.
    // For example, capturedL holds a scope in branches 0 to 4 and 8, a list key state in 6, a
    // NoteItem? in 7, a view model in 9, and a route or key string in branches 5 and else.
    @JvmField
    val capturedL: Any?
    @JvmField
    val capturedM: Any?
    @JvmField
    val capturedN: Any?
    @JvmField
    val capturedO: Any?
    @JvmField
    val capturedP: Any?
    @JvmField
    val capturedQ: Any?

    constructor(
        scope: H5.e_2,
        viewModel: BackupViewModel2,
        context: Context,
        state: MutableState<*>,
        launcher: d.g_2,
        secondState: MutableState<*>
    ) : super(3) {
        // Fixes branch 1, whose body reads capturedL as the scope, capturedP as the
        // BackupViewModel2, capturedM as the Context, capturedN and capturedO as states, and
        // capturedQ as the launcher.
        branch = 1
        capturedL = scope
        capturedP = viewModel
        capturedM = context
        capturedN = state
        capturedQ = launcher
        capturedO = secondState
    }

    // p1 is the branch's receiver (RowScope, LazyItemScope, PaddingValues or b0.t_2), p2 the
    // Composer, and p3 the change flags as a Number. Generic MutableState casts are erased at
    // runtime, so a state holding the wrong value type fails only where its value is used, not at
    // the cast.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Every branch returns Unit. modifier is the empty Modifier companion that the modifier
        // chains below start from.
        val unit = Unit
        val modifier = Modifier
        when (branch) {
            0 -> {
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // Skips redrawing only when the masked flag bits equal 16 and the composer allows
                // skipping. Worked example: p3 = 16 gives 16 and 0x51 = 16, so the body is
                // skipped; p3 = 17 gives 17 and p3 = 0 gives 0, so the body runs.
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((capturedN as MutableState<Boolean>).value) {
                    // The two alternatives use different replace-group keys. Switching between
                    // them therefore replaces the slot contents instead of reusing the other
                    // alternative's slots.
                    composer.startReplaceGroup(680259961)
                    // Branches 0, 4 and 8 make this same call with identical arguments, so a
                    // change to one usually belongs in all three.
                    r0.C2_2.b(
                        androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.b_2.k(modifier, 16f, 0f, 2),
                            24f
                        ),
                        0L,
                        2f,
                        0L,
                        0,
                        composer,
                        390,
                        26
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(680260269)
                    val scope = capturedL as H5.e_2
                    val viewModel = capturedP as PswdEditViewModel
                    val context = capturedM as Context
                    val navController = capturedQ as j2.E_2
                    // The action captures the scope, PswdEditViewModel, Context and navigation
                    // object, so it has what it needs when it is later invoked.
                    val lambda = ActionLambda(scope, viewModel, context, navController, 1)
                    // The same enabledState object is read here for the enabled argument and also
                    // passed to SettingsLambda, so both the action and its content see one state.
                    val enabledState = capturedO as MutableState<Boolean>
                    r0.E2_2.g(
                        lambda,
                        null,
                        enabledState.value,
                        null,
                        C0.b_2.b(49695116, SettingsLambda(enabledState, 2), composer),
                        composer,
                        196608,
                        26
                    )
                    composer.endReplaceGroup()
                }
                return unit
            }
            1 -> {
                val lazyScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // Same skip test as branch 0: p3 = 16 skips when the composer is skipping, and any
                // other value under the mask redraws.
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val scope = capturedL as H5.e_2
                    val viewModel = capturedP as BackupViewModel2
                    val launcher = capturedQ as d.g_2
                    val secondState = capturedO as MutableState<*>
                    val context = capturedM as Context
                    val state = capturedN as MutableState<*>
                    // Passes the backup screen container a content argument built from all six
                    // captured values, keyed by a fixed integer.
                    BackupScreen.Container(
                        C0.b_2.b(950999749, Sample(scope, viewModel, context, state, launcher, secondState, 1), composer),
                        composer,
                        6
                    )
                }
                return unit
            }
            2 -> {
                val lazyScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // hasUpdate is false when no UpdateInfo is stored. For example, a null value
                    // gives false without reading hasUpdate, and a non-null value with hasUpdate =
                    // true gives true.
                    val updateInfo = (capturedN as MutableState<UpdateInfo?>).value
                    val hasUpdate = updateInfo != null && updateInfo.hasUpdate
                    // The busy flag is read once per composition and handed to the card content as
                    // a plain Boolean.
                    val isBusy = (capturedO as MutableState<Boolean>).value
                    // The card shape uses radius 12f, and the colors come from field r of the
                    // consumed color scheme passed through N0.u_2.b with 0.5f.
                    val shape = h0.e_2.b(12f)
                    val colors = r0.E2_2.k(
                        N0.u_2.b((composer.consume(r0.e0_2.a) as r0.c0_2).r, 0.5f),
                        composer
                    )
                    // The card content receives the plain values isBusy and hasUpdate together
                    // with the update state and the two extra states themselves.
                    val scope = capturedL as H5.e_2
                    val secondExtraState = capturedQ as MutableState<*>
                    val updateState = capturedN as MutableState<*>
                    val context = capturedM as Context
                    val firstExtraState = capturedP as MutableState<*>
                    r0.E2_2.c(
                        null,
                        shape,
                        colors,
                        null,
                        null,
                        C0.b_2.b(
                            -1237266664,
                            UpdateCardContent(
                                isBusy,
                                context,
                                scope,
                                firstExtraState,
                                secondExtraState,
                                hasUpdate,
                                updateState,
                                0
                            ),
                            composer
                        ),
                        composer,
                        196608,
                        25
                    )
                }
                return unit
            }
            3 -> {
                val lazyScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The header text is looked up through StringResources.localized with the key
                    // "Nickname" on every composition.
                    AccountSettingsScreen.SectionHeader(StringResources.localized("Nickname", composer), composer, 0)
                    val nickname = (capturedN as MutableState<String?>).value
                    val firstFlag = (capturedO as MutableState<Boolean>).value
                    val secondFlag = (capturedP as MutableState<Boolean>).value
                    val viewModel = capturedQ as AccountViewModel
                    // Both save actions wrap the same AccountViewModel and differ only in the
                    // integer they are built with.
                    val firstAction = SaveStateAction(viewModel, 0)
                    val secondAction = SaveStateAction(viewModel, 1)
                    val dispatchAction = DispatchLambda2(5, viewModel)
                    val scope = capturedL as H5.e_2
                    val context = capturedM as Context
                    // PromptContent receives the nickname and both flags as plain values read
                    // above, so a change to any of those states recomposes this branch.
                    AccountSettingsScreen.PromptContent(
                        nickname,
                        firstFlag,
                        secondFlag,
                        firstAction,
                        secondAction,
                        dispatchAction,
                        AccountActionLambda(scope, viewModel, context, 6),
                        composer,
                        0
                    )
                }
                return unit
            }
            4 -> {
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((capturedN as MutableState<Boolean>).value) {
                    composer.startReplaceGroup(863389073)
                    r0.C2_2.b(
                        androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.b_2.k(modifier, 16f, 0f, 2),
                            24f
                        ),
                        0L,
                        2f,
                        0L,
                        0,
                        composer,
                        390,
                        26
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(863389381)
                    val scope = capturedL as H5.e_2
                    val viewModel = capturedP as TwoFAEditViewModel
                    val context = capturedM as Context
                    val navController = capturedQ as j2.E_2
                    // The action captures the scope, TwoFAEditViewModel, Context and navigation
                    // object.
                    val lambda = ActionLambda(scope, viewModel, context, navController, 9)
                    val enabledState = capturedO as MutableState<Boolean>
                    r0.E2_2.g(
                        lambda,
                        null,
                        enabledState.value,
                        null,
                        C0.b_2.b(-1056915845, SettingsLambda(enabledState, 25), composer),
                        composer,
                        196608,
                        26
                    )
                    composer.endReplaceGroup()
                }
                return unit
            }
            5 -> {
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                var intValue = (p3 as Number).toInt()
                // Completes the flags for the RowScope argument when the caller left its bits
                // (mask 0xe) at zero, adding 4 if the scope changed and 2 if not. Worked example:
                // p3 = 16 with an unchanged scope becomes 16 or 2 = 18.
                if ((intValue and 0xe) == 0) {
                    intValue = intValue or (if (composer.changed(rowScope)) 4 else 2)
                }
                // With the completed flags, 18 and 0x5b = 18, so an unchanged scope with p3 = 16
                // skips. A changed scope gives 20 and 0x5b = 16, so the branch redraws.
                if ((intValue and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits one navigation item per tab, in list order, all into the RowScope
                    // passed to invoke.
                    for (tab in capturedO as List<Tab>) {
                        val route = tab.route
                        // A tab is selected only when the captured current route equals its route.
                        // A null current route never matches a non-null route.
                        val selected = (capturedL as String?) == route
                        val colorSchemeLocal = r0.e0_2.a
                        // The selected icon and text colors start from field a of the color
                        // scheme, and the indicator starts from field r.
                        val selectedIconColor = (composer.consume(colorSchemeLocal) as r0.c0_2).a
                        var selectedTextColor = (composer.consume(colorSchemeLocal) as r0.c0_2).a
                        var indicatorColor = (composer.consume(colorSchemeLocal) as r0.c0_2).r
                        val otherColor = N0.u_2.i
                        val colorScheme = composer.consume(colorSchemeLocal) as r0.c0_2
                        // Default item colors are computed once and cached on the color scheme in
                        // field U. Later tabs and later compositions with the same scheme reuse
                        // them instead of recomputing.
                        var defaultColors = colorScheme.U
                        if (defaultColors == null) {
                            val baseToken = t0.t_2.a
                            val defaultSelectedIcon = r0.e0_2.c(colorScheme, 15)
                            val defaultSelectedText = r0.e0_2.c(colorScheme, 18)
                            val defaultIndicator = r0.e0_2.c(colorScheme, 32)
                            val unselectedIconToken = t0.t_2.e
                            val defaultUnselectedIcon = r0.e0_2.c(colorScheme, unselectedIconToken)
                            val unselectedTextToken = t0.t_2.f
                            val defaultUnselectedText = r0.e0_2.c(colorScheme, unselectedTextToken)
                            // The disabled icon and text defaults are the unselected colors passed
                            // through N0.u_2.b with 0.38f.
                            val defaultDisabledIcon = N0.u_2.b(r0.e0_2.c(colorScheme, unselectedIconToken), 0.38f)
                            val defaultDisabledText = N0.u_2.b(r0.e0_2.c(colorScheme, unselectedTextToken), 0.38f)
                            defaultColors = r0.U1_2(
                                defaultSelectedIcon,
                                defaultSelectedText,
                                defaultIndicator,
                                defaultUnselectedIcon,
                                defaultUnselectedText,
                                defaultDisabledIcon,
                                defaultDisabledText
                            )
                            // Storing the defaults on colorScheme means a new scheme instance
                            // starts with U unset and computes its own defaults.
                            colorScheme.U = defaultColors
                        }
                        // 16L is the packed value of an unspecified color
                        val iconColor = if (selectedIconColor != N0.u_2.i) selectedIconColor else defaultColors.a
                        if (selectedTextColor == N0.u_2.i) selectedTextColor = defaultColors.b
                        if (indicatorColor == N0.u_2.i) indicatorColor = defaultColors.c
                        val unselectedIcon = if (otherColor != N0.u_2.i) otherColor else defaultColors.d
                        val unselectedText = if (otherColor != N0.u_2.i) otherColor else defaultColors.e
                        val disabledIcon = if (otherColor != N0.u_2.i) otherColor else defaultColors.f
                        val disabledText = if (otherColor != N0.u_2.i) otherColor else defaultColors.g
                        val itemColors = r0.U1_2(
                            iconColor,
                            selectedTextColor,
                            indicatorColor,
                            unselectedIcon,
                            unselectedText,
                            disabledIcon,
                            disabledText
                        )
                        // The click action captures the route the user leaves, the tab, the
                        // navigation object and the SharedPreferences.
                        val preferences = capturedM as SharedPreferences
                        val fromRoute = capturedP as String?
                        val navController = capturedQ as j2.E_2
                        // A new ActionLambda is created for every tab on every composition.
                        val lambda = ActionLambda(fromRoute, tab, navController, preferences, 16)
                        val state = capturedN as MutableState<*>
                        // The flags pass on only the RowScope bits and add fixed bits. For
                        // example, completed flags of 20 give 20 and 0xe = 4, and 4 or 0x180c00 =
                        // 0x180c04.
                        r0.e2_2.b(
                            rowScope,
                            selected,
                            lambda,
                            C0.b_2.b(-1299485646, r0.z0_2(tab, state, selected, 2), composer),
                            null,
                            false,
                            C0.b_2.b(-1527001329, SomeIconLambda(7, tab), composer),
                            false,
                            itemColors,
                            composer,
                            intValue and 0xe or 0x180c00
                        )
                    }
                }
                return unit
            }
            6 -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // Same completion and test as branch 5, done inline for PaddingValues. The
                // completed flags are used only for this test and are not kept.
                if ((((intValue and 0xe) == 0).let { if (it) intValue or (if (composer.changed(paddingValues)) 4 else 2) else intValue } and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // fill is shared by the outer column, the centered loading box and the list
                    // below.
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val paddedModifier = androidx.compose.foundation.layout.b_2.h(fill, paddingValues)
                    val columnPolicy = b0.u_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = composer.compositeKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = G0.a_2.c(paddedModifier, composer)
                    val constructor = ComposeUiNode.Constructor
                    // Emits a layout node by the standard protocol: start a reusable node, create
                    // it when inserting or reuse it otherwise, then set the measure policy, the
                    // composition locals, the key hash and finally the modifier.
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = ComposeUiNode.SetCompositionLocalMap
                    u0.d_2.T(columnLocals, setLocals, composer)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written to the node only when the node is new or the
                    // remembered hash differs from the current one, which avoids redundant node
                    // updates.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    u0.d_2.T(columnModifier, setModifier, composer)
                    // app.evbefen.ui6.I4_2.a is the first child of the column, above the weighted
                    // box.
                    app.evbefen.ui6.I4_2.a(null, composer, 0, 1)
                    // LayoutWeightElement(1.0f, true) gives the box weight 1 with fill, so it
                    // takes the height the column has left after the first child.
                    val weightedModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f).then(LayoutWeightElement(1.0f, true))
                    val boxPolicy = b0.o_2.e(Alignment.TopStart, false)
                    val boxHash = composer.compositeKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxModifier = G0.a_2.c(weightedModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    u0.d_2.T(boxPolicy, setMeasurePolicy, composer)
                    u0.d_2.T(boxLocals, setLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash)
                        composer.apply(boxHash, setKeyHash)
                    }
                    u0.d_2.T(boxModifier, setModifier, composer)
                    // boxScope is used after the list to align the overlay at TopCenter inside
                    // this box.
                    val boxScope = androidx.compose.foundation.layout.a_2.a
                    val loading = (capturedM as MutableState<Boolean>).value
                    val items: State<List<*>> = capturedN as MutableState<List<*>>
                    // Three cases are checked in order. Loading with no items shows a centered
                    // r0.C2_2.b call, no items while not loading shows app.evbefen.ui6.G4_2.g, and
                    // any items show the list. Once items exist, the loading flag no longer hides
                    // them.
                    if (loading && items.value.isEmpty()) {
                        composer.startReplaceGroup(-934995294)
                        val centerPolicy = b0.o_2.e(Alignment.Center, false)
                        val centerHash = composer.compositeKeyHash
                        val centerLocals = composer.currentCompositionLocalMap
                        val centerModifier = G0.a_2.c(fill, composer)
                        composer.startReusableNode()
                        if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                        u0.d_2.T(centerPolicy, setMeasurePolicy, composer)
                        u0.d_2.T(centerLocals, setLocals, composer)
                        if (composer.inserting || composer.rememberedValue() != centerHash) {
                            composer.updateRememberedValue(centerHash)
                            composer.apply(centerHash, setKeyHash)
                        }
                        u0.d_2.T(centerModifier, setModifier, composer)
                        // The centered box is closed with endNode before its replace group ends,
                        // matching the order in which both were opened.
                        r0.C2_2.b(null, 0L, 0f, 0L, 0, composer, 0, 31)
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else if (items.value.isEmpty()) {
                        composer.startReplaceGroup(-934994935)
                        app.evbefen.ui6.G4_2.g(0, composer)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-934994814)
                        val horizontalPadding = 16f
                        val verticalPadding = 8f
                        val contentPadding = b0.g0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                        val spacing = b0.h_2(verticalPadding)
                        // The list content is remembered in its own group, keyed on the items
                        // state, the list key state and the two extra states.
                        composer.startReplaceGroup(-2010838309)
                        val itemsChanged = composer.changed(items)
                        val listKeyState = capturedL as u0.Z
                        // The changed checks are combined with or, not ||, so every check runs and
                        // each key's slot is recorded on every pass.
                        val keyChanged = itemsChanged or composer.changed(listKeyState)
                        val firstState = capturedO as MutableState<*>
                        val firstChanged = keyChanged or composer.changed(firstState)
                        val secondState = capturedP as MutableState<*>
                        val anyChanged = firstChanged or composer.changed(secondState)
                        var content = composer.rememberedValue()
                        // A new LazyItemsContent is created on the first composition
                        // (Composer.Empty) or when any key changed; otherwise the remembered
                        // instance is reused.
                        if (anyChanged || content == Composer.Empty) {
                            content = LazyItemsContent(items, listKeyState, firstState, secondState, 11)
                            composer.updateRememberedValue(content)
                        }
                        val listContent = content as Function1<*, *>
                        composer.endReplaceGroup()
                        // The list gets fill, a spacing of 8f, and content padding of 16f on the
                        // horizontal sides and 8f on the vertical sides.
                        app.evbefen.ui6.S6.a(24966, 234, null, fill, null, spacing, contentPadding, null, listContent, composer, false)
                        composer.endReplaceGroup()
                    }
                    // The overlay is emitted after the content inside the same box, so when the
                    // state in capturedQ is true it is drawn above the list at the top center.
                    composer.startReplaceGroup(1888265999)
                    if ((capturedQ as MutableState<Boolean>).value) {
                        r0.C2_2.d(
                            boxScope.a(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), Alignment.TopCenter),
                            0L,
                            0L,
                            0,
                            0f,
                            composer,
                            0
                        )
                    }
                    composer.endReplaceGroup()
                    // The first endNode closes the box and the second closes the column, in
                    // reverse of the order they were started.
                    composer.endNode()
                    composer.endNode()
                }
                return unit
            }
            7 -> {
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (!(capturedN as MutableState<Boolean>).value && (capturedO as MutableState<NoteItem?>).value != null) {
                    composer.startReplaceGroup(-511054863)
                    // The note id in capturedM is cast to a non-null String, so this branch
                    // expects the constructor to have received a non-null noteId.
                    val noteId = capturedM as String
                    val navController = capturedQ as j2.E_2
                    val item = capturedL as NoteItem?
                    if (item != null && !item.isShared) {
                        // Both actions use NavigateLambda with the same navigation object and note
                        // id, and differ only in the integer they are built with and the c_2
                        // content.
                        r0.E2_2.g(
                            NavigateLambda(navController, noteId, 4),
                            null,
                            false,
                            null,
                            c_2.b,
                            composer,
                            196608,
                            30
                        )
                    }
                    composer.endReplaceGroup()
                    val permissionItem = capturedP as NoteItem?
                    if (!(permissionItem?.sharePerm == "r") && (permissionItem == null || !permissionItem.isDecFailed)) {
                        r0.E2_2.g(
                            NavigateLambda(navController, noteId, 5),
                            null,
                            false,
                            null,
                            c_2.c,
                            composer,
                            196608,
                            30
                        )
                    }
                }
                return unit
            }
            8 -> {
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((capturedN as MutableState<Boolean>).value) {
                    composer.startReplaceGroup(1630865446)
                    r0.C2_2.b(
                        androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.b_2.k(modifier, 16f, 0f, 2),
                            24f
                        ),
                        0L,
                        2f,
                        0L,
                        0,
                        composer,
                        390,
                        26
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1630865754)
                    val scope = capturedL as H5.e_2
                    val viewModel = capturedP as NoteEditViewModel2
                    val context = capturedM as Context
                    val navController = capturedQ as j2.E_2
                    val lambda = ActionLambda(scope, viewModel, context, navController, 19)
                    val enabledState = capturedO as MutableState<Boolean>
                    r0.E2_2.g(
                        lambda,
                        null,
                        enabledState.value,
                        null,
                        C0.b_2.b(1292027792, r0.y0_2(enabledState, 6), composer),
                        composer,
                        196608,
                        26
                    )
                    composer.endReplaceGroup()
                }
                return unit
            }
            9 -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // Same flag completion and skip test as branch 6, applied to the PaddingValues
                // argument.
                if ((((intValue and 0xe) == 0).let { if (it) intValue or (if (composer.changed(paddingValues)) 4 else 2) else intValue } and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val paddedModifier = androidx.compose.foundation.layout.b_2.h(fill, paddingValues)
                    val boxPolicy = b0.o_2.e(Alignment.TopStart, false)
                    val boxHash = composer.compositeKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxModifier = G0.a_2.c(paddedModifier, composer)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    u0.d_2.T(boxPolicy, setMeasurePolicy, composer)
                    val setLocals = ComposeUiNode.SetCompositionLocalMap
                    u0.d_2.T(boxLocals, setLocals, composer)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash)
                        composer.apply(boxHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    u0.d_2.T(boxModifier, setModifier, composer)
                    // While the loading state in capturedN is true, only a centered r0.C2_2.b call
                    // is drawn and the form is not composed.
                    if ((capturedN as MutableState<Boolean>).value) {
                        composer.startReplaceGroup(1630867122)
                        val centerPolicy = b0.o_2.e(Alignment.Center, false)
                        val centerHash = composer.compositeKeyHash
                        val centerLocals = composer.currentCompositionLocalMap
                        val centerModifier = G0.a_2.c(fill, composer)
                        composer.startReusableNode()
                        if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                        u0.d_2.T(centerPolicy, setMeasurePolicy, composer)
                        u0.d_2.T(centerLocals, setLocals, composer)
                        if (composer.inserting || composer.rememberedValue() != centerHash) {
                            composer.updateRememberedValue(centerHash)
                            composer.apply(centerHash, setKeyHash)
                        }
                        u0.d_2.T(centerModifier, setModifier, composer)
                        r0.C2_2.b(null, 0L, 0f, 0L, 0, composer, 0, 31)
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1630867433)
                        val spacing = 16f
                        // The form column places b0.h_2(16f) between its children and starts from
                        // fill passed through b_2.i with the same 16f.
                        val formModifier = androidx.compose.foundation.layout.b_2.i(fill, spacing)
                        val horizontalArrangement = Arrangement.Start
                        val columnPolicy = b0.u_2.a(b0.h_2(spacing), Alignment.Start, composer, 6)
                        val columnHash = composer.compositeKeyHash
                        val columnLocals = composer.currentCompositionLocalMap
                        val columnModifier = G0.a_2.c(formModifier, composer)
                        composer.startReusableNode()
                        if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                        u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
                        u0.d_2.T(columnLocals, setLocals, composer)
                        if (composer.inserting || composer.rememberedValue() != columnHash) {
                            composer.updateRememberedValue(columnHash)
                            composer.apply(columnHash, setKeyHash)
                        }
                        u0.d_2.T(columnModifier, setModifier, composer)
                        composer.startReplaceGroup(-194210872)
                        // The card appears above the fields only while the state in capturedO is
                        // true. Its content is built from the same NoteEditViewModel2 that the
                        // fields write to.
                        val showCard = (capturedO as MutableState<Boolean>).value
                        val viewModel = capturedL as NoteEditViewModel2
                        if (showCard) {
                            r0.E2_2.c(
                                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                                h0.e_2.b(12f),
                                r0.E2_2.k((composer.consume(r0.e0_2.a) as r0.c0_2).y, composer),
                                null,
                                null,
                                C0.b_2.b(-2084383839, NoteEditLambda(viewModel, 1), composer),
                                composer,
                                196614,
                                24
                            )
                        }
                        composer.endReplaceGroup()
                        // The title field shows the current value of the state in capturedP and
                        // reports edits through TitleLambda(viewModel, 1).
                        val title = (capturedP as MutableState<String>).value
                        val titleModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                        val cornerRadius = 12f
                        val titleShape = h0.e_2.b(cornerRadius)
                        val textFieldDefaults = r0.h2_2.a
                        val colorSchemeLocal = r0.e0_2.a
                        // Only two color arguments come from the color scheme (fields a and B);
                        // every other color argument is 0L. The content field repeats the same
                        // call, so both fields get matching colors.
                        val titleColors =
                            r0.h2_2.c(
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                null,
                                (composer.consume(colorSchemeLocal) as r0.c0_2).a,
                                (composer.consume(colorSchemeLocal) as r0.c0_2).B,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                composer,
                                3072,
                                2147477503,
                                4095
                            )
                        // Title and content fields use the same shape radius of 12f but different
                        // flag masks and different integer arguments (0 here, 10 for content).
                        r0.o2_2.a(
                            title,
                            TitleLambda(viewModel, 1),
                            titleModifier,
                            false,
                            false,
                            null,
                            NoteFieldTexts.titleLabel,
                            NoteFieldTexts.titlePlaceholder,
                            null,
                            null,
                            null,
                            false,
                            null,
                            null,
                            null,
                            true,
                            0,
                            0,
                            titleShape,
                            titleColors,
                            composer,
                            14156160,
                            12582912,
                            1965880
                        )
                        // The list editor shows the current list from capturedM and reports
                        // changes through TitleLambda(viewModel, 2).
                        ComposeComponentsKt.ListEditor(
                            (capturedM as MutableState<List<*>>).value,
                            TitleLambda(viewModel, 2),
                            composer,
                            8
                        )
                        val content = (capturedQ as MutableState<String>).value
                        // The content field carries weight 1 with fill, so it takes all the column
                        // height left after the title and the list editor.
                        val contentModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f).then(LayoutWeightElement(1.0f, true))
                        val contentShape = h0.e_2.b(cornerRadius)
                        val contentColors =
                            r0.h2_2.c(
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                null,
                                (composer.consume(colorSchemeLocal) as r0.c0_2).a,
                                (composer.consume(colorSchemeLocal) as r0.c0_2).B,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                0L,
                                composer,
                                3072,
                                2147477503,
                                4095
                            )
                        // Edits to the content field reach the view model through
                        // TitleLambda(viewModel, 3).
                        r0.o2_2.a(
                            content,
                            TitleLambda(viewModel, 3),
                            contentModifier,
                            false,
                            false,
                            null,
                            NoteFieldTexts.contentLabel,
                            NoteFieldTexts.contentPlaceholder,
                            null,
                            null,
                            null,
                            false,
                            null,
                            null,
                            null,
                            false,
                            0,
                            10,
                            contentShape,
                            contentColors,
                            composer,
                            14155776,
                            805306368,
                            1572664
                        )
                        // Closes the form column and then its replace group. The endNode at the
                        // end of the branch closes the outer box.
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                }
                return unit
            }
            else -> {
                // The last branch lays out captured content inside a box scope, with zoom applied
                // through the float state in capturedP.
                val boxScope = p1 as b0.t_2
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                if ((((intValue and 0xe) == 0).let { if (it) intValue or (if (composer.changed(boxScope)) 4 else 2) else intValue } and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // maxDimension is read from the box scope once and later multiplied by the
                    // current scale.
                    val maxDimension = boxScope.a()
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val firstScroll = capturedN as W.A0_2
                    // Applies both captured W.A0_2 values around fill: capturedN is wrapped by
                    // androidx.compose.foundation.f_2, then capturedO is applied through s3.r6.b.
                    val scrolledModifier = s3.r6.b(
                        G0.a_2.a(fill, androidx.compose.foundation.f_2(firstScroll, false)),
                        capturedO as W.A0_2
                    )
                    // The gesture handler is remembered and keyed only on the scale state, so it
                    // is recreated only when a different state object is passed.
                    composer.startReplaceGroup(222286192)
                    val scaleState = capturedP as MutableFloatState
                    val scaleChanged = composer.changed(scaleState)
                    var remembered = composer.rememberedValue()
                    if (scaleChanged || remembered == Composer.Empty) {
                        remembered = PluginZoomGestureScope(scaleState)
                        composer.updateRememberedValue(remembered)
                    }
                    val gestureHandler = remembered as Function2<*, *, *>
                    composer.endReplaceGroup()
                    // Z0.y_2.a takes the scrolled modifier, the string in capturedL and the
                    // remembered handler.
                    val gestureModifier = Z0.y_2.a(scrolledModifier, capturedL as String?, gestureHandler)
                    val columnPolicy = b0.u_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = composer.compositeKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = G0.a_2.c(gestureModifier, composer)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = ComposeUiNode.SetCompositionLocalMap
                    u0.d_2.T(columnLocals, setLocals, composer)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    u0.d_2.T(columnModifier, setModifier, composer)
                    // Scales the inner box to scale times maxDimension. For example, a scale of
                    // 2.0 with maxDimension 300 gives 600, and a scale of 0 gives 0.
                    val scaledModifier = androidx.compose.foundation.layout.c_2.o(modifier, scaleState.floatValue * maxDimension)
                    val boxPolicy = b0.o_2.e(Alignment.TopStart, false)
                    val boxHash = composer.compositeKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxModifier = G0.a_2.c(scaledModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                    u0.d_2.T(boxPolicy, setMeasurePolicy, composer)
                    u0.d_2.T(boxLocals, setLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash)
                        composer.apply(boxHash, setKeyHash)
                    }
                    u0.d_2.T(boxModifier, setModifier, composer)
                    // Content is drawn with the density multiplied by the current scale
                    val densityLocal = g1.n0.f
                    val density = capturedM as A1.b_2
                    val densityValue = density.b()
                    // Worked example: a scale of 1.5 with density.b() = 2.0 gives 3.0, while the
                    // fontScale from density.r() is passed on unchanged.
                    val scaledDensity = scaleState.floatValue * densityValue
                    val fontScale = density.r()
                    val providedDensity = densityLocal.a(A1.c_2(scaledDensity, fontScale))
                    val slotContent = capturedQ as C0.a_2
                    // Content inside this call sees the scaled value provided through
                    // densityLocal, not the one supplied from outside this branch.
                    u0.d_2.a(
                        providedDensity,
                        C0.b_2.b(1772804996, SlotContentLambda(slotContent, 11, 0.toByte()), composer),
                        composer,
                        56
                    )
                    // The first endNode closes the scaled box and the second closes the gesture
                    // column.
                    composer.endNode()
                    composer.endNode()
                }
                return unit
            }
        }
    }

    // Fixes branch 7. The item and permission item feed the two visibility checks, the busy and
    // item states gate both actions, and noteId and navController go to each NavigateLambda.
    constructor(
        item: NoteItem?,
        permissionItem: NoteItem?,
        navController: j2.E_2,
        noteId: String?,
        busyState: MutableState<*>,
        itemState: MutableState<*>
    ) : super(3) {
        branch = 7
        capturedL = item
        capturedP = permissionItem
        capturedN = busyState
        capturedO = itemState
        capturedQ = navController
        capturedM = noteId
    }

    // The caller supplies branch, so the caller must place values to match that branch's casts.
    // For branch 9 that means capturedN is the loading state, capturedO the card flag, capturedL
    // the NoteEditViewModel2, capturedP the title, capturedM the list and capturedQ the content.
    constructor(
        capturedN: Any?,
        capturedO: Any?,
        capturedL: Any?,
        capturedP: MutableState<*>,
        capturedM: Any?,
        capturedQ: Any?,
        branch: Int
    ) : super(3) {
        this.branch = branch
        this.capturedN = capturedN
        this.capturedO = capturedO
        this.capturedL = capturedL
        this.capturedP = capturedP
        this.capturedM = capturedM
        this.capturedQ = capturedQ
    }

    // Fixes branch 5. The tabs go to capturedO, the current route to capturedL for the selection
    // check, and the route being left, the navigation object and the preferences go to each tab's
    // action.
    constructor(
        tabs: List<*>,
        currentRoute: String?,
        fromRoute: String?,
        navController: j2.E_2,
        preferences: SharedPreferences,
        state: MutableState<*>
    ) : super(3) {
        branch = 5
        capturedO = tabs
        capturedL = currentRoute
        capturedP = fromRoute
        capturedQ = navController
        capturedM = preferences
        capturedN = state
    }

    // Serves branches 0, 4 and 8, which share one slot layout. The view model is typed only as
    // ViewModel here, and the chosen branch casts it to PswdEditViewModel, TwoFAEditViewModel or
    // NoteEditViewModel2 respectively.
    constructor(
        loadingState: MutableState<*>,
        scope: H5.e_2,
        viewModel: ViewModel,
        context: Context,
        navController: j2.E_2,
        enabledState: MutableState<*>,
        branch: Int
    ) : super(3) {
        this.branch = branch
        capturedN = loadingState
        capturedL = scope
        capturedP = viewModel
        capturedM = context
        capturedQ = navController
        capturedO = enabledState
    }

    // Fixes branch 3. The three states supply the prompt values, and the AccountViewModel, scope
    // and Context build its actions.
    constructor(
        nicknameState: MutableState<*>,
        firstFlagState: MutableState<*>,
        secondFlagState: MutableState<*>,
        viewModel: AccountViewModel,
        scope: H5.e_2,
        context: Context
    ) : super(3) {
        branch = 3
        capturedN = nicknameState
        capturedO = firstFlagState
        capturedP = secondFlagState
        capturedQ = viewModel
        capturedL = scope
        capturedM = context
    }

    // Fixes branch 2. The update state and busy state supply the card's two booleans, and the
    // Context, scope and two extra states go to UpdateCardContent.
    constructor(
        state: MutableState<*>,
        updateState: MutableState<*>,
        busyState: MutableState<*>,
        context: Context,
        scope: H5.e_2,
        firstExtraState: MutableState<*>,
        secondExtraState: MutableState<*>
    ) : super(3) {
        branch = 2
        capturedN = updateState
        capturedO = busyState
        capturedM = context
        capturedL = scope
        capturedP = firstExtraState
        capturedQ = secondExtraState
    }

    // Fixes branch 6. The items state, list key state and the two extra states key the remembered
    // list content, and the loading and overlay states choose what the box shows.
    constructor(
        itemsState: MutableState<*>,
        listKeyState: u0.Z,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        loadingState: MutableState<*>,
        progressState: MutableState<*>
    ) : super(3) {
        branch = 6
        capturedN = itemsState
        capturedL = listKeyState
        capturedO = firstState
        capturedP = secondState
        capturedM = loadingState
        capturedQ = progressState
    }
}
