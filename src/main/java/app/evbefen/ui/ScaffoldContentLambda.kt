/*
 * Supplies the body of a scaffold for one of three screens, chosen by variant. Variants 0 and 2
 * pass the padding and captured states to P6.a with a LazyListContentLambda2, mirroring its
 * variant 0 and variant 1 constructors. Variant 1 builds a settings column inline: rows first,
 * then Account, About and Danger Zone sections. Each branch first merges the padding into the
 * changed bits and may skip all output. target, host and extra carry a different object in each
 * variant and are cast back in the matching branch.
 */
package app.evbefen.ui
import u0.*

import android.content.Context
import app.evbefen.i18n.Localizer
import app.evbefen.viewmodels.ShareViewModel
import app.evbefen.viewmodels.UpdatesViewModel
import app.passwords.SettingsRowLambda
import screens.P6
import screens.o6
import t3.I3_2
import t3.X3_2
import t3.z4_2
import kotlin.jvm.internal.Lambda
import j2.*
import r0.w
import j2.*

@Suppress("restriction", "jvm_name")
class ScaffoldContentLambda : Lambda<Any?>, Function3<Any?, Any?, Any?, Any?> {

    // The navController constructor sets 1, the UpdatesViewModel constructor sets 0 and the
    // ShareViewModel constructor sets 2. Any value other than 0 or 1 falls to the share branch.
    val variant: Int
    // Holds the UpdatesViewModel in variant 0, the j2.F_2 navController in variant 1 and the
    // ShareViewModel in variant 2.
    val target: Any?
    val primaryState: u0.W_2<*>
    val secondaryState: u0.W_2<*>
    val tertiaryState: u0.W_2<*>
    // host is the Context in variants 0 and 1 and the recipients state in variant 2. extra is, in
    // the same variant order, the H5.e_2 scope, the g1.S0_2 handler or the footer state.
    val host: Any?
    val extra: Any?
    val fourthState: u0.W_2<*>
    val fifthState: u0.W_2<*>

    constructor(
        primaryState: u0.W_2<*>,
        context: Context,
        secondaryState: u0.W_2<*>,
        navController: j2.F_2,
        tertiaryState: u0.W_2<*>,
        fourthState: u0.W_2<*>,
        handler: g1.S0_2,
        fifthState: u0.W_2<*>,
    ) : super(3) {
        variant = 1
        this.primaryState = primaryState
        host = context
        this.secondaryState = secondaryState
        target = navController
        this.tertiaryState = tertiaryState
        this.fourthState = fourthState
        extra = handler
        this.fifthState = fifthState
    }

    constructor(
        viewModel: UpdatesViewModel,
        primaryState: u0.W_2<*>,
        secondaryState: u0.W_2<*>,
        tertiaryState: u0.W_2<*>,
        context: Context,
        scope: H5.e_2,
        fourthState: u0.W_2<*>,
        fifthState: u0.W_2<*>,
    ) : super(3) {
        variant = 0
        target = viewModel
        this.primaryState = primaryState
        this.secondaryState = secondaryState
        this.tertiaryState = tertiaryState
        host = context
        extra = scope
        this.fourthState = fourthState
        this.fifthState = fifthState
    }

