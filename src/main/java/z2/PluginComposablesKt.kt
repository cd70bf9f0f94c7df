/*
 * Draws a plugin's screen and its button grid with Jetpack Compose. PluginScreen gets a
 * PluginViewModel from the current ViewModelStoreOwner and passes its state values, a coroutine
 * scope and the view model to the top bar and to PluginScreenContent. PluginDetail, PluginCard and
 * PluginButtonGrid lay out cards and rows, and each PluginButtonCell or ProfileButton chooses
 * between a spinner, an icon button, a full button or a read-only label. Colors are picked by
 * resolveButtonColor and colorForRole, and rich titles are parsed and styled in ButtonTitle. Every
 * composable ends by passing a Recompose object built from its own arguments to updateScope, so
 * those arguments must stay in step with the constructors.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package z2
import u0.*

import G0.j
import A1.b
import A1.r
import o1.a
import o1.c
import o1.f
import o1.e
import o1.g
import o1.K
import T0.c
import g1.a
import D2.ButtonTitleRecompose
import D2.PluginTopBar
import H2.PluginViewModel
import H2.PluginViewModelInitializer
import N0.L_2
import N0.S_2
import N0.u_2
import W.A0_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.lifecycle.Z
import androidx.lifecycle.T_2
import app.evbefen.models.Plugin
import app.evbefen.models.PluginButton
import app.evbefen.models.PluginRichTextParser
import app.evbefen.models.PluginRichTextSpan
import layout.k0_2
import layout.m0_2
import g1.n0
import o1.H_2
import app.evbefen.ui2.B2_2
import app.evbefen.ui2.G2_2
import app.evbefen.ui2.V0_2
import app.evbefen.ui2.V3_2
import app.evbefen.ui2.a1_2
import app.evbefen.ui2.b0_2
import app.evbefen.ui2.c4_2
import app.evbefen.ui2.d0_2
import app.evbefen.ui2.d4_2
import app.evbefen.ui2.z2_2
import screens.R7
import screens.r0_2
import svg.q0_2
import svg.s0_2
import t3.K2_2
import t3.a3_2
import t3.g3_2
import t3.g4_2
import u0.Q_2
import u0.W_2
import u0.g0_2
import java.util.ArrayList
import W.i
import j2.*
import androidx.lifecycle.d
import r0.a
import r0.h
import r0.i
import r0.k
import r0.q
import r0.r
import r0.y
import r0.z
import r0.s
import r0.w
import W.i
import j2.*
import androidx.lifecycle.d

/**
 * Fixed width given to each ProfileButton through c_2.p.
 */
const val ButtonWidth = 120f

/**
 * Passed to b0.h_2 for the grid's column arrangement, not to any button.
 */
const val ButtonHeight = 30f

const val ButtonCornerSize = 60f

/**
 * Icon size used in a non-button cell when it also has a title, so icon and text share the row.
 */
const val IconSizeSmall = 18f

/**
 * Width of the spacer placed between the icon and the title in a non-button cell.
 */
const val SpacerWidth = 6f

/**
 * Icon size used when a non-button cell has an icon but no plain or rich title.
 */
const val IconSizeLarge = 36f

/**
 * Light-theme color for the SUCCESS role; colorForRole picks SuccessColorDark instead when the
 * dark flag is set.
 */
@JvmField
val SuccessColor: androidx.compose.ui.graphics.Color = L_2.d(0xFF2E7D32)

@JvmField
val SuccessColorDark: androidx.compose.ui.graphics.Color = L_2.d(0xFF81C784)

/**
 * Light-theme color for the WARNING role, paired with WarningColorDark in the same way as the
 * success pair.
 */
@JvmField
val WarningColor: androidx.compose.ui.graphics.Color = L_2.d(0xFF9A5B00)

@JvmField
val WarningColorDark: androidx.compose.ui.graphics.Color = L_2.d(0xFFFFB74D)

/**
 * Draws one grid cell. Cells with isButton set become clickable buttons (spinner, icon-only or
 * full width), and the rest become a left, center or right aligned label with an optional icon.
 * Each R call is matched by one p(false) on its branch, and the method ends with a single
 * updateScope call.
 */
