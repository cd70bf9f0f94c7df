/*
 * Draws item rows for LabeledValue, BkupInfo, ChangelogEntry, EventItem, ShareRecent, Plugin and
 * ApItem values, and builds cached modifiers, measure blocks and click elements, all behind one
 * three-argument function object. invoke picks a body by index, hands it the three call arguments
 * unchanged, and casts captured to the type that body expects. A wrong pairing of index and
 * captured fails with ClassCastException at that cast. The row bodies all repeat one node sequence
 * on the composer and must keep its open and close calls balanced. minSizeModifier builds a second
 * instance with index 11 around a mutable size holder, and that instance reads the holder at
 * measure time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui3
import A.*
import u0.*

import G0.j
import A1.b
import A1.r
import A1.K
import A1.a
import A1.h
import A1.i
import A1.j
import A1.k
import A1.d
import A1.e
import d1.K
import d1.L
import d1.a
import d1.h0
import d1.M
import o1.a
import t1.b
import T0.c
import g1.a
import Z0.a
import Z0.d
import Z0.c
import o1.c
import o1.d
import o1.e
import o1.f
import t1.a
import i0.c
import androidx.compose.foundation.layout.LayoutWeightElement

import app.evbefen.models.ApItem
import app.evbefen.models.ChangelogEntry
import app.evbefen.models.Plugin
import app.evbefen.models.ShareRecent
import app.evbefen.services.BkupInfo

import model.EventItem
import model.LabeledValue

import r0.D3_2
import r0.J3_2
import r0.X3_2
import r0.e4_2
import r0.f4_2

import app.evbefen.ui6.P4_2
import app.evbefen.ui6.a5_2

import t3.E3_2
import t3.a4_2
import t3.h3_2
import t3.r4_2
import t3.t3_2
import b0.a
import r0.C
import r0.a
import r0.b
import r0.h
import r0.k
import r0.l
import r0.n
import r0.q
import r0.s
import r0.w
import b0.a

/**
 * Shared three-argument lambda: [index] selects which body runs and [captured] is the value it closes over.
 */