    constructor(
        primaryState: u0.W_2<*>,
        secondaryState: u0.W_2<*>,
        tertiaryState: u0.W_2<*>,
        viewModel: ShareViewModel,
        fourthState: u0.W_2<*>,
        fifthState: u0.W_2<*>,
        recipientsState: u0.W_2<*>,
        footerState: u0.W_2<*>,
    ) : super(3) {
        variant = 2
        this.primaryState = primaryState
        this.secondaryState = secondaryState
        this.tertiaryState = tertiaryState
        target = viewModel
        this.fourthState = fourthState
        this.fifthState = fifthState
        host = recipientsState
        extra = footerState
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val paddingValues = p1 as b0.f0_2
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                // If changed has none of the bits in 0xe set, 4 is ORed in when
                // composer.f(paddingValues) is true and 2 otherwise. For example, changed 0 with f
                // false gives dirty 2. Otherwise changed is kept as is.
                val dirty = if ((changed and 0xe) == 0) changed or (if (!composer.f(paddingValues)) 2 else 4) else changed
                // Output is skipped only when dirty masked with 0x5b equals 18 and composer.x() is
                // true. Dirty 18 qualifies; dirty 2 masks to 2 and always builds the list.
                if ((dirty and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val modifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.c, paddingValues)
                    val spacing = 16f
                    // 16f on every side, the same value used for the item spacing.
                    val contentPadding = b0.g0_2(spacing, spacing, spacing, spacing)
                    b0.k_2.a
                    val arrangement = b0.h_2(spacing)
                    val scope = extra as H5.e_2
                    val viewModel = target as UpdatesViewModel
                    val context = host as Context
                    P6.a(24960, 234, null, modifier, null, arrangement, contentPadding, null,
                        LazyListContentLambda2(viewModel, primaryState, secondaryState, tertiaryState, context, scope, fourthState, fifthState), composer, false)
                }
            }
            1 -> {
                val paddingValues = p1 as b0.f0_2
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) changed or (if (!composer.f(paddingValues)) 2 else 4) else changed
                if ((dirty and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val baseModifier = G0.m_2.a
                    val scrolled = o6.b(androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.c, paddingValues), o6.a(composer))
                    val spacing = 16f
                    val padded = androidx.compose.foundation.layout.b_2.i(scrolled, spacing)
                    b0.k_2.a
                    val columnPolicy = b0.u_2.a(b0.h_2(24f), G0.b_2.W, composer, 6)
                    // Read before the node setup so that the later comparison with composer.G()
                    // can detect a change.
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = G0.a_2.c(padded, composer)
                    val factory = f1.j_2.b
                    composer.U()
                    // composer.O decides between composer.l(factory) and composer.d0(). The T
                    // calls and the key hash check that follow run either way.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, f1.j_2.f, composer)
                    u0.d_2.T(locals, f1.j_2.e, composer)
                    val setKeyHash = f1.j_2.g
                    // Runs when composer.O is true or when composer.G() no longer equals the hash
                    // read earlier.
                    if (composer.O || composer.G() != keyHash) {
                        A.e_2.u(keyHash, composer, keyHash, setKeyHash)
                    }
                    u0.d_2.T(materialized, f1.j_2.d, composer)
                    val context = host as Context
                    // Section content is emitted from here until composer.p(true), in this order:
                    // rows over primaryState, the Account header and rows, the About header and
                    // rows, then the Danger Zone header and one row over fifthState.
                    s3.z0_2.e(false, C0.c_2.b(-1747612351, SettingsRowLambda(primaryState, 9, context), composer), composer, 48, 1)
                    s3.z0_2.f(X3_2.a(), Localizer.translate("Account", composer), 0L, composer, 0, 4)
                    val navController = target as j2.F_2
                    s3.z0_2.e(false, C0.c_2.b(526066360, AccountSectionContent(secondaryState, navController, tertiaryState, fourthState), composer), composer, 48, 1)
                    s3.z0_2.f(I3_2.a(), Localizer.translate("About", composer), 0L, composer, 0, 4)
                    val handler = extra as g1.S0_2
                    s3.z0_2.e(false, C0.c_2.b(1792137145, AboutSectionContent(navController, handler, context), composer), composer, 48, 1)
                    // Unlike the other headers, this one passes a value read from
                    // composer.k(r0.d0_2.a) instead of 0L, and 0 instead of 4 as its last
                    // argument.
                    s3.z0_2.f(z4_2.a(), Localizer.translate("Danger Zone", composer), (composer.k(r0.d0_2.a) as r0.b0_2).w, composer, 0, 0)
                    // Only this section passes true first and 54 instead of 48.
                    s3.z0_2.e(true, C0.c_2.b(-1236759366, SettingsRowLambda(fifthState, 10, navController), composer), composer, 54, 0)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(baseModifier, spacing), composer)
                    composer.p(true)
                }
            }
            else -> {
                val paddingValues = p1 as b0.f0_2
                val composer = p2 as u0.p_2
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) changed or (if (!composer.f(paddingValues)) 2 else 4) else changed
                if ((dirty and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // Unlike variant 0, 16f goes through b_2.k on the modifier. P6.a then gets
                    // null in place of content padding, and the arrangement uses 12f.
                    val modifier = androidx.compose.foundation.layout.b_2.k(
                        androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.c, paddingValues), 16f, 0.0f, 2)
                    b0.k_2.a
                    val arrangement = b0.h_2(12f)
                    val shareViewModel = target as ShareViewModel
                    val recipientsState = host as u0.W_2<Any?>
                    val footerState = extra as u0.W_2<Any?>
                    P6.a(24576, 238, null, modifier, null, arrangement, null, null,
                        LazyListContentLambda2(primaryState, secondaryState, tertiaryState, shareViewModel, fourthState, fifthState, recipientsState, footerState), composer, false)
                }
            }
        }
        return Unit
    }
}