fun PluginButtonCell(
    cell: PluginButton,
    iconSources: Map<String, String>?,
    actioningBtnIds: Set<String>,
    onAction: Function1<Any?, Any?>?,
    enabled: Boolean,
    composer: u0.p_2,
    changed: Int,
    defaults: Int,
) {
    composer.S(-1613966967)
    var isEnabled = enabled
    // Bit 0x10 of defaults forces isEnabled to true whatever enabled holds, e.g. defaults = 0x10
    // with enabled = false still gives true.
    if ((defaults and 0x10) != 0) {
        isEnabled = true
    }
    val isButton = cell.isButton
    val modifier = G0.m_2.a
    if (isButton) {
        composer.R(1891428616)
        val id = cell.id
        // A cell with a null id never counts as in progress, even if actioningBtnIds is not empty.
        val isActioning = id != null && actioningBtnIds.contains(id)
        // CANCEL buttons take theme fields y and z for container and content, and every other
        // style takes h and i.
        val isCancel = cell.style == PluginButton.BtnStyle.CANCEL
        val containerColor: androidx.compose.ui.graphics.Color
        if (isCancel) {
            composer.R(1891428945)
            containerColor = (composer.k(d0_2.a) as b0_2).y
            composer.p(false)
        } else {
            composer.R(1891429015)
            containerColor = (composer.k(d0_2.a) as b0_2).h
            composer.p(false)
        }
        val contentColor: androidx.compose.ui.graphics.Color
        if (isCancel) {
            composer.R(1891429133)
            contentColor = (composer.k(d0_2.a) as b0_2).z
            composer.p(false)
        } else {
            composer.R(1891429205)
            contentColor = (composer.k(d0_2.a) as b0_2).i
            composer.p(false)
        }
        // An explicit non-DEFAULT cell.color overrides contentColor, and the result is used both
        // as button content color and as icon tint.
        val tint = resolveButtonColor(cell, contentColor, composer)
        val buttonColors = app.evbefen.ui2.C_2.b(containerColor, tint, composer)
        val svgPainter: s0_2? = q0_2.x(cell.iconSvgSource(iconSources), composer)
        // While the id is in actioningBtnIds, the cell shows only a full-width box with a 20f
        // indicator and no click handler, so the button cannot be pressed twice.
        if (isActioning) {
            composer.R(1891429598)
            val boxModifier = androidx.compose.foundation.layout.b_2.k(
                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 0.0f, 8f, 1
            )
            // Box layout node with a centered progress indicator
            val measurePolicy = b0.o_2.e(G0.b_2.O, false)
            val compositeKeyHash = composer.P
            val localMap: g0_2 = composer.m()
            val materialized = G0.a_2.c(boxModifier, composer)
            val constructor = f1.j_2.b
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
            z2_2.b(androidx.compose.foundation.layout.c_2.k(modifier, 20f), 0L, 2f, 0L, 0, composer, 390, 26)
            composer.p(true)
            composer.p(false)
        } else {
            val displayTitle = cell.displayTitle
            val empty: Q_2 = u0.m_2.a
            // Icon-only layout applies only when there is no plain title and at least one icon
            // source (SVG or enum icon). A rich title alone does not stop this branch, because
            // only displayTitle is checked.
            if (displayTitle == null && (svgPainter != null || cell.icon != null)) {
                composer.R(1891430108)
                composer.R(-2119412318)
                val clickChanged = composer.f(cell) or composer.h(onAction)
                var onClick = composer.G()
                // The click lambda is rebuilt only when cell or onAction report a change or when G
                // returns u0.m_2.a. Otherwise the stored instance is reused, and the last argument
                // (0 here, 1 below) is the only difference between the two branches.
                if (clickChanged || onClick === empty) {
                    onClick = ButtonClickAction(cell, onAction, 0)
                    composer.a0(onClick)
                }
                val action = onClick as Function0<Any?>
                composer.p(false)
                B2_2.g(
                    action, null, isEnabled && !isActioning, null,
                    C0.c_2.b(-1988439931, IconButtonContent(svgPainter, tint, cell), composer), composer, 196608, 26
                )
                composer.p(false)
            } else {
                composer.R(1891431119)
                // Full-width button with an 8f corner shape and content padding of 12f horizontal
                // and 8f vertical.
                val buttonModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                val buttonEnabled = isEnabled && !isActioning
                val verticalPadding = 8f
                val shape = h0.e_2.b(verticalPadding)
                val horizontalPadding = 12f
                val contentPadding = b0.g0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                composer.R(-2119411495)
                val clickChanged = composer.f(cell) or composer.h(onAction)
                var onClick = composer.G()
                if (clickChanged || onClick === empty) {
                    onClick = ButtonClickAction(cell, onAction, 1)
                    composer.a0(onClick)
                }
                val action = onClick as Function0<Any?>
                composer.p(false)
                B2_2.b(
                    action, buttonModifier, buttonEnabled, shape, buttonColors, null, null, contentPadding,
                    C0.c_2.b(-975864328, ButtonContent(svgPainter, tint, cell), composer), composer,
                    817889328, 352
                )
                composer.p(false)
            }
        }
        composer.p(false)
    } else {
        composer.R(1891432645)
        // Alignment maps to the Int values 5, 3 and 6, which are only passed on to z1.i inside
        // ButtonTitle.
        val textAlign = when (cell.layoutAlign) {
            PluginButton.BtnAlign.LEFT -> 5
            PluginButton.BtnAlign.CENTER -> 3
            PluginButton.BtnAlign.RIGHT -> 6
        }
        val svgPainter: s0_2? = q0_2.x(cell.iconSvgSource(iconSources), composer)
        val icon = cell.icon
        val tint = resolveButtonColor(cell, (composer.k(d0_2.a) as b0_2).q, composer)
        // A title counts if either the rich or the plain form is present.
        val hasTitle = !(cell.displayRichTitle == null && cell.displayTitle == null)
        // For example, a CHECK icon with displayTitle "Done" gets 18f, while the same icon with no
        // titles gets 36f.
        val iconSize = if (hasTitle) IconSizeSmall else IconSizeLarge
        val rowModifier = androidx.compose.foundation.layout.b_2.j(
            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 4f, 6f
        )
        // With no icon at all the title is drawn straight into rowModifier, with no row node or
        // spacer.
        if (svgPainter == null && icon == null) {
            composer.R(1891433523)
            ButtonTitle(cell, textAlign, tint, rowModifier, composer, 3072)
            composer.p(false)
        } else {
            composer.R(1891433613)
            val arrangement: b0.f_2 = when (cell.layoutAlign) {
                PluginButton.BtnAlign.LEFT -> b0.k_2.a
                PluginButton.BtnAlign.CENTER -> b0.k_2.e
                PluginButton.BtnAlign.RIGHT -> b0.k_2.b
            }
            // Row layout node holding the icon and the title
            val measurePolicy: m0_2 = k0_2.b(arrangement, G0.b_2.U, composer, 48)
            val compositeKeyHash = composer.P
            val localMap: g0_2 = composer.m()
            val materialized = G0.a_2.c(rowModifier, composer)
            val constructor = f1.j_2.b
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
            // When both an SVG source and an enum icon exist, the SVG wins and the enum icon is
            // ignored.
            if (svgPainter != null) {
                composer.R(591608348)
                q0_2.h(svgPainter, iconSize, u_2(tint), null, composer, 24584, 36)
                composer.p(false)
            } else if (icon != null) {
                composer.R(591608622)
                V0_2.a(
                    buttonIconVector(icon), null, androidx.compose.foundation.layout.c_2.k(modifier, iconSize), tint,
                    composer, 48, 0
                )
                composer.p(false)
            } else {
                composer.R(591608905)
                composer.p(false)
            }
            composer.R(1891434987)
            // The title takes weight 1.0 after the spacer, so it fills the width left after the
            // icon.
            if (hasTitle) {
                b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, SpacerWidth), composer)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                ButtonTitle(cell, textAlign, tint, LayoutWeightElement(1.0f, false), composer, 0)
            }
            composer.p(false)
            composer.p(true)
            composer.p(false)
        }
        composer.p(false)
    }
    // The recompose object captures isEnabled after the defaults override, not the raw enabled
    // argument.
    val scope = composer.r()
    if (scope != null) {
        scope.updateScope(B2.ButtonCellRecompose(changed, defaults, cell, iconSources, actioningBtnIds, onAction, isEnabled))
    }
}