class ComposeContentLambda(
    @JvmField val index: Int,
    @JvmField val captured: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(3),
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * Lays out a full-width row padded by 12f: a 20f icon tinted with the primary colour, a 12f
     * spacer, then a column holding a title and an optional subtitle taken from the captured
     * LabeledValue. The composer arrives as o2 and the changed flags as o3; o is not read.
     */
    private fun namedItemCard(o: Any?, o2: Any?, o3: Any?): Any? {
        val composer = o2 as u0.o_2
        val changed = (o3 as Number).toInt()
        // The body is skipped only when changed masked with 0x51 equals exactly 16 and
        // composer.x() returns true, and then only composer.K() runs. For example, changed 16
        // gives 16 and can skip, changed 17 gives 17, and changed 80 gives 80, so both of those
        // always draw.
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            val modifier = G0.m_2.a
            val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            val padding = 12f
            val rowModifier = androidx.compose.foundation.layout.b_2.i(fullWidth, padding)
            val verticalAlignment = G0.b_2.U
            // The 48 passed here is a flags argument to b0.k0_2.b together with the horizontal
            // arrangement b0.k_2.a and the vertical alignment G0.b_2.U. The column built later
            // uses b0.u_2.a with 0 instead.
            val rowPolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
            // The key hash and locals are read before composer.U() because the setters below
            // compare against and write these exact values. Moving these reads after U() would
            // pair them with the node that U() starts.
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = G0.a_2.c(rowModifier, composer)
            val constructor = f1.j_2.b
            // Node creation depends on composer.O: when it is set, composer.l(constructor) runs,
            // otherwise composer.d0() runs. Each composer.U() in this file is matched later by one
            // composer.p(true), so adding or removing a nested node means adjusting both.
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            val setPolicy = f1.j_2.f
            u0.d_2.T(rowPolicy, setPolicy, composer)
            val setLocals = f1.j_2.e
            u0.d_2.T(rowLocals, setLocals, composer)
            val setKeyHash = f1.j_2.g
            // The key hash is written only when composer.O is set or when the value stored on the
            // composer differs from rowKeyHash. The policy, locals and modifier are always passed
            // through u0.d_2.T.
            if (composer.O || composer.G() != rowKeyHash) {
                A.e_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = f1.j_2.d
            u0.d_2.T(rowMaterialized, setModifier, composer)
            val icon = r4_2.a()
            val colorScheme = r0.e0_2.a
            val primary = (composer.k(colorScheme) as r0.c0_2).a
            r0.Y0_2.a(icon, null, androidx.compose.foundation.layout.c_2.k(modifier, 20f), primary, composer, 432, 0)
            // padding is reused here as the width of the gap between icon and column, so changing
            // it moves both the outer padding and this gap.
            b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, padding), composer)
            val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = G0.a_2.c(modifier, composer)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            u0.d_2.T(columnPolicy, setPolicy, composer)
            u0.d_2.T(columnLocals, setLocals, composer)
            if (composer.O || composer.G() != columnKeyHash) {
                A.e_2.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            u0.d_2.T(columnMaterialized, setModifier, composer)
            // The title falls back to the value when the label is blank. For example, label ""
            // with value "42" makes "42" the title, and because labelBlank is true the subtitle
            // check below fails and only one line is drawn.
            val entry = captured as LabeledValue
            val label = entry.label
            val labelBlank = B5.p_2.i(label)
            var text = entry.value
            val title = if (labelBlank) text else label
            val typography = f4_2.a
            val titleStyle = (composer.k(typography) as e4_2).k
            X3_2.b(title, null, 0L, 0L, t1.k_2.O, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 65502)
            val prefixLabel = entry.label
            // Drop a leading "label:" from the value so the subtitle does not repeat the title
            if (!B5.p_2.i(prefixLabel) && B5.p_2.n(text, prefixLabel + ":", false)) {
                text = B5.h_2.U(B5.h_2.E(text, prefixLabel + ":")).toString()
            }
            // This key starts a group around the optional subtitle. composer.p(false) closes it
            // whether or not the subtitle was drawn, so the group count stays the same across
            // recompositions.
            composer.R(-1694700971)
            // The subtitle is left out when the label is blank, since the value is then the title,
            // or when what remains of the value equals the label, which is then the title.
            if (!labelBlank && !B5.p_2.i(text) && text != prefixLabel) {
                val subtitleStyle = (composer.k(typography) as e4_2).l
                X3_2.b(text, null, (composer.k(colorScheme) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0,
                    0, 65530)
            }
            // The closing order mirrors the opening order: p(false) for the subtitle group, then
            // p(true) for the column and p(true) for the row. Reordering these would close the row
            // before its column.
            composer.p(false)
            composer.p(true)
            composer.p(true)
        }
        return Unit
    }

    /**
     * Builds a layout modifier that enforces a minimum size computed from the captured text style.
     * A resolved style, a typeface state and a mutable size holder are each kept on the composer
     * slot and reused while their inputs are unchanged. The measure block is itself a
     * ComposeContentLambda with index 11, so branch 11 of invoke does the actual measuring.
     */
    private fun minSizeModifier(o: Any?, o2: Any?, o3: Any?): Any? {
        val composer = o2 as u0.o_2
        composer.Q(1582736677)
        val density = composer.k(g1.n0.f) as A1.b_2
        val fontResolver = composer.k(g1.n0.i) as t1.d_2
        val layoutDirection = composer.k(g1.n0.l) as A1.k_2
        val style = captured as o1.H_2
        // The non-short-circuit or makes both composer.f calls run on every pass. Switching to ||
        // would skip the second call whenever the first returns true.
        val styleChanged = composer.f(style) or composer.f(layoutDirection)
        var resolvedStyle = composer.G()
        val empty = u0.l_2.a
        // A slot holding u0.l_2.a counts as empty, so the first pass always computes a value and
        // stores it with composer.a0. Later passes recompute only when composer.f reported a
        // change.
        if (styleChanged || resolvedStyle === empty) {
            resolvedStyle = v5.a_2.a(style, layoutDirection)
            composer.a0(resolvedStyle)
        }
        val textStyle = resolvedStyle as o1.H_2
        val fontChanged = composer.f(fontResolver) or composer.f(textStyle)
        var typefaceState = composer.G()
        if (fontChanged || typefaceState === empty) {
            val spanStyle = textStyle.a
            val fontFamily = spanStyle.f
            val weight = spanStyle.c
            // Missing span fields get fixed fallbacks before the font lookup: a null weight
            // becomes t1.k_2.N, a null style becomes 0 and a null synthesis becomes 1. For
            // example, a span with only a font family asks fontResolver for (family, t1.k_2.N, 0,
            // 1).
            val fontWeight = weight ?: t1.k_2.N
            val fontStyle = spanStyle.d
            val styleValue = if (fontStyle != null) fontStyle.a else 0
            val synthesis = spanStyle.e
            val synthesisValue = if (synthesis != null) synthesis.a else 1
            typefaceState = (fontResolver as t1.e_2).b(fontFamily, fontWeight, styleValue, synthesisValue)
            composer.a0(typefaceState)
        }
        val typeface = typefaceState as u0.N0_2<Any?>
        // The holder is created only while the slot is empty. After that the same D0_2 object is
        // kept and its fields a through f are overwritten in place, never replaced.
        var sizeHolder = composer.G()
        if (sizeHolder === empty) {
            val typefaceValue = typeface.value
            val minSize = app.evbefen.ui5.D0_2()
            sizeHolder = minSize
            minSize.a = layoutDirection
            minSize.b = density
            minSize.c = fontResolver
            minSize.d = style
            minSize.e = typefaceValue
            minSize.f = i0.s0_2.b(style, density, fontResolver)
            composer.a0(sizeHolder)
        }
        val minSize = sizeHolder as app.evbefen.ui5.D0_2
        val typefaceValue = typeface.value
        // Recompute the minimum size only when one of its inputs changed
        if (layoutDirection !== minSize.a || density != minSize.b || fontResolver != minSize.c
            || textStyle != minSize.d || typefaceValue != minSize.e) {
            // layoutDirection is compared by identity, while density, fontResolver, textStyle and
            // the typeface value are compared with equals. Any single mismatch refreshes all five
            // stored inputs and recomputes f from textStyle.
            minSize.a = layoutDirection
            minSize.b = density
            minSize.c = fontResolver
            minSize.d = textStyle
            minSize.e = typefaceValue
            minSize.f = i0.s0_2.b(textStyle, density, fontResolver)
        }
        val modifier = G0.m_2.a
        // The measure block is rebuilt only when composer.h(minSize) reports a change or the slot
        // is empty. It holds minSize itself rather than a copy of f, so the in-place updates above
        // reach branch 11 on its next measure without rebuilding.
        val sizeChanged = composer.h(minSize)
        var measure = composer.G()
        if (sizeChanged || measure === empty) {
            measure = ComposeContentLambda(11, minSize)
            composer.a0(measure)
        }
        // The result of G0.m_2.a combined with the measure block is returned. The composer.Q group
        // opened at the start is closed with p(false) just before returning.
        val result = androidx.compose.ui.layout.a_2.b(modifier, measure as Function3<Any?, Any?, Any?, Any?>)
        composer.p(false)
        return result
    }

    /**
     * Builds a modifier from the incoming modifier o by attaching an A2.D_2 made of a center
     * function, the number 20 and a size callback, with captured read as an m0.Q_2. The center
     * function and the size callback both receive the same magnifierSize holder, created once with
     * A1.j_2.Zero and u0.P_2.P. The center function is rebuilt when the manager changes, and the
     * callback when density changes.
     */
    private fun textFieldMagnifier(o: Any?, o2: Any?, o3: Any?): Any? {
        val modifier = o as G0.p_2
        val composer = o2 as u0.o_2
        composer.Q(-1914520728)
        val density = composer.k(g1.n0.f) as A1.b_2
        var sizeHolder = composer.G()
        val empty = u0.l_2.a
        if (sizeHolder === empty) {
            sizeHolder = u0.d_2.M(A1.j_2.Zero, u0.P_2.P)
            composer.a0(sizeHolder)
        }
        val magnifierSize = sizeHolder as u0.V_2<Any?>
        val manager = captured as m0.Q_2
        val managerChanged = composer.h(manager)
        var centerHolder = composer.G()
        if (managerChanged || centerHolder === empty) {
            // The 4 here and the 1 passed to m0.W_2 below are the only values that differ from
            // selectionMagnifier, which passes 5 and 3. They are forwarded unchanged to those
            // constructors.
            centerHolder = i0.q_2(manager, 4, magnifierSize)
            composer.a0(centerHolder)
        }
        val center = centerHolder as Function0<Any?>
        val densityChanged = composer.f(density)
        var sizeUpdater = composer.G()
        if (densityChanged || sizeUpdater === empty) {
            sizeUpdater = m0.W_2(density, magnifierSize, 1)
            composer.a0(sizeUpdater)
        }
        val onSizeChanged = sizeUpdater as Function1<Any?, Any?>
        val defaultSpec = m0.L_2.a
        // defaultSpec is read but not passed on. Only center, 20 and onSizeChanged go into A2.D_2,
        // and the result is appended to the incoming modifier.
        val result = G0.a_2.a(modifier, A2.D_2(center, 20, onSizeChanged))
        composer.p(false)
        return result
    }

    /**
     * Works the same way as textFieldMagnifier, but captured is read as an m0.h0_2 and the
     * constants 5 and 3 replace 4 and 1. Both methods open a composer.Q group with their own key
     * and close it with p(false).
     */
    private fun selectionMagnifier(o: Any?, o2: Any?, o3: Any?): Any? {
        val modifier = o as G0.p_2
        val composer = o2 as u0.o_2
        composer.Q(1980580247)
        val density = composer.k(g1.n0.f) as A1.b_2
        var sizeHolder = composer.G()
        val empty = u0.l_2.a
        if (sizeHolder === empty) {
            sizeHolder = u0.d_2.M(A1.j_2.Zero, u0.P_2.P)
            composer.a0(sizeHolder)
        }
        val magnifierSize = sizeHolder as u0.V_2<Any?>
        val manager = captured as m0.h0_2
        val managerChanged = composer.h(manager)
        var centerHolder = composer.G()
        if (managerChanged || centerHolder === empty) {
            centerHolder = i0.q_2(manager, 5, magnifierSize)
            composer.a0(centerHolder)
        }
        val center = centerHolder as Function0<Any?>
        val densityChanged = composer.f(density)
        var sizeUpdater = composer.G()
        if (densityChanged || sizeUpdater === empty) {
            sizeUpdater = m0.W_2(density, magnifierSize, 3)
            composer.a0(sizeUpdater)
        }
        val onSizeChanged = sizeUpdater as Function1<Any?, Any?>
        val defaultSpec = m0.L_2.a
        val result = G0.a_2.a(modifier, A2.D_2(center, 20, onSizeChanged))
        composer.p(false)
        return result
    }

    /**
     * Builds an indicator modifier from the captured D3_2. Its width (field b) and offset (field
     * a) are each animated through V.g_2.a with the same spec J3_2.a. The modifier fills the
     * width, is aligned with G0.b_2.Q, and is shifted by a lambda that reads the animated offset.
     */
    private fun tabIndicatorModifier(o: Any?, o2: Any?, o3: Any?): Any? {
        val modifier = o as G0.p_2
        val composer = o2 as u0.o_2
        composer.Q(-1541271084)
        val position = captured as D3_2
        val targetWidth = position.b
        val spec = J3_2.a
        val animatedWidth = V.g_2.a(targetWidth, spec, composer, 0)
        val animatedOffset = V.g_2.a(position.a, spec, composer, 0)
        val wrapped = androidx.compose.foundation.layout.c_2.r(androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
            G0.b_2.Q)
        // The offset lambda is rebuilt only when composer.f reports that the animated offset
        // object changed. A change in the animated value alone does not rebuild it, since the
        // lambda holds the object rather than a number.
        val offsetChanged = composer.f(animatedOffset)
        var offsetLambda = composer.G()
        if (offsetChanged || offsetLambda === u0.l_2.a) {
            offsetLambda = r0.X1_2(animatedOffset, 1)
            composer.a0(offsetLambda)
        }
        // The width applied last comes from animatedWidth.value read during this call. The offset,
        // by contrast, is read inside the lambda made by r0.X1_2.
        val result = androidx.compose.foundation.layout.c_2.o(androidx.compose.foundation.layout.b_2.g(wrapped, offsetLambda as Function1<Any?, Any?>),
            (animatedWidth.value as A1.e_2).K)
        composer.p(false)
        return result
    }

    /**
     * Draws into a row scope passed as o: an 18f icon, the "File Access Scope" label, a weighted
     * spacer, then the scope count from the captured ApItem.
     */
    private fun fileAccessScopeButton(o: Any?, o2: Any?, o3: Any?): Any? {
        val rowScope = o as b0.n0
        val composer = o2 as u0.o_2
        val changed = (o3 as Number).toInt()
        // When the low bits (changed and 0xe) are zero, 4 or 2 is merged in depending on
        // composer.f(rowScope) before testing the 0x5b mask against 18. For example, changed 16
        // with composer.f false becomes 18, which can skip; changed 0 becomes 2, which always
        // draws.
        if (((if ((changed and 0xe) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed) and 0x5b) == 18 && composer.x()) {
            composer.K()
        } else {
            val icon = r4_2.a()
            val modifier = G0.m_2.a
            r0.Y0_2.a(icon, null, androidx.compose.foundation.layout.c_2.k(modifier, 18f), 0L, composer, 432, 8)
            X3_2.b(r2.m_2.o(modifier, 6f, composer, "File Access Scope", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, composer, 0, 0, 131070)
            // rowScope.a(modifier, 1.0f) gives the spacer weight 1.0f, which pushes the scope text
            // to the far end of the row.
            b0.c_2.b(rowScope.a(modifier, 1.0f), composer)
            composer.R(-1162601430)
            val item = captured as ApItem
            // A null scope shows the text from I2.a_2.b("All", composer); otherwise the number of
            // entries is shown. For example, a scope with three entries shows "3", and an empty
            // one shows "0", not "All".
            val scopeText = if (item.scope == null) I2.a_2.b("All", composer) else item.scope!!.size.toString()
            composer.p(false)
            val style = (composer.k(f4_2.a) as e4_2).n
            X3_2.b(scopeText, null, (composer.k(r0.e0_2.a) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer,
                0, 0, 65530)
        }
        return Unit
    }

    /**
     * Unless the same 0x51 / 16 skip test applies, makes a single r0.E2_2.g call. It passes y2.t_2
     * built from 1 and the captured H5.e_2, with z2.d_2.c as the fifth argument.
     */
    private fun topBarActions(o: Any?, o2: Any?, o3: Any?): Any? {
        val composer = o2 as u0.o_2
        val changed = (o3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            r0.E2_2.g(y2.t_2(1, captured as H5.e_2), null, false, null, z2.d_2.c, composer, 196608, 30)
        }
        return Unit
    }

    /**
     * Dispatches on index. Branches 0 to 5, 6 and 16 to 17 and the default branch return Unit
     * after drawing. 7 and 11 return the result of scope.h0. 9, 10 and 12 to 15 return a modifier
     * or element, and 8 returns Unit.
     */
    override fun invoke(o: Any?, o2: Any?, o3: Any?): Any? {
        // These values are read once per call and shared by the inline branches. In branch 3 shape
        // is passed as the scrim background shape and empty is the empty-slot marker, while
        // alignmentLines is used only by branches 7 and 11.
        val shape = N0.L_2.a
        val alignmentLines = h5.u_2.K
        val empty = u0.l_2.a
        val modifier = G0.m_2.a
        val unit = Unit
        val value = captured
        // Every index outside 0 to 17, negatives included, falls to the else branch, which casts
        // captured to Plugin. A caller must pair each index with the matching captured type.
        return when (index) {
            0 -> {
                val composer = o2 as u0.o_2
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Branch 0 draws one line of resend text from a u0.Z countdown. A positive
                    // countdown.f() selects the formatted "Resend (%ds)" text with that value as
                    // its argument, for example 12; zero or a negative value selects plain
                    // "Resend".
                    val countdown = value as u0.Z
                    val label: String
                    if (countdown.f() > 0) {
                        // Each label path opens its own group key (214205441 here, 214205475
                        // inside the r2.m_2.e call), so the two texts never share group state when
                        // the countdown reaches zero.
                        composer.R(214205441)
                        label = I2.a_2.c("Resend (%ds)", arrayOf<Any?>(countdown.f()), composer)
                        composer.p(false)
                    } else {
                        label = r2.m_2.e(composer, 214205475, "Resend", composer, false)
                    }
                    X3_2.b(label, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(f4_2.a) as e4_2).l,
                        composer, 0, 0, 65534)
                }
                unit
            }
            // Branch 1 lays out a backup row from a BkupInfo: a cached 24f icon, a weighted column
            // with the creation date and "Safe ID: " line, the formatted file size, and a 20f
            // trailing icon.
            1 -> {
                val composer = o2 as u0.o_2
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val padding = 12f
                    val rowModifier = androidx.compose.foundation.layout.b_2.i(fullWidth, padding)
                    val verticalAlignment = G0.b_2.U
                    val rowPolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = G0.a_2.c(rowModifier, composer)
                    val constructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = f1.j_2.f
                    u0.d_2.T(rowPolicy, setPolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(rowLocals, setLocals, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != rowKeyHash) {
                        A.e_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(rowMaterialized, setModifier, composer)
                    // Build the folder icon once and cache it
                    var icon = t3.J3_2.a
                    if (icon == null) {
                        // The builder receives the name string, four 24.0f size values and fixed
                        // flags. The path below is a fixed list of drawing commands; any change to
                        // it alters the cached icon for every row that uses it.
                        val builder = T0.e_2("Filled.FolderZip", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = T0.H_2.a
                        val fill = N0.S_2(N0.u_2.b)
                        val path = A.x0_2()
                        path.j(20.0f, 6.0f)
                        path.g(-8.0f)
                        path.i(-2.0f, -2.0f)
                        path.f(4.0f)
                        path.c(2.9f, 4.0f, 2.01f, 4.9f, 2.01f, 6.0f)
                        path.h(2.0f, 18.0f)
                        path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.g(16.0f)
                        path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.n(8.0f)
                        path.c(22.0f, 6.9f, 21.1f, 6.0f, 20.0f, 6.0f)
                        path.a()
                        path.j(18.0f, 12.0f)
                        path.g(-2.0f)
                        path.o(2.0f)
                        path.g(2.0f)
                        path.o(2.0f)
                        path.g(-2.0f)
                        path.o(2.0f)
                        path.g(-2.0f)
                        path.o(-2.0f)
                        path.g(2.0f)
                        path.o(-2.0f)
                        path.g(-2.0f)
                        path.o(-2.0f)
                        path.g(2.0f)
                        path.o(-2.0f)
                        path.g(-2.0f)
                        path.n(8.0f)
                        path.g(2.0f)
                        path.o(2.0f)
                        path.g(2.0f)
                        path.n(12.0f)
                        path.a()
                        T0.e_2.b(builder, path.a, 0, fill, 14336)
                        icon = builder.c()
                        t3.J3_2.a = icon
                    }
                    val colorScheme = r0.e0_2.a
                    val primary = (composer.k(colorScheme) as r0.c0_2).a
                    r0.Y0_2.a(icon, null, androidx.compose.foundation.layout.c_2.k(modifier, 24f), primary, composer, 432, 0)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, padding), composer)
                    if (!(1.0f > 0.0)) {
                        val message = app.layout.G_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // The column gets a LayoutWeightElement with weight 1.0f and fill true. The
                    // date and Safe ID lines therefore take the width left after the icon, the
                    // spacers and the size text.
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE
                        else 1.0f, true)
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = G0.a_2.c(element, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, setPolicy, composer)
                    u0.d_2.T(columnLocals, setLocals, composer)
                    if (composer.O || composer.G() != columnKeyHash) {
                        A.e_2.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    u0.d_2.T(columnMaterialized, setModifier, composer)
                    // Drawing starts only after the column node is set up, so the texts below
                    // become children of the column, not of the row.
                    val info = value as BkupInfo
                    val createdText = BackupFormats.formatDate(info.createdAt)
                    val typography = f4_2.a
                    X3_2.b(createdText, null, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                        o1.H_2.a((composer.k(typography) as e4_2).k, 0L, 0L, t1.k_2.O, null, null, 0L, 0L, null, 16777211), composer,
                        0, 3120, 55294)
                    val smallGap = 4f
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, smallGap), composer)
                    // The Safe ID line is drawn in the colour s with style l, the same secondary
                    // look used by the subtitles in the other rows.
                    val safeIdText = r.r_2.d("Safe ID: ", info.safeId)
                    val safeIdStyle = (composer.k(typography) as e4_2).l
                    X3_2.b(safeIdText, null, (composer.k(colorScheme) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, safeIdStyle,
                        composer, 0, 0, 65530)
                    // This p(true) ends the column. The size text, spacer and trailing icon that
                    // follow are placed in the row, and the final p(true) ends the row.
                    composer.p(true)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 8f), composer)
                    val sizeText = BackupFormats.formatFileSize(info.fileSize)
                    val sizeStyle = (composer.k(typography) as e4_2).n
                    X3_2.b(sizeText, null, (composer.k(colorScheme) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, sizeStyle,
                        composer, 0, 0, 65530)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, smallGap), composer)
                    val trailingIcon = t3_2.a()
                    // The trailing icon is tinted from colour w with 0.6f passed to N0.u_2.b,
                    // which is different from the primary tint of the leading icon.
                    val trailingTint = N0.u_2.b((composer.k(colorScheme) as r0.c0_2).w, 0.6f)
                    r0.Y0_2.a(trailingIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 20f), trailingTint, composer, 432, 0)
                    composer.p(true)
                }
                unit
            }
            // Branch 2 lays out a ChangelogEntry as a column padded by 16f. It holds a header row
            // with the version and an optional date, an 8f gap, and one bullet row for each string
            // in items.
            2 -> {
                val composer = o2 as u0.o_2
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val columnModifier = androidx.compose.foundation.layout.b_2.i(modifier, 16f)
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = G0.a_2.c(columnModifier, composer)
                    val constructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = f1.j_2.f
                    u0.d_2.T(columnPolicy, setPolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(columnLocals, setLocals, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != columnKeyHash) {
                        A.e_2.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(columnMaterialized, setModifier, composer)
                    val verticalAlignment = G0.b_2.U
                    val rowPolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = G0.a_2.c(modifier, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(rowPolicy, setPolicy, composer)
                    u0.d_2.T(rowLocals, setLocals, composer)
                    if (composer.O || composer.G() != rowKeyHash) {
                        A.e_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    u0.d_2.T(rowMaterialized, setModifier, composer)
                    val entry = value as ChangelogEntry
                    val version = entry.version
                    val typography = f4_2.a
                    // The version style copies typography field h with t1.k_2.Q swapped in. The
                    // mask 16777211 is passed to o1.H_2.a together with those arguments.
                    val versionStyle = o1.H_2.a((composer.k(typography) as e4_2).h, 0L, 0L, t1.k_2.Q, null, null, 0L, 0L, null, 16777211)
                    val colorScheme = r0.e0_2.a
                    X3_2.b(version, null, (composer.k(colorScheme) as r0.c0_2).a, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, versionStyle, composer, 0, 0, 65530)
                    composer.R(1026182722)
                    // The date and its 8f spacer are drawn only when the date string is non-empty.
                    // Group 1026182722 wraps the check so that an empty date leaves an empty group
                    // rather than none.
                    if (entry.date.length > 0) {
                        b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 8f), composer)
                        val date = entry.date
                        val dateStyle = (composer.k(typography) as e4_2).l
                        X3_2.b(date, null, (composer.k(colorScheme) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, dateStyle, composer, 0, 0, 65530)
                    }
                    composer.p(false)
                    composer.p(true)
                    val gap = 8f
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, gap), composer)
                    // Group -919998250 wraps the whole loop. An empty items list still opens and
                    // closes it, and each item adds one row node closed by its own p(true).
                    composer.R(-919998250)
                    for (line in entry.items) {
                        // Each item row gets 3f of vertical padding from b_2.k (the leading 0.0f
                        // and the mask 1), and its children are aligned with G0.b_2.T instead of
                        // the header's G0.b_2.U.
                        val itemModifier = androidx.compose.foundation.layout.b_2.k(modifier, 0.0f, 3f, 1)
                        val topAlignment = G0.b_2.T
                        val itemPolicy = b0.k0_2.b(b0.k_2.a, topAlignment, composer, 48)
                        val itemKeyHash = composer.P
                        val itemLocals = composer.m()
                        val itemMaterialized = G0.a_2.c(itemModifier, composer)
                        val itemConstructor = f1.j_2.b
                        composer.U()
                        if (composer.O) {
                            composer.l(itemConstructor)
                        } else {
                            composer.d0()
                        }
                        u0.d_2.T(itemPolicy, f1.j_2.f, composer)
                        u0.d_2.T(itemLocals, f1.j_2.e, composer)
                        val itemSetKeyHash = f1.j_2.g
                        if (composer.O || composer.G() != itemKeyHash) {
                            A.e_2.u(itemKeyHash, composer, itemKeyHash, itemSetKeyHash)
                        }
                        u0.d_2.T(itemMaterialized, f1.j_2.d, composer)
                        // The bullet is drawn in colour s, and the item text after the 8f gap uses
                        // typography field k, so a long line wraps beside the bullet, not under
                        // it.
                        X3_2.b("\u2022", null, (composer.k(r0.e0_2.a) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 6, 0, 131066)
                        b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, gap), composer)
                        X3_2.b(line, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.k(f4_2.a) as e4_2).k, composer, 0, 0, 65534)
                        composer.p(true)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                unit
            }
            // Branch 3 builds a full-size scrim from the colour C with factor 0.4f and the shared
            // shape. It attaches a click handler that calls the captured onDismiss, then draws it
            // with b0.o_2.a. There is no changed-flag skip in this branch, so it runs on every
            // call.
            3 -> {
                val composer = o2 as u0.o_2
                val scrim = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.c,
                    N0.u_2.b((composer.k(r0.e0_2.a) as r0.c0_2).C, 0.4f), shape)
                val remembered = composer.G()
                // The slot value is used as the interaction source unless it is the empty marker.
                // In that case A.e_2.h(composer) supplies one, and no composer.a0 call follows in
                // this branch.
                val interactionSource = (if (remembered === empty) A.e_2.h(composer) else remembered) as a0.k_2
                composer.R(2132703680)
                val onDismiss = value as Function0<Any?>
                val dismissChanged = composer.h(onDismiss)
                var clickHolder = composer.G()
                // The click wrapper CallbackLambda(onDismiss, 0) is rebuilt only when composer.h
                // reports that onDismiss changed. An unchanged callback therefore keeps the same
                // wrapper object.
                if (dismissChanged || clickHolder === empty) {
                    clickHolder = CallbackLambda(onDismiss, 0)
                    composer.a0(clickHolder)
                }
                val onClick = clickHolder as Function0<Any?>
                composer.p(false)
                b0.o_2.a(androidx.compose.foundation.a_2.c(scrim, interactionSource, null, false, null, onClick, 28), composer, 0)
                unit
            }
            // Branch 4 lays out an EventItem row. A 40f box clipped with h0.e_2.a shows the kind
            // icon on a kind-coloured background, followed by a weighted column with the title and
            // a meta row holding the kind badge and the formatted time.
            4 -> {
                val composer = o2 as u0.o_2
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val padding = 12f
                    val rowModifier = androidx.compose.foundation.layout.b_2.i(fullWidth, padding)
                    val verticalAlignment = G0.b_2.U
                    val rowPolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = G0.a_2.c(rowModifier, composer)
                    val constructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = f1.j_2.f
                    u0.d_2.T(rowPolicy, setPolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(rowLocals, setLocals, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != rowKeyHash) {
                        A.e_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(rowMaterialized, setModifier, composer)
                    val iconClip = a5_2.a(androidx.compose.foundation.layout.c_2.k(modifier, 40f), h0.e_2.a)
                    val event = value as EventItem
                    // The background uses the kind colour with 0.15f passed to N0.u_2.b, while the
                    // 22f icon inside uses the same kind colour unchanged, so the two always match
                    // per kind.
                    val iconBackground = androidx.compose.foundation.a_2.a(iconClip, N0.u_2.b(EventStyles.kindColor(event.kind, composer), 0.15f), shape)
                    val boxPolicy = b0.o_2.e(G0.b_2.O, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = G0.a_2.c(iconBackground, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(boxPolicy, setPolicy, composer)
                    u0.d_2.T(boxLocals, setLocals, composer)
                    if (composer.O || composer.G() != boxKeyHash) {
                        A.e_2.u(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    u0.d_2.T(boxMaterialized, setModifier, composer)
                    val kind = event.kind
                    val kindIcon = EventStyles.kindIcon(kind, composer)
                    val kindTint = EventStyles.kindColor(kind, composer)
                    r0.Y0_2.a(kindIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 22f), kindTint, composer, 432, 0)
                    // This p(true) ends the icon box before the spacer. Without it, the spacer and
                    // column would be nested inside the 40f box.
                    composer.p(true)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, padding), composer)
                    if (!(1.0f > 0.0)) {
                        val message = app.layout.G_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE
                        else 1.0f, true)
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = G0.a_2.c(element, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, setPolicy, composer)
                    u0.d_2.T(columnLocals, setLocals, composer)
                    if (composer.O || composer.G() != columnKeyHash) {
                        A.e_2.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    u0.d_2.T(columnMaterialized, setModifier, composer)
                    val typography = f4_2.a
                    val titleStyle = o1.H_2.a((composer.k(typography) as e4_2).h, 0L, 0L, t1.k_2.P, null, null, 0L, 0L, null, 16777211)
                    val colorScheme = r0.e0_2.a
                    val titleColor = (composer.k(colorScheme) as r0.c0_2).q
                    X3_2.b(event.title, null, titleColor, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, titleStyle, composer, 0, 3120,
                        55290)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 4f), composer)
                    // The meta row uses b0.h_2(8f) as its arrangement and passes 54 as the flags,
                    // instead of the 48 used with b0.k_2.a in the other rows.
                    val metaPolicy = b0.k0_2.b(b0.h_2(8f), verticalAlignment, composer, 54)
                    val metaKeyHash = composer.P
                    val metaLocals = composer.m()
                    val metaMaterialized = G0.a_2.c(modifier, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(metaPolicy, setPolicy, composer)
                    u0.d_2.T(metaLocals, setLocals, composer)
                    if (composer.O || composer.G() != metaKeyHash) {
                        A.e_2.u(metaKeyHash, composer, metaKeyHash, setKeyHash)
                    }
                    u0.d_2.T(metaMaterialized, setModifier, composer)
                    EventStyles.kindBadge(kind, composer, 0)
                    val timeText = EventStyles.formatTime(event.time)
                    val timeStyle = (composer.k(typography) as e4_2).l
                    X3_2.b(timeText, null, (composer.k(colorScheme) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, timeStyle,
                        composer, 0, 0, 65530)
                    // The three p(true) calls end the meta row, the column and the outer row, in
                    // that order.
                    composer.p(true)
                    composer.p(true)
                    composer.p(true)
                }
                unit
            }
            // Branch 5 lays out a ShareRecent row: a 20f leading icon, a weighted column with a
            // title line and the safe ID, and a trailing icon tinted with the primary colour.
            5 -> {
                val composer = o2 as u0.o_2
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.c_2.d(modifier,
                        1.0f), 12f)
                    val verticalAlignment = G0.b_2.U
                    val rowPolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = G0.a_2.c(rowModifier, composer)
                    val constructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = f1.j_2.f
                    u0.d_2.T(rowPolicy, setPolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(rowLocals, setLocals, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != rowKeyHash) {
                        A.e_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(rowMaterialized, setModifier, composer)
                    val leadingIcon = a4_2.a()
                    val iconModifier = androidx.compose.foundation.layout.c_2.k(modifier, 20f)
                    val colorScheme = r0.e0_2.a
                    r0.Y0_2.a(leadingIcon, null, iconModifier, (composer.k(colorScheme) as r0.c0_2).s, composer, 432, 0)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 8f), composer)
                    if (!(1.0f > 0.0)) {
                        val message = app.layout.G_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE
                        else 1.0f, true)
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = G0.a_2.c(element, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, setPolicy, composer)
                    u0.d_2.T(columnLocals, setLocals, composer)
                    if (composer.O || composer.G() != columnKeyHash) {
                        A.e_2.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    u0.d_2.T(columnMaterialized, setModifier, composer)
                    val recent = value as ShareRecent
                    val nick = recent.nick
                    // An empty nick makes the safe ID the title. For example, nick "" and safeId
                    // "X1" show "X1" on both lines, while nick "Home" shows "Home" above "X1".
                    val title = if (nick.length == 0) recent.safeId else nick
                    val typography = f4_2.a
                    X3_2.b(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typography) as e4_2).k, composer,
                        0, 0, 65534)
                    val safeId = recent.safeId
                    val safeIdStyle = (composer.k(typography) as e4_2).l
                    X3_2.b(safeId, null, (composer.k(colorScheme) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        safeIdStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    // The trailing icon passes null as its modifier and 48, 4 as flags, unlike the
                    // sized icons that pass 432 with an explicit size modifier.
                    r0.Y0_2.a(t3.N2_2.a(), null, null, (composer.k(colorScheme) as r0.c0_2).a, composer, 48, 4)
                    composer.p(true)
                }
                unit
            }
            6 -> namedItemCard(o, o2, o3)
            // Branch 7 measures o2 with field a of the A1.a_2 passed as o3. It then calls scope.h0
            // with placeable.K, placeable.L, the shared alignmentLines and a D1.b_2 built from the
            // placeable, 6 and the captured U.v_2, and returns what h0 returns.
            7 -> {
                val scope = o as d1.H_2
                val placeable = (o2 as d1.E_2).a((o3 as A1.a_2).a)
                scope.h0(placeable.K, placeable.L, alignmentLines, D1.b_2(placeable, 6, value as U.v_2))
            }
            // Branch 8 reads field c of the Z0.r_2 passed as o2 and passes it to c on field L of
            // the captured i0.j0_2. The argument o is not used.
            8 -> {
                val change = o2 as Z0.r_2
                val position = change.c
                (value as i0.j0_2).L.c(position)
                unit
            }
            // Branch 9 returns a b0.x_2 that wraps the captured callback. The same element is
            // returned while composer.f reports no change, and a new one is built when the
            // callback differs.
            9 -> {
                val composer = o2 as u0.o_2
                composer.Q(-1608161351)
                val callback = value as Function1<Any?, Any?>
                val callbackChanged = composer.f(callback)
                var elementHolder = composer.G()
                if (callbackChanged || elementHolder === empty) {
                    elementHolder = b0.x_2(callback)
                    composer.a0(elementHolder)
                }
                val element = elementHolder as b0.x_2
                composer.p(false)
                element
            }
            // Branch 10 follows the same pattern as branch 9, but with an app.layout.V_2 wrapping
            // the captured b0.u0_2. The element is rebuilt when composer.f reports a change in
            // source.
            10 -> {
                val composer = o2 as u0.o_2
                composer.Q(-1415685722)
                val source = value as b0.u0_2
                val sourceChanged = composer.f(source)
                var elementHolder = composer.G()
                if (sourceChanged || elementHolder === empty) {
                    elementHolder = app.layout.V_2(source)
                    composer.a0(elementHolder)
                }
                val element = elementHolder as app.layout.V_2
                composer.p(false)
                element
            }
            // Branch 11 is the measure block created by minSizeModifier. It reads field f from the
            // shared D0_2 on every measure, so the latest value written there is the one that
            // applies.
            11 -> {
                val scope = o as d1.H_2
                val measurable = o2 as d1.E_2
                val constraints = (o3 as A1.a_2).a
                // f packs two 32-bit values into one Long: the upper half comes from shr 32 and
                // the lower half from masking with 0xffffffffL. For example, f equal to (100L shl
                // 32) or 40L gives 100 for the first P4_2.c call and 40 for the second.
                val minSize = (value as app.evbefen.ui5.D0_2).f
                // Raise the minimum width and height to the packed size, kept within the incoming bounds
                val placeable = measurable.a(A1.a_2.b(constraints, P4_2.c((minSize shr 32).toInt(), A1.a_2.k(constraints), A1.a_2.i(constraints)), 0,
                    P4_2.c((minSize and 0xffffffffL).toInt(), A1.a_2.j(constraints), A1.a_2.h(constraints)), 0, 10))
                // The result is the result of scope.h0, called with the placeable size K and L,
                // the shared alignmentLines and E1.k_2(placeable, 10).
                scope.h0(placeable.K, placeable.L, alignmentLines, E1.k_2(placeable, 10))
            }
            // The remaining indexes forward to the named private methods with the same three
            // arguments and return whatever those methods return.
            12 -> minSizeModifier(o, o2, o3)
            13 -> textFieldMagnifier(o, o2, o3)
            14 -> selectionMagnifier(o, o2, o3)
            15 -> tabIndicatorModifier(o, o2, o3)
            16 -> fileAccessScopeButton(o, o2, o3)
            17 -> topBarActions(o, o2, o3)
            else -> {
                // The default branch lays out a Plugin row with 14f padding: a 28f primary icon, a
                // weighted column with the title and an optional description, and a trailing icon
                // drawn at 0.5f of colour s.
                val composer = o2 as u0.o_2
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val padding = 14f
                    val rowModifier = androidx.compose.foundation.layout.b_2.i(fullWidth, padding)
                    val verticalAlignment = G0.b_2.U
                    val rowPolicy = b0.k0_2.b(b0.k_2.a, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = G0.a_2.c(rowModifier, composer)
                    val constructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    val setPolicy = f1.j_2.f
                    u0.d_2.T(rowPolicy, setPolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(rowLocals, setLocals, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != rowKeyHash) {
                        A.e_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(rowMaterialized, setModifier, composer)
                    val pluginIcon = E3_2.a()
                    val colorScheme = r0.e0_2.a
                    val primary = (composer.k(colorScheme) as r0.c0_2).a
                    // The icon is 28f here, compared with 20f or 24f in the other rows, and the
                    // spacer after it reuses padding, so the gap is also 14f.
                    r0.Y0_2.a(pluginIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 28f), primary, composer, 432, 0)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, padding), composer)
                    if (!(1.0f > 0.0)) {
                        val message = app.layout.G_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE
                        else 1.0f, true)
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = G0.a_2.c(element, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, setPolicy, composer)
                    u0.d_2.T(columnLocals, setLocals, composer)
                    if (composer.O || composer.G() != columnKeyHash) {
                        A.e_2.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    u0.d_2.T(columnMaterialized, setModifier, composer)
                    val plugin = value as Plugin
                    val title = plugin.title
                    val typography = f4_2.a
                    val titleStyle = o1.H_2.a((composer.k(typography) as e4_2).h, 0L, 0L, t1.k_2.P, null, null, 0L, 0L, null, 16777211)
                    X3_2.b(title, null, (composer.k(colorScheme) as r0.c0_2).q, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                        titleStyle, composer, 0, 3120, 55290)
                    composer.R(-302932173)
                    // The description and the 4f spacer above it are drawn only for a non-empty
                    // desc, inside group -302932173 closed by p(false) below. The description is
                    // given 2 in the same argument position where the title has 1.
                    if (plugin.desc.length > 0) {
                        b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 4f), composer)
                        val desc = plugin.desc
                        val descStyle = (composer.k(typography) as e4_2).l
                        X3_2.b(desc, null, (composer.k(colorScheme) as r0.c0_2).s, 0L, null, null, 0L, null, null, 0L, 2, false, 2,
                            0, descStyle, composer, 0, 3120, 55290)
                    }
                    composer.p(false)
                    composer.p(true)
                    // This icon comes after the column has ended, so it sits at the row's far end,
                    // past the weighted column.
                    r0.Y0_2.a(h3_2.a(), null, null, N0.u_2.b((composer.k(colorScheme) as r0.c0_2).s, 0.5f), composer, 48, 4)
                    composer.p(true)
                }
                unit
            }
        }
    }
}