/**
 * Lays out a column with one card per inner list of data. Each card draws its row through
 * ButtonRowContent with the same icon sources, in-progress ids and callback.
 */
fun PluginButtonGrid(
    data: List<List<PluginButton>>,
    iconSources: Map<String, String>?,
    actioningBtnIds: Set<String>,
    onAction: Function1<Any?, Any?>?,
    composer: u0.p_2,
    changed: Int,
) {
    composer.S(-529578757)
    val defaultArrangement: layout.Q_2 = b0.k_2.a
    // ButtonHeight (30f) is the argument to b0.h_2 here and sets the column arrangement.
    val verticalArrangement = b0.h_2(ButtonHeight)
    val modifier = G0.m_2.a
    // Column layout node holding one card per row
    val measurePolicy = b0.u_2.a(verticalArrangement, G0.b_2.W, composer, 6)
    val compositeKeyHash = composer.P
    val localMap: g0_2 = composer.m()
    val materialized = G0.a_2.c(modifier, composer)
    val constructor = f1.j_2.b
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
    composer.R(143025066)
    // An empty data list yields an empty column. The card styling (full width, 12f corners, theme
    // color r at 0.5f) matches PluginCard.
    for (row in data) {
        B2_2.c(
            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), h0.e_2.b(12f),
            B2_2.k(u_2.b((composer.k(d0_2.a) as b0_2).r, 0.5f), composer), B2_2.l(62, 0), null,
            C0.c_2.b(-1968604742, ButtonRowContent(row, iconSources, actioningBtnIds, onAction), composer), composer,
            196614, 16
        )
    }
    composer.p(false)
    composer.p(true)
    val scope = composer.r()
    if (scope != null) {
        scope.updateScope(A2.ButtonGridRecompose(data, iconSources, actioningBtnIds, onAction, changed))
    }
}

/**
 * Builds the plugin screen. It gets a PluginViewModel made by PluginViewModelInitializer for this
 * plugin, reads five view model properties through u0.d_2.x, and passes them to the top bar and
 * content lambdas of G2_2.a.
 */
fun PluginScreen(navController: j2.F_2, plugin: Plugin, composer: u0.p_2, changed: Int) {
    composer.S(1770020909)
    val initializer = PluginViewModelInitializer(0, plugin)
    composer.R(1729797275)
    // The screen needs a ViewModelStoreOwner from composition and throws IllegalStateException if
    // none is present.
    val owner: Z = h2.b_2.a(composer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Creation extras come from owner.d() only when the owner is an androidx.lifecycle.j_2;
    // otherwise g2.a_2.b is used.
    val extras: H1.j_2 = if (owner is androidx.lifecycle.j_2) owner.d() else g2.a_2.b
    val viewModel: T_2 = R7.a(PluginViewModel::class, owner, null, initializer, extras, composer)
    composer.p(false)
    val pluginViewModel = viewModel as PluginViewModel
    // pluginState and profileActioningState go to both the top bar and the content, while the
    // button rows, enabled flag and in-progress ids go only to the content.
    val pluginState: u0.N0_2<Any?> = u0.d_2.x(pluginViewModel.pluginState, composer, 8)
    val buttonRowsState: u0.N0_2<Any?> = u0.d_2.x(pluginViewModel.buttonRows, composer, 8)
    val buttonsEnabledState: u0.N0_2<Any?> = u0.d_2.x(pluginViewModel.buttonsEnabled, composer, 8)
    val actioningState: u0.N0_2<Any?> = u0.d_2.x(pluginViewModel.actioningBtnIds, composer, 8)
    val profileActioningState: u0.N0_2<Any?> = u0.d_2.x(pluginViewModel.profileActioningBtnIds, composer, 8)
    val cached = composer.G()
    // The scope object is made through layout.G_2.n only when G returns u0.m_2.a; later passes
    // reuse the stored one and take its K field.
    val coroutineScope = ((if (cached === u0.m_2.a) layout.G_2.n(u0.d_2.A(composer), composer) else cached) as u0.w).K
    // Two effects are registered, one given the whole plugin and one given only plugin.id, each
    // with its own effect object.
    u0.d_2.g(plugin, PluginChangedEffect(pluginViewModel, plugin, null), composer)
    u0.d_2.g(plugin.id, PluginIdChangedEffect(pluginViewModel, null), composer)
    G2_2.a(
        null,
        C0.c_2.b(
            2062541289,
            PluginTopBar(pluginState, navController, profileActioningState, coroutineScope, pluginViewModel, 7),
            composer
        ),
        null, null, null, 0, 0L, 0L, null,
        C0.c_2.b(
            925331198,
            PluginScreenContent(
                pluginState, buttonRowsState, buttonsEnabledState, actioningState, profileActioningState,
                coroutineScope, pluginViewModel, 0
            ),
            composer
        ),
        composer, 805306416, 509
    )
    val scope = composer.r()
    if (scope != null) {
        scope.updateScope(a1_2(navController, plugin, pluginViewModel, changed, 13))
    }
}

/**
 * Draws a plugin summary card with the same shape and border as the grid rows.
 * A2.PluginCardContent supplies the inner content from the plugin, the in-progress ids and the
 * action callback.
 */
fun PluginCard(plugin: Plugin, actioningBtnIds: Set<String>, onAction: Function1<Any?, Any?>?, composer: u0.p_2, changed: Int) {
    composer.S(-1847085930)
    B2_2.c(
        androidx.compose.foundation.layout.c_2.d(G0.m_2.a, 1.0f), h0.e_2.b(12f),
        B2_2.k(u_2.b((composer.k(d0_2.a) as b0_2).r, 0.5f), composer), B2_2.l(62, 0), null,
        C0.c_2.b(-930980764, A2.PluginCardContent(plugin, actioningBtnIds, onAction), composer), composer, 196614, 16
    )
    val scope = composer.r()
    if (scope != null) {
        scope.updateScope(x2.PluginCardRecompose(plugin, actioningBtnIds, onAction, changed))
    }
}

/**
 * Wraps the detail content in PluginContainer keyed by plugin.id. Profile actions and grid actions
 * keep separate in-progress sets and callbacks, and enabled is passed down into
 * PluginDetailContent.
 */
fun PluginDetail(
    plugin: Plugin,
    buttonRows: List<List<PluginButton>>?,
    enabled: Boolean,
    actioningBtnIds: Set<String>,
    profileActioningBtnIds: Set<String>,
    onAction: Function1<Any?, Any?>?,
    onProfileAction: Function1<Any?, Any?>?,
    composer: u0.p_2,
    changed: Int,
) {
    composer.S(-1413682899)
    PluginContainer(
        plugin.id,
        C0.c_2.b(
            -1929109375,
            PluginDetailContent(
                plugin, profileActioningBtnIds, onProfileAction, enabled, buttonRows, actioningBtnIds, onAction
            ),
            composer
        ),
        composer, 48
    )
    val scope = composer.r()
    if (scope != null) {
        scope.updateScope(app.evbefen.ui3.PluginDetailRecompose(
            plugin, buttonRows, enabled, actioningBtnIds, profileActioningBtnIds, onAction, onProfileAction, changed
        ))
    }
}

/**
 * Draws one fixed-width profile button, or an indicator while its id is in progress. A button
 * whose id is null or blank draws nothing, and the last updateScope argument (0, 1 or 2) records
 * which of the three exit paths ran.
 */
fun ProfileButton(
    button: PluginButton,
    iconSources: Map<String, String>?,
    actioningBtnIds: Set<String>,
    enabled: Boolean,
    onAction: Function1<Any?, Any?>?,
    composer: u0.p_2,
    changed: Int,
) {
    composer.S(622933667)
    val id = button.id
    if (id != null) {
        // Blank ids are treated as missing
        val buttonId = if (B5.o_2.j(id)) null else id
        if (buttonId != null) {
            val displayTitle = button.displayTitle
            composer.R(354369606)
            // Membership is checked with the non-blank id, so a blank id is never treated as in
            // progress.
            val isActioning = actioningBtnIds.contains(buttonId)
            val modifier = G0.m_2.a
            // This early path draws a 20f indicator with 14f padding in place of the button, then
            // balances R(354369606) with p(false) before returning.
            if (isActioning) {
                z2_2.b(
                    androidx.compose.foundation.layout.c_2.k(
                        androidx.compose.foundation.layout.b_2.k(modifier, 14f, 0.0f, 2), 20f
                    ),
                    0L, 2f, 0L, 0, composer, 390, 26
                )
                composer.p(false)
                val scope = composer.r()
                if (scope != null) {
                    scope.updateScope(ProfileButtonRecompose(changed, 0, button, iconSources, actioningBtnIds, onAction, enabled))
                }
                return
            }
            composer.p(false)
            val svgPainter: s0_2? = q0_2.x(button.iconSvgSource(iconSources), composer)
            // Without an explicit role color, the tint falls back to the theme accent (field a),
            // the same value colorForRole uses for ACCENT.
            val tint = resolveButtonColor(button, (composer.k(d0_2.a) as b0_2).a, composer)
            val buttonModifier = androidx.compose.foundation.layout.c_2.p(modifier, ButtonWidth)
            val buttonColors = app.evbefen.ui2.C_2.h(tint, composer)
            val contentPadding = androidx.compose.foundation.layout.b_2.a(8f, 0.0f, 2)
            composer.R(-2119424738)
            // The cached click lambda is rebuilt when onAction or the id reports a change, so it
            // always sends the current buttonId.
            val clickChanged = composer.h(onAction) or composer.f(buttonId)
            var onClick = composer.G()
            if (clickChanged || onClick === u0.m_2.a) {
                onClick = j2.n_2(buttonId, onAction)
                composer.a0(onClick)
            }
            val action = onClick as Function0<Any?>
            composer.p(false)
            B2_2.j(
                action, buttonModifier, enabled, null, buttonColors, contentPadding,
                C0.c_2.b(7890246, ProfileButtonContent(displayTitle, button, buttonId, svgPainter, tint), composer),
                composer, 817889328, 360
            )
            val scope = composer.r()
            if (scope != null) {
                scope.updateScope(ProfileButtonRecompose(changed, 1, button, iconSources, actioningBtnIds, onAction, enabled))
            }
            return
        }
    }
    // Reached only when the id is null or blank; nothing is drawn but the scope is still updated.
    val scope = composer.r()
    if (scope != null) {
        scope.updateScope(ProfileButtonRecompose(changed, 2, button, iconSources, actioningBtnIds, onAction, enabled))
    }
}

/**
 * Hosts plugin content inside a full-size box holding a float state and two saved states. All
 * three are made again when pluginId changes, so scrolling or similar state from one plugin does
 * not carry over to the next.
 */
fun PluginContainer(pluginId: String?, content: C0.a_2, composer: u0.p_2, changed: Int) {
    composer.S(554888946)
    // With pluginId unchanged the left part is 2; for changed = 48 this gives (2 or 48) and 0x5b =
    // 18, so x() then decides whether K is called in place of the body.
    if ((((if (composer.f(pluginId)) 4 else 2) or changed) and 0x5b) == 18 && composer.x()) {
        composer.K()
    } else {
        // The float state starts at 1.0f and is rebuilt whenever pluginId reports a change.
        val keyChanged = composer.f(pluginId)
        var cached = composer.G()
        if (keyChanged || cached === u0.m_2.a) {
            cached = u0.d_2.K(1.0f)
            composer.a0(cached)
        }
        val floatState = cached as androidx.compose.runtime.MutableFloatState
        val density = composer.k(n0.f) as A1.b_2
        val inputs = arrayOf<Any?>(pluginId)
        val saver = A0_2.i
        // Both states are saved and reset per plugin id
        val primaryState = r0_2.c(inputs, saver, PluginStateFactories.Primary, composer, 3144, 4) as A0_2
        val secondaryState = r0_2.c(arrayOf<Any?>(pluginId), saver, PluginStateFactories.Secondary, composer, 3144, 4) as A0_2
        b0.c_2.a(
            androidx.compose.foundation.layout.c_2.c, null,
            C0.c_2.b(
                -862832824,
                A2.PluginContainerContent(secondaryState, primaryState, pluginId, floatState, density, content, 10),
                composer
            ),
            composer, 3078, 6
        )
    }
    val scope = composer.r()
    if (scope != null) {
        scope.updateScope(a1_2(pluginId, content, changed, 14))
    }
}

/**
 * Draws a button title in up to two lines. A rich title is parsed into spans, each with its own
 * weight and color, and otherwise the plain title is drawn with weight t1.k_2.O. Rich text takes
 * precedence over plain text when both are set.
 */
fun ButtonTitle(
    button: PluginButton,
    textAlign: Int,
    color: androidx.compose.ui.graphics.Color,
    modifier: G0.p_2,
    composer: u0.p_2,
    changed: Int,
) {
    composer.S(1228634006)
    // When nothing reports a change the bits are 2, 16, 128 and 1024, which sum to 1170, the value
    // the mask test below compares against.
    var dirty = (if (composer.f(button)) 4 else 2) or changed or
        (if (composer.d(textAlign)) 32 else 16) or (if (composer.e(color)) 256 else 128)
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 2048 else 1024)
    }
    if ((dirty and 0x16db) == 1170 && composer.x()) {
        composer.K()
    } else {
        val displayRichTitle = button.displayRichTitle
        // Parsing result is cached and parsed again only when displayRichTitle reports a change,
        // so an unchanged title is not parsed again on every pass.
        if (displayRichTitle != null) {
            composer.R(-455129906)
            composer.R(-1811138790)
            val colors = composer.k(d0_2.a) as b0_2
            val darkTheme = G2.c_2.b(composer)
            val titleChanged = composer.f(displayRichTitle)
            var cached = composer.G()
            if (titleChanged || cached === u0.m_2.a) {
                cached = PluginRichTextParser.parse(displayRichTitle)
                composer.a0(cached)
            }
            @Suppress("UNCHECKED_CAST")
            val spans = cached as List<PluginRichTextSpan>
            val builder = o1.c_2()
            for (span in spans) {
                val fontWeight = when (span.weight) {
                    PluginRichTextSpan.Weight.REGULAR -> t1.k_2.N
                    PluginRichTextSpan.Weight.MEDIUM -> t1.k_2.O
                    PluginRichTextSpan.Weight.BOLD -> t1.k_2.Q
                }
                // DEFAULT spans use the color argument (the resolved tint), not the theme default,
                // so they follow the button's own color.
                val spanColor = if (span.color == PluginRichTextSpan.ColorRole.DEFAULT) {
                    color
                } else {
                    colorForRole(span.color, colors, darkTheme)
                }
                val styleIndex = builder.f(
                    o1.A_2(
                        spanColor, 0L, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null,
                        65530
                    )
                )
                // The index from f is passed back to e in finally, so each style call is closed
                // even if appending the text throws.
                try {
                    builder.c(span.text)
                } finally {
                    builder.e(styleIndex)
                }
            }
            val text = builder.g()
            composer.p(false)
            val style: H_2 = (composer.k(d4_2.a) as c4_2).k
            V3_2.c(
                text, modifier, color, 0L, null, 0L, z1.i(textAlign), 0L, 2, false, 2, 0, null, null, style, composer,
                ((dirty shr 6) and 0x70) or (dirty and 0x380) or ((dirty shl 24) and 0x70000000), 3120, 120312
            )
            composer.p(false)
        } else {
            composer.R(-455129578)
            // A null plain title is drawn as empty text, not skipped.
            val displayTitle = button.displayTitle
            val title = displayTitle ?: ""
            val style = H_2.a(
                (composer.k(d4_2.a) as c4_2).k, 0L, 0L, t1.k_2.O, null, null, 0L, 0L, null, 16777211
            )
            V3_2.b(
                title, modifier, color, 0L, null, null, 0L, null, z1.i(textAlign), 0L, 2, false, 2, 0, style,
                composer,
                ((dirty shr 6) and 0x70) or (dirty and 0x380) or ((dirty shl 24) and 0x70000000), 3120, 54776
            )
            composer.p(false)
        }
    }
    val scope = composer.r()
    if (scope != null) {
        scope.updateScope(ButtonTitleRecompose(button, textAlign, color, modifier, changed))
    }
}

/**
 * Maps a button icon enum to a vector. Only DASH is built here, from a 24 by 24 path named
 * "Filled.Remove", and the rest come from their own providers.
 */
fun buttonIconVector(icon: PluginButton.ButtonIcon): T0.f_2 {
    return when (icon) {
        PluginButton.ButtonIcon.CHECK -> a3_2.a()
        PluginButton.ButtonIcon.CROSS -> g3_2.a()
        PluginButton.ButtonIcon.DASH -> {
            // The first DASH request builds the vector and stores it in g4_2.a, and later requests
            // return that same instance while it stays set.
            val cached = g4_2.a
            if (cached != null) {
                cached
            } else {
                // Builds and caches the filled "remove" vector
                val builder = T0.e_2("Filled.Remove", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = T0.H_2.a
                val fill = S_2(u_2.b)
                val path = ArrayList<Any>(32)
                path.add(T0.n_2(19.0f, 13.0f))
                path.add(T0.l_2(5.0f))
                path.add(T0.z_2(-2.0f))
                path.add(T0.t_2(14.0f))
                path.add(T0.z_2(2.0f))
                path.add(T0.j_2.c)
                T0.e_2.b(builder, path, 0, fill, 14336)
                val vector = builder.c()
                g4_2.a = vector
                vector
            }
        }
        PluginButton.ButtonIcon.PLUS -> K2_2.a()
    }
}

/**
 * Returns the role color for the button's color when it is set and not DEFAULT, and fallback
 * otherwise. For example, WARNING in dark theme gives WarningColorDark, and a null color gives
 * fallback unchanged.
 */
fun resolveButtonColor(button: PluginButton, fallback: androidx.compose.ui.graphics.Color, composer: u0.p_2): androidx.compose.ui.graphics.Color {
    composer.R(749138829)
    val color = button.color
    // Both the null and DEFAULT cases take the fallback path, so callers control the default look.
    if (color != null && color != PluginRichTextSpan.ColorRole.DEFAULT) {
        val resolved = colorForRole(color, composer.k(d0_2.a) as b0_2, G2.c_2.b(composer))
        composer.p(false)
        return resolved
    }
    composer.p(false)
    return fallback
}

/**
 * Maps a color role to a concrete color. Four roles come from theme fields and SUCCESS and WARNING
 * come from the fixed light or dark constants above, chosen by darkTheme.
 */
fun colorForRole(role: PluginRichTextSpan.ColorRole, colors: b0_2, darkTheme: Boolean): androidx.compose.ui.graphics.Color {
    return when (role) {
        // resolveButtonColor and ButtonTitle both handle DEFAULT before calling, so this branch is
        // reached only by other direct calls.
        PluginRichTextSpan.ColorRole.DEFAULT -> colors.q
        PluginRichTextSpan.ColorRole.MUTED -> colors.s
        PluginRichTextSpan.ColorRole.ACCENT -> colors.a
        // SUCCESS and WARNING ignore colors entirely, so changing the theme does not change them.
        PluginRichTextSpan.ColorRole.SUCCESS -> if (darkTheme) SuccessColorDark else SuccessColor
        PluginRichTextSpan.ColorRole.WARNING -> if (darkTheme) WarningColorDark else WarningColor
        PluginRichTextSpan.ColorRole.DANGER -> colors.w
    }
}
