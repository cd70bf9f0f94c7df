/*
 * Draws many small pieces of UI from one Function3 class: invoke switches on index, then casts p1
 * to the scope type that branch expects, p2 to the u0.o_2 composer and p3 to an Int of change
 * flags. Every branch reads the one shared state holder, either by casting state.value (Boolean,
 * String, List, Number, StatusMessage, DataMigrationProgressState or DeviceSort) or by passing the
 * holder to a helper. The index given at construction must therefore match what the holder
 * carries. Most button branches choose between a C2_2.b call and a localized label, while the
 * larger branches build nested layout nodes with the same U()/O/l/d0 opening and a closing
 * p(true). Three icon vectors are built lazily in this file into static fields that every instance
 * reuses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.recovery
import A.*
import u0.*

import G0.j
import o1.a
import T0.c
import A.x0_2
import actions.StateActionLambda
import androidx.compose.foundation.layout.LayoutWeightElement
import app.evbefen.models.DeviceSort
import app.evbefen.services.DataMigrationProgressState
import app.layout.f0_2
import app.layout.k0_2
import app.layout.n0
import common.AppContext
import common.BulletPoints
import common.LoadingState
import components.AliasContent
import components.BackupState
import components.CodeSendState
import components.DeleteDataContent
import components.SectionHeaders
import effects.LayerLambda
import i18n.Strings
import indicators.ProgressLambda
import metrics.Metrics
import outlines.ComposerOutlines
import r0.C2_2
import r0.E2_2
import r0.X3_2
import r0.Y0_2
import r0.c0_2
import r0.e0_2
import r0.e4_2
import r0.f4_2
import app.evbefen.ui6.S6
import app.evbefen.models.StatusMessage
import t3.C4_2
import t3.J2_2
import t3.P2_2
import t3.S2_2
import t3.T2_2
import theme.Palette
import r0.a
import r0.b
import r0.f
import r0.h
import r0.k
import r0.l
import r0.n
import r0.p
import r0.q
import r0.s
import r0.w
import r0.z

/**
 * Composable bodies for several screens; [index] picks the one that runs against [state].
 */
class SettingsContentLambda(
    @JvmField val state: u0.V_2<*>,
    @JvmField val index: Int
) : kotlin.jvm.internal.Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Renders the index 13 body: a column padded by the incoming f0_2 value, holding a hint text
     * and then either a "No tags" box or the content passed to S6.a. The column is opened with U()
     * and closed by the p(true) at the end of the else branch, so both inner paths must leave
     * their own groups balanced before that call.
     */
    private fun tagsContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        val padding = p1 as f0_2
        val composer = p2 as u0.o_2
        val changed = (p3 as Number).toInt()
        // The change flags are widened before the skip test: when the bits in 0xe are clear, 4 is
        // ORed in if composer.f(padding) is true and 2 otherwise. With changed = 16 and f false
        // the value is 18, and 18 and 0x5b is 18, so x() is consulted and, when it is true, only
        // K() runs. With changed = 0 the value is 2, which fails the test, so the content is
        // always built.
        if (((if ((changed and 0xe) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed) and 0x5b) == 18 && composer.x()) {
            composer.K()
        } else {
            val modifier = G0.m_2.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val paddedModifier = androidx.compose.foundation.layout.b_2.h(fillMaxSize, padding)
            // The policy, the current P value, the m() result and the modifier from G0.a_2.c are
            // captured before U(). They are then fed to the f1.j_2 setters in a fixed order:
            // measure policy, locals, key hash (only when O is true or G() differs from the
            // captured P), then modifier. Every node in this class repeats this order.
            val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = G0.a_2.c(paddedModifier, composer)
            val constructor = f1.j_2.b
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            val setMeasurePolicy = f1.j_2.f
            u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
            val setLocals = f1.j_2.e
            u0.d_2.T(columnLocals, setLocals, composer)
            val setKeyHash = f1.j_2.g
            if (composer.O || composer.G() != columnHash) {
                A.e_2.u(columnHash, composer, columnHash, setKeyHash)
            }
            val setModifier = f1.j_2.d
            u0.d_2.T(columnModifier, setModifier, composer)
            // The hint is localized on every pass, sized with n3.g_2.c(12), colored N0.u_2.c and
            // padded 16f from the base modifier; hintColor is reused for the "No tags" text.
            val hint = Strings.localized("Use arrows to reorder.", composer)
            val hintSize = n3.g_2.c(12)
            val hintColor = N0.u_2.c
            X3_2.b(hint, androidx.compose.foundation.layout.b_2.i(modifier, 16f), hintColor, hintSize, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 3504, 0, 131056)
            // tags is the same holder as state; its value must be a List, or the cast on the next
            // line throws ClassCastException.
            val tags = state
            // An empty list takes group 128835389 with a fillMaxSize box, closed by p(true) for
            // the box node and then p(false) for the R group, in that order, so the column's own
            // p(true) later still pairs with its U().
            if ((tags.value as List<*>).isEmpty()) {
                composer.R(128835389)
                val boxPolicy = b0.o_2.e(G0.b_2.O, false)
                val boxHash = composer.P
                val boxLocals = composer.m()
                val boxModifier = G0.a_2.c(fillMaxSize, composer)
                composer.U()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.d0()
                }
                u0.d_2.T(boxPolicy, setMeasurePolicy, composer)
                u0.d_2.T(boxLocals, setLocals, composer)
                if (composer.O || composer.G() != boxHash) {
                    A.e_2.u(boxHash, composer, boxHash, setKeyHash)
                }
                u0.d_2.T(boxModifier, setModifier, composer)
                X3_2.b(Strings.localized("No tags", composer), null, hintColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        384, 0, 131066)
                composer.p(true)
                composer.p(false)
            } else {
                // A non-empty list opens two R groups, 128835570 and -46154568; the inner one
                // brackets only the remembered lambda and closes at the first p(false), the outer
                // one closes after S6.a is called.
                composer.R(128835570)
                composer.R(-46154568)
                val tagsChanged = composer.f(tags)
                var remembered = composer.G()
                // A new ListContentLambda(tags, 5) is built and passed to a0 only when f(tags)
                // returns true or G() returns u0.l_2.a. Otherwise the object from G() is reused,
                // so the function handed to S6.a keeps its identity across passes while the holder
                // is unchanged.
                if (tagsChanged || remembered == u0.l_2.a) {
                    remembered = ListContentLambda(tags, 5)
                    composer.a0(remembered)
                }
                val listContent = remembered as Function1<Any?, Any?>
                composer.p(false)
                S6.a(6, 254, null, fillMaxSize, null, null, null, null, listContent, composer, false)
                composer.p(false)
            }
            composer.p(true)
        }
        return Unit
    }

    /**
     * Renders the index 17 banner only when state.value is a non-null DataMigrationProgressState;
     * with null nothing is drawn and Unit is returned. It nests three nodes, an outer column, an
     * inner column with 8f spacing and a row, each opened by U() and closed by one of the three
     * p(true) calls near the end, innermost first.
     */
    private fun migrationBanner(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as U.r_2
        val composer = p2 as u0.o_2
        (p3 as Number).toInt()
        val progress = state.value as DataMigrationProgressState?
        if (progress != null) {
            // Worked numbers: total 40 and remaining 10 give done 30, percent 30*100/40 = 75 and
            // fraction 0.75. A total of 0 skips the division for percent, which becomes 0, and the
            // fraction divides by 1 instead of total, so neither line divides by zero.
            val done = progress.total - progress.remaining
            val percent = if (progress.total > 0) done * 100 / progress.total else 0
            val total = progress.total
            val fraction = done.toFloat() / (if (total < 1) 1 else total)
            // The fraction is animated through V.d_2.o(350, 0, V.y_2.a, 2) under the label
            // "migrationProgress". The angle runs from 0 to 360 using V.d_2.o(1600, ...) wrapped
            // in V.d_2.l, under "migrationSpinAngle". Both values reach the UI only through the
            // remembered lambdas further down.
            val animatedFraction = V.g_2.b(fraction, V.d_2.o(350, 0, V.y_2.a, 2), "migrationProgress", composer, 3072, 20)
            val spinAngle = V.d_2.e(V.d_2.m("migrationSpin", composer, 0), 0.0f, 360.0f, V.d_2.l(V.d_2.o(1600, 0, V.y_2.d, 2), 6),
                    "migrationSpinAngle", composer, 29112, 0)
            val modifier = G0.m_2.a
            val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            // The full-width modifier passes through androidx.compose.foundation.a_2.a twice with
            // the same rectangle: first with the surface color p from the c0_2 value read via
            // e0_2.a, then with accent and 0.14f, so the result depends on both colors.
            val surfaceColor = (composer.k(e0_2.a) as c0_2).p
            val rectangle = N0.L_2.a
            val withSurface = androidx.compose.foundation.a_2.a(fullWidth, surfaceColor, rectangle)
            val accent = Palette.accent
            val withTint = androidx.compose.foundation.a_2.a(withSurface, N0.u_2.b(accent, 0.14f), rectangle)
            val top = b0.k_2.c
            val start = G0.b_2.W
            val outerPolicy = b0.u_2.a(top, start, composer, 0)
            val outerHash = composer.P
            val outerLocals = composer.m()
            val outerModifier = G0.a_2.c(withTint, composer)
            val constructor = f1.j_2.b
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            val setMeasurePolicy = f1.j_2.f
            u0.d_2.T(outerPolicy, setMeasurePolicy, composer)
            val setLocals = f1.j_2.e
            u0.d_2.T(outerLocals, setLocals, composer)
            val setKeyHash = f1.j_2.g
            if (composer.O || composer.G() != outerHash) {
                A.e_2.u(outerHash, composer, outerHash, setKeyHash)
            }
            val setModifier = f1.j_2.d
            u0.d_2.T(outerModifier, setModifier, composer)
            val innerWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            val iconSize = 16f
            // The inner padding takes iconSize (16f) as its first value and 10f as its second, so
            // changing iconSize also changes this padding.
            val innerPadded = androidx.compose.foundation.layout.b_2.j(innerWidth, iconSize, 10f)
            val spacing = 8f
            // Both the inner column and the row below use b0.h_2(spacing) with spacing 8f, so one
            // change moves both gaps.
            val innerPolicy = b0.u_2.a(b0.h_2(spacing), start, composer, 6)
            val innerHash = composer.P
            val innerLocals = composer.m()
            val innerModifier = G0.a_2.c(innerPadded, composer)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            u0.d_2.T(innerPolicy, setMeasurePolicy, composer)
            u0.d_2.T(innerLocals, setLocals, composer)
            if (composer.O || composer.G() != innerHash) {
                A.e_2.u(innerHash, composer, innerHash, setKeyHash)
            }
            u0.d_2.T(innerModifier, setModifier, composer)
            val rowPolicy = k0_2.b(b0.h_2(spacing), G0.b_2.U, composer, 54)
            val rowHash = composer.P
            val rowLocals = composer.m()
            val rowModifier = G0.a_2.c(modifier, composer)
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            u0.d_2.T(rowPolicy, setMeasurePolicy, composer)
            u0.d_2.T(rowLocals, setLocals, composer)
            if (composer.O || composer.G() != rowHash) {
                A.e_2.u(rowHash, composer, rowHash, setKeyHash)
            }
            u0.d_2.T(rowModifier, setModifier, composer)
            // Icon vector is built once and cached
            var autorenew = S2_2.a
            // The cache lives in S2_2.a, outside this class, so it is shared by every instance and
            // kept across passes; a call that finds it null runs the builder and stores the
            // result.
            if (autorenew == null) {
                val builder = T0.e_2("Filled.Autorenew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = T0.H_2.a
                val fill = N0.S_2(N0.u_2.b)
                val path = x0_2()
                path.j(12.0f, 6.0f)
                path.o(3.0f)
                path.i(4.0f, -4.0f)
                path.i(-4.0f, -4.0f)
                path.o(3.0f)
                path.d(-4.42f, 0.0f, -8.0f, 3.58f, -8.0f, 8.0f)
                path.d(0.0f, 1.57f, 0.46f, 3.03f, 1.24f, 4.26f)
                path.h(6.7f, 14.8f)
                path.d(-0.45f, -0.83f, -0.7f, -1.79f, -0.7f, -2.8f)
                path.d(0.0f, -3.31f, 2.69f, -6.0f, 6.0f, -6.0f)
                path.a()
                path.j(18.76f, 7.74f)
                path.h(17.3f, 9.2f)
                path.d(0.44f, 0.84f, 0.7f, 1.79f, 0.7f, 2.8f)
                path.d(0.0f, 3.31f, -2.69f, 6.0f, -6.0f, 6.0f)
                path.o(-3.0f)
                path.i(-4.0f, 4.0f)
                path.i(4.0f, 4.0f)
                path.o(-3.0f)
                path.d(4.42f, 0.0f, 8.0f, -3.58f, 8.0f, -8.0f)
                path.d(0.0f, -1.57f, -0.46f, -3.03f, -1.24f, -4.26f)
                path.a()
                T0.e_2.b(builder, path.a, 0, fill, 14336)
                autorenew = builder.c()
                S2_2.a = autorenew
            }
            // The icon is sized with the same 16f iconSize used for the inner padding above.
            val iconModifier = androidx.compose.foundation.layout.c_2.k(modifier, iconSize)
            composer.R(802168563)
            val spinChanged = composer.f(spinAngle)
            var rememberedLayer = composer.G()
            val empty = u0.l_2.a
            // LayerLambda(27, spinAngle) is remembered under group 802168563 and rebuilt only when
            // f(spinAngle) is true or G() returns u0.l_2.a. It reaches the icon through
            // androidx.compose.ui.graphics.a_2.a on the icon modifier, and accent is passed as the
            // icon color.
            if (spinChanged || rememberedLayer == empty) {
                rememberedLayer = LayerLambda(27, spinAngle)
                composer.a0(rememberedLayer)
            }
            val rotation = rememberedLayer as Function1<Any?, Any?>
            composer.p(false)
            Y0_2.a(autorenew, null, androidx.compose.ui.graphics.a_2.a(iconModifier, rotation), accent, composer, 3120, 0)
            // args holds total first and remaining second, matching the order of the two %d
            // placeholders. Formatting runs only when AppContext.context is non-null: the template
            // is localized with Strings.localizedFor, and a formatting exception is swallowed,
            // leaving the localized template as the text. With the English template, total 40 and
            // remaining 10 give "Updating encrypted data: 40 total, 10 remaining".
            val args = arrayOf<Any?>(progress.total, progress.remaining)
            val context = AppContext.context
            var message = "Updating encrypted data: %d total, %d remaining"
            if (context != null) {
                message = Strings.localizedFor(context, "Updating encrypted data: %d total, %d remaining")
                try {
                    message = String.format(message, *args)
                } catch (e: Exception) {
                }
            }
            val messageColor = (composer.k(e0_2.a) as c0_2).q
            val messageSize = n3.g_2.c(13)
            val medium = t1.k_2.O
            val typographyLocal = X3_2.a
            // The message style is a copy of the typography value read through X3_2.a, made with
            // o1.H_2.a and mask 16777151. The percent text builds the same copy again instead of
            // reusing messageStyle.
            val messageStyle = o1.H_2.a(composer.k(typographyLocal) as o1.H_2, 0L, 0L, null, null, null, 0L, 0L, null, 16777151)
            // Argument check of the weight modifier
            if (!(1.0f > 0.0)) {
                val error = app.layout.G_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(error.toString())
            }
            // LayoutWeightElement gets weight 1.0f, capped at Float.MAX_VALUE, with fill true.
            // Inside the row the message therefore takes the width left after the percent text,
            // which is drawn in accent with t1.k_2.P.
            X3_2.b(message, LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true), messageColor, messageSize, medium,
                    null, 0L, null, null, 0L, 0, false, 0, 0, messageStyle, composer, 199680, 0, 65488)
            X3_2.b("$percent%", null, accent, n3.g_2.c(13), t1.k_2.P, null, 0L, null, null, 0L, 0, false, 0, 0,
                    o1.H_2.a(composer.k(typographyLocal) as o1.H_2, 0L, 0L, null, null, null, 0L, 0L, null, 16777151), composer, 200064, 0, 65490)
            composer.p(true)
            // After the row closes, ProgressLambda(animatedFraction, 2) is remembered under group
            // 802169794 and rebuilt when f(animatedFraction) is true or G() returns u0.l_2.a.
            // C2_2.c receives it full-width, with accent and accent combined with 0.22f.
            composer.R(802169794)
            val fractionChanged = composer.f(animatedFraction)
            var rememberedProgress = composer.G()
            if (fractionChanged || rememberedProgress == empty) {
                rememberedProgress = ProgressLambda(animatedFraction, 2)
                composer.a0(rememberedProgress)
            }
            val progressValue = rememberedProgress as Function0<Any?>
            composer.p(false)
            C2_2.c(progressValue, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), accent, N0.u_2.b(accent, 0.22f), 1, 0.0f, null, composer,
                    3504, 96)
            composer.p(true)
            // This call runs after the inner column is closed and before the outer one is, with 1f
            // and accent combined with 0.3f.
            E2_2.f(null, 1f, N0.u_2.b(accent, 0.3f), composer, 432, 1)
            composer.p(true)
        }
        return Unit
    }

    /**
     * Index 18 body. The six button helpers (18, 19 and 21 to 24) share one shape: if (changed and
     * 0x51) == 16 and x() is true, only K() runs. Otherwise state chooses between C2_2.b at 24f
     * with color b of the c0_2 value and a localized label. With changed = 0x11 the masked value
     * is 0x11, not 16, so the content is built whatever x() returns.
     */
    private fun registerButtonContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as n0
        val composer = p2 as u0.o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else if (state.value as Boolean) {
            composer.R(1962759181)
            C2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 24f), (composer.k(e0_2.a) as c0_2).b, 0.0f, 0L, 0, composer, 6,
                    28)
            composer.p(false)
        } else {
            composer.R(1962759400)
            X3_2.b(Strings.localized("Register", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0,
                    0, 131070)
            composer.p(false)
        }
        return Unit
    }

    /**
     * Index 19 matches the Register helper, with the label "Verify" and groups -1508650402 and
     * -1508650163.
     */
    private fun verifyButtonContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as n0
        val composer = p2 as u0.o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else if (state.value as Boolean) {
            composer.R(-1508650402)
            C2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 24f), (composer.k(e0_2.a) as c0_2).b, 0.0f, 0L, 0, composer, 6,
                    28)
            composer.p(false)
        } else {
            composer.R(-1508650163)
            X3_2.b(Strings.localized("Verify", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                    131070)
            composer.p(false)
        }
        return Unit
    }

    /**
     * Index 20 reads the StatusMessage from the holder twice, once for message and once for
     * isSuccess. It draws the text with 16f start padding and style l from the e4_2 value read via
     * f4_2.a. The color is c0_2.a on success and c0_2.w otherwise; w is also the color of the
     * warning icon and delete button at index 9.
     */
    private fun statusMessage(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as U.r_2
        val composer = p2 as u0.o_2
        (p3 as Number).toInt()
        val status: u0.N0_2<Any?> = state
        val text = (status.value as StatusMessage).message
        val style = (composer.k(f4_2.a) as e4_2).l
        val color: androidx.compose.ui.graphics.Color
        if ((status.value as StatusMessage).isSuccess) {
            composer.R(-1495657176)
            color = (composer.k(e0_2.a) as c0_2).a
            composer.p(false)
        } else {
            composer.R(-1495657085)
            color = (composer.k(e0_2.a) as c0_2).w
            composer.p(false)
        }
        X3_2.b(text, androidx.compose.foundation.layout.b_2.m(G0.m_2.a, 16f, 0.0f, 0.0f, 0.0f, 14), color, 0L, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528)
        return Unit
    }

    /**
     * Index 21 has a Boolean state, the label "Continue" and groups -1495656618 and -1495656379.
     */
    private fun continueButtonContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as n0
        val composer = p2 as u0.o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else if (state.value as Boolean) {
            composer.R(-1495656618)
            C2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 24f), (composer.k(e0_2.a) as c0_2).b, 0.0f, 0L, 0, composer, 6,
                    28)
            composer.p(false)
        } else {
            composer.R(-1495656379)
            X3_2.b(Strings.localized("Continue", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0,
                    0, 131070)
            composer.p(false)
        }
        return Unit
    }

    /**
     * Index 22 passes the whole holder to LoadingState.isLoading instead of casting state.value,
     * so the value's type is left to that helper; the label is "Send Code".
     */
    private fun sendCodeButtonContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as n0
        val composer = p2 as u0.o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else if (LoadingState.isLoading(state)) {
            composer.R(-1854643890)
            C2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 24f), (composer.k(e0_2.a) as c0_2).b, 0.0f, 0L, 0, composer, 6,
                    28)
            composer.p(false)
        } else {
            composer.R(-1854643551)
            X3_2.b(Strings.localized("Send Code", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0,
                    0, 131070)
            composer.p(false)
        }
        return Unit
    }

    /**
     * Index 23 uses the same LoadingState check with the label "Get Started".
     */
    private fun getStartedButtonContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as n0
        val composer = p2 as u0.o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else if (LoadingState.isLoading(state)) {
            composer.R(-1854642424)
            C2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 24f), (composer.k(e0_2.a) as c0_2).b, 0.0f, 0L, 0, composer, 6,
                    28)
            composer.p(false)
        } else {
            composer.R(-1854642085)
            X3_2.b(Strings.localized("Get Started", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                    0, 0, 131070)
            composer.p(false)
        }
        return Unit
    }

    /**
     * Index 24 has the same layout and "Send Code" label as index 22 and differs only in its
     * groups: -1854638564 and -1854638225 here against -1854643890 and -1854643551 there.
     */
    private fun secondSendCodeButtonContent(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as n0
        val composer = p2 as u0.o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else if (LoadingState.isLoading(state)) {
            composer.R(-1854638564)
            C2_2.b(androidx.compose.foundation.layout.c_2.k(G0.m_2.a, 24f), (composer.k(e0_2.a) as c0_2).b, 0.0f, 0L, 0, composer, 6,
                    28)
            composer.p(false)
        } else {
            composer.R(-1854638225)
            X3_2.b(Strings.localized("Send Code", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0,
                    0, 131070)
            composer.p(false)
        }
        return Unit
    }

    /**
     * Indices 13 and 17 to 24 hand off to the private helpers above. Any index outside 0 to 24,
     * negative values included, falls to the else branch, which needs a DeviceSort in the holder.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // dirtyBit is used only by index 9, as the flag ORed in when f(padding) is true. modifier
        // is the base G0.m_2.a that most branches extend, and unit is what the inline branches
        // return.
        val dirtyBit = 4
        val modifier = G0.m_2.a
        val unit = Unit
        // Each index expects its own type for p1: b0.w, n0, f0_2, c0.c_2, b0.r_2 or U.r_2. A
        // mismatched caller fails with ClassCastException before anything is drawn. Every branch
        // returns Unit.
        return when (index) {
            // Index 0, like index 4, casts state.value to String? and then applies !!, so a null
            // value throws NullPointerException. The text gets 12f padding, color z and style l.
            0 -> {
                p1 as b0.w
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val message = state.value as String?
                    X3_2.b(message!!, androidx.compose.foundation.layout.b_2.i(modifier, 12f), (composer.k(e0_2.a) as c0_2).z, 0L,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(f4_2.a) as e4_2).l, composer, 48, 0,
                            65528)
                }
                unit
            }
            // Index 1 has a Boolean state: true calls C2_2.b at 20f with 2f and flags 390, and
            // false shows "Recover Account". Indices 2, 7, 11 and 14 use the same 20f call.
            1 -> {
                p1 as n0
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (state.value as Boolean) {
                    composer.R(-830912704)
                    C2_2.b(androidx.compose.foundation.layout.c_2.k(modifier, 20f), (composer.k(e0_2.a) as c0_2).b, 2f, 0L, 0, composer,
                            390, 24)
                    composer.p(false)
                } else {
                    composer.R(-830912441)
                    X3_2.b(Strings.localized("Recover Account", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, composer, 0, 0, 131070)
                    composer.p(false)
                }
                unit
            }
            // Index 2 matches index 1, with the label "Verify Key" and its own groups.
            2 -> {
                p1 as n0
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (state.value as Boolean) {
                    composer.R(33953728)
                    C2_2.b(androidx.compose.foundation.layout.c_2.k(modifier, 20f), (composer.k(e0_2.a) as c0_2).b, 2f, 0L, 0, composer,
                            390, 24)
                    composer.p(false)
                } else {
                    composer.R(33953991)
                    X3_2.b(Strings.localized("Verify Key", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 131070)
                    composer.p(false)
                }
                unit
            }
            // Index 3 builds a column padded 16f holding a title with style n and color s, then
            // b0.c_2.b with an 8f modifier, then the key text. The column's U() is closed by the
            // final p(true).
            3 -> {
                p1 as b0.w
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val padded = androidx.compose.foundation.layout.b_2.i(modifier, 16f)
                    val columnPolicy = b0.u_2.a(b0.k_2.c, G0.b_2.W, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = G0.a_2.c(padded, composer)
                    val constructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(columnPolicy, f1.j_2.f, composer)
                    u0.d_2.T(columnLocals, f1.j_2.e, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != columnHash) {
                        A.e_2.u(columnHash, composer, columnHash, setKeyHash)
                    }
                    u0.d_2.T(columnModifier, f1.j_2.d, composer)
                    val title = Strings.localized("Recovery Key", composer)
                    val typographyLocal: u0.O0_2 = f4_2.a
                    val titleStyle = (composer.k(typographyLocal) as e4_2).n
                    val colorsLocal: u0.O0_2 = e0_2.a
                    X3_2.b(title, null, (composer.k(colorsLocal) as c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
                            0, 0, 65530)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 8f), composer)
                    composer.R(-249919155)
                    // state.value must be a non-null String here; an empty string shows the
                    // localized "Loading..." instead. Group -249919155 brackets this choice.
                    val key = state.value as String
                    val keyText = if (key.length == 0) Strings.localized("Loading...", composer) else key
                    composer.p(false)
                    // The key text uses a copy of style k made with t1.r_2.c and mask 16777183,
                    // and color q.
                    val keyStyle = o1.H_2.a((composer.k(typographyLocal) as e4_2).k, 0L, 0L, null, null, t1.r_2.c, 0L, 0L, null, 16777183)
                    X3_2.b(keyText, null, (composer.k(colorsLocal) as c0_2).q, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, keyStyle,
                            composer, 0, 0, 65530)
                    composer.p(true)
                }
                unit
            }
            // Index 4 is identical to index 0, including the !! on a null value.
            4 -> {
                p1 as b0.w
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val message = state.value as String?
                    X3_2.b(message!!, androidx.compose.foundation.layout.b_2.i(modifier, 12f), (composer.k(e0_2.a) as c0_2).z, 0L,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(f4_2.a) as e4_2).l, composer, 48, 0,
                            65528)
                }
                unit
            }
            // Index 5: the Boolean picks both the text and the group passed to
            // ComposerOutlines.keyedString. True gives 286836865 with "Resend Code", and false
            // gives 286836887 with "Send Verification Code". The result uses style h.
            5 -> {
                p1 as n0
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val groupKey: Int
                    val label: String
                    if (state.value as Boolean) {
                        groupKey = 286836865
                        label = "Resend Code"
                    } else {
                        groupKey = 286836887
                        label = "Send Verification Code"
                    }
                    X3_2.b(ComposerOutlines.keyedString(composer, groupKey, label, composer, false), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, (composer.k(f4_2.a) as e4_2).h, composer, 0, 0, 65534)
                }
                unit
            }
            // Index 6: CodeSendState.isSending(state) chooses a 16f C2_2.b call over the "Send
            // Code" label.
            6 -> {
                p1 as n0
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (CodeSendState.isSending(state)) {
                    composer.R(-437698545)
                    C2_2.b(androidx.compose.foundation.layout.c_2.k(modifier, 16f), (composer.k(e0_2.a) as c0_2).b, 2f, 0L, 0, composer,
                            390, 24)
                    composer.p(false)
                } else {
                    composer.R(-437698258)
                    X3_2.b(Strings.localized("Send Code", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 131070)
                    composer.p(false)
                }
                unit
            }
            // Index 7: the Boolean decides what precedes "Backup Now". True gives the 20f C2_2.b
            // call and false the backup icon at 20f, and both then call b0.c_2.b with an 8f
            // modifier. The label is drawn after the R group closes, so it appears in both cases.
            7 -> {
                p1 as n0
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val dateFormat = BackupState.dateFormat
                    if (state.value as Boolean) {
                        composer.R(548603053)
                        C2_2.b(androidx.compose.foundation.layout.c_2.k(modifier, 20f), (composer.k(e0_2.a) as c0_2).b, 2f, 0L, 0,
                                composer, 390, 24)
                        b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 8f), composer)
                        composer.p(false)
                    } else {
                        composer.R(548603460)
                        // Icon vector is built once and cached
                        var backupIcon = T2_2.a
                        // T2_2.a follows the same lazy pattern as S2_2.a, shared by every instance
                        // of this class.
                        if (backupIcon == null) {
                            val builder = T0.e_2("Filled.Backup", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = T0.H_2.a
                            val fill = N0.S_2(N0.u_2.b)
                            val path = app.layout.G_2.d(19.35f, 10.04f)
                            path.c(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
                            path.c(9.11f, 4.0f, 6.6f, 5.64f, 5.35f, 8.04f)
                            path.c(2.34f, 8.36f, 0.0f, 10.91f, 0.0f, 14.0f)
                            path.d(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
                            path.g(13.0f)
                            path.d(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                            path.d(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
                            path.a()
                            path.j(14.0f, 13.0f)
                            path.o(4.0f)
                            path.g(-4.0f)
                            path.o(-4.0f)
                            path.f(7.0f)
                            path.i(5.0f, -5.0f)
                            path.i(5.0f, 5.0f)
                            path.g(-3.0f)
                            path.a()
                            T0.e_2.b(builder, path.a, 0, fill, 14336)
                            backupIcon = builder.c()
                            T2_2.a = backupIcon
                        }
                        Y0_2.a(backupIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 20f), 0L, composer, 432, 8)
                        b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 8f), composer)
                        composer.p(false)
                    }
                    X3_2.b(Strings.localized("Backup Now", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 131070)
                }
                unit
            }
            // Index 8: BackupState.isImporting(state) chooses an 18f C2_2.b call with color 0L
            // over the "Import Backup" label; only this branch and index 12 pass 0L instead of
            // reading color b.
            8 -> {
                p1 as n0
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (BackupState.isImporting(state)) {
                    composer.R(2077620597)
                    C2_2.b(androidx.compose.foundation.layout.c_2.k(modifier, 18f), 0L, 2f, 0L, 0, composer, 390, 26)
                    composer.p(false)
                } else {
                    composer.R(2077620729)
                    X3_2.b(Strings.localized("Import Backup", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, composer, 0, 0, 131070)
                    composer.p(false)
                }
                unit
            }
            // Index 9 builds a full-size column padded by f0_2 and then 24f, aligned with
            // G0.b_2.X, with 16f gaps. Worked flag check: with changed = 16 and f(padding) true, 4
            // is ORed in to give 20, and 20 and 0x5b is 16, not 18, so the body is rebuilt.
            9 -> {
                val padding = p1 as f0_2
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if (((if ((0xe and changed) == 0) changed or (if (!composer.f(padding)) 2 else dirtyBit) else changed) and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val padded = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.c,
                            padding), 24f)
                    val centered = G0.b_2.X
                    val arrangementTop = b0.k_2.a
                    val gap = 16f
                    val columnPolicy = b0.u_2.a(b0.h_2(gap), centered, composer, 54)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = G0.a_2.c(padded, composer)
                    val constructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = f1.j_2.f
                    u0.d_2.T(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = f1.j_2.e
                    u0.d_2.T(columnLocals, setLocals, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != columnHash) {
                        A.e_2.u(columnHash, composer, columnHash, setKeyHash)
                    }
                    val setModifier = f1.j_2.d
                    u0.d_2.T(columnModifier, setModifier, composer)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, gap), composer)
                    val warningIcon = C4_2.a()
                    val colorsLocal: u0.O0_2 = e0_2.a
                    val errorColor = (composer.k(colorsLocal) as c0_2).w
                    Y0_2.a(warningIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 64f), errorColor, composer, 432, 0)
                    val title = Strings.localized("Delete Local Data", composer)
                    val typographyLocal: u0.O0_2 = f4_2.a
                    val titleStyle = (composer.k(typographyLocal) as e4_2).f
                    X3_2.b(title, null, 0L, 0L, t1.k_2.Q, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0,
                            65502)
                    val listGap = 12f
                    val listSpacing = b0.h_2(listGap)
                    val listWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val listPolicy = b0.u_2.a(listSpacing, G0.b_2.W, composer, 6)
                    val listHash = composer.P
                    val listLocals = composer.m()
                    val listModifier = G0.a_2.c(listWidth, composer)
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(listPolicy, setMeasurePolicy, composer)
                    u0.d_2.T(listLocals, setLocals, composer)
                    if (composer.O || composer.G() != listHash) {
                        A.e_2.u(listHash, composer, listHash, setKeyHash)
                    }
                    u0.d_2.T(listModifier, setModifier, composer)
                    // The four bullets share a full-width column with 12f spacing, whose U() is
                    // closed by the p(true) right after them; the note and button that follow are
                    // back in the outer column.
                    BulletPoints.bulletPoint(Strings.localized("This will delete all locally cached data on this device", composer), composer, 0)
                    BulletPoints.bulletPoint(Strings.localized("Your encryption keys stored on this device will be removed", composer), composer, 0)
                    BulletPoints.bulletPoint(Strings.localized("Version history for offline viewing will be deleted", composer), composer, 0)
                    BulletPoints.bulletPoint(Strings.localized("Your data on the server will NOT be affected", composer), composer, 0)
                    composer.p(true)
                    val note = Strings.localized("After deletion, you will need to re-login to sync your data from the server.",
                            composer)
                    val noteStyle = (composer.k(typographyLocal) as e4_2).k
                    X3_2.b(note, null, (composer.k(colorsLocal) as c0_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, noteStyle,
                            composer, 0, 0, 65530)
                    // This b0.c_2.b call gets a LayoutWeightElement with weight 1 and fill true,
                    // so it takes the column's leftover height and the button below lands at the
                    // bottom of the available space.
                    b0.c_2.b(modifier.then(LayoutWeightElement(1.0f, true)), composer)
                    // onDelete is StateActionLambda(state, 19), remembered under group 640048334
                    // and rebuilt only when f(state) is true or G() returns u0.l_2.a; what it does
                    // with the holder is decided by that class.
                    composer.R(640048334)
                    val stateChanged = composer.f(state)
                    var remembered = composer.G()
                    if (stateChanged || remembered == u0.l_2.a) {
                        remembered = StateActionLambda(state, 19)
                        composer.a0(remembered)
                    }
                    val onDelete = remembered as Function0<Any?>
                    composer.p(false)
                    val buttonWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    // The button shape reuses listGap, so changing the bullet spacing also changes
                    // this 12f value. The button colors come from r0.C_2.a with color w, the same
                    // as the warning icon.
                    val buttonShape = h0.e_2.b(listGap)
                    val buttonDefaults = r0.C_2.a
                    E2_2.b(onDelete, buttonWidth, false, buttonShape, r0.C_2.a((composer.k(colorsLocal) as c0_2).w, 0L, composer, 14), null, null, null,
                            DeleteDataContent.confirmButton, composer, 805306416, 484)
                    composer.p(true)
                }
                unit
            }
            // Index 10 builds a full-width row holding the "Registered Aliases" title and an
            // E2_2.j call. Its onClick is StateActionLambda(state, 26), remembered under group
            // -1466179103, and its content is AliasContent.addButton.
            10 -> {
                p1 as c0.c_2
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val rowPolicy = k0_2.b(b0.k_2.f, G0.b_2.U, composer, 54)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = G0.a_2.c(fullWidth, composer)
                    val constructor = f1.j_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.d0()
                    }
                    u0.d_2.T(rowPolicy, f1.j_2.f, composer)
                    u0.d_2.T(rowLocals, f1.j_2.e, composer)
                    val setKeyHash = f1.j_2.g
                    if (composer.O || composer.G() != rowHash) {
                        A.e_2.u(rowHash, composer, rowHash, setKeyHash)
                    }
                    u0.d_2.T(rowModifier, f1.j_2.d, composer)
                    SectionHeaders.sectionTitle(Strings.localized("Registered Aliases", composer), composer, 0)
                    composer.R(-1466179103)
                    val stateChanged = composer.f(state)
                    var remembered = composer.G()
                    if (stateChanged || remembered == u0.l_2.a) {
                        remembered = StateActionLambda(state, 26)
                        composer.a0(remembered)
                    }
                    val onClick = remembered as Function0<Any?>
                    composer.p(false)
                    E2_2.j(onClick, null, false, null, null, null, AliasContent.addButton, composer, 805306368, 510)
                    composer.p(true)
                }
                unit
            }
            // Index 11 has a Boolean state: true gives the 20f indicator, and false gives "Submit"
            // with t1.k_2.O.
            11 -> {
                p1 as n0
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (state.value as Boolean) {
                    composer.R(-1215742285)
                    C2_2.b(androidx.compose.foundation.layout.c_2.k(modifier, 20f), (composer.k(e0_2.a) as c0_2).b, 2f, 0L, 0, composer,
                            390, 24)
                    composer.p(false)
                } else {
                    composer.R(-1215742022)
                    X3_2.b(Strings.localized("Submit", composer), null, 0L, 0L, t1.k_2.O, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 196608, 0, 131038)
                    composer.p(false)
                }
                unit
            }
            // Index 12: true gives a 16f C2_2.b call with color 0L, and false gives "Delete".
            12 -> {
                p1 as n0
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (state.value as Boolean) {
                    composer.R(873321399)
                    C2_2.b(androidx.compose.foundation.layout.c_2.k(modifier, 16f), 0L, 2f, 0L, 0, composer, 390, 26)
                    composer.p(false)
                } else {
                    composer.R(873321503)
                    X3_2.b(Strings.localized("Delete", composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 131070)
                    composer.p(false)
                }
                unit
            }
            // Index 13 goes to tagsContent, which casts p1 to f0_2 and uses it as padding.
            13 -> tagsContent(p1, p2, p3)
            // Index 14: true shows the 20f indicator alone. False shows the J2_2.a() icon at 18f,
            // then b0.c_2.b with an 8f modifier, then "Send" at size 16.
            14 -> {
                p1 as n0
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (state.value as Boolean) {
                    composer.R(305411012)
                    C2_2.b(androidx.compose.foundation.layout.c_2.k(modifier, 20f), (composer.k(e0_2.a) as c0_2).b, 2f, 0L, 0, composer,
                            390, 24)
                    composer.p(false)
                } else {
                    composer.R(305411299)
                    Y0_2.a(J2_2.a(), null, androidx.compose.foundation.layout.c_2.k(modifier, 18f), 0L, composer, 432, 8)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 8f), composer)
                    X3_2.b(Strings.localized("Send", composer), null, 0L, n3.g_2.c(16), null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, composer, 3072, 0, 131062)
                    composer.p(false)
                }
                unit
            }
            // Index 15 reads state.value as a Number and truncates it with toInt before display,
            // so 3.9 shows "3". Index 16 below builds this branch around the same holder.
            15 -> {
                p1 as n0
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val metric = Metrics.base
                    X3_2.b((state.value as Number).toInt().toString(), null, 0L, 0L, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                unit
            }
            // Index 16 calls r0.x_2.a only when the count is above zero, wrapping a fresh
            // SettingsContentLambda(state, 15) in C0.b_2.b(-1632796121, ...), so both levels read
            // the same holder. A value of 3 shows "3", while 0 or a negative value draws nothing.
            16 -> {
                p1 as b0.r_2
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val metric = Metrics.base
                    if ((state.value as Number).toInt() > 0) {
                        r0.x_2.a(null, 0L, 0L, C0.b_2.b(-1632796121, SettingsContentLambda(state, 15), composer), composer, 3072, 7)
                    }
                }
                unit
            }
            // Indices 17 to 24 go to the helpers above; their p1 casts are U.r_2 for 17 and 20 and
            // n0 for the rest.
            17 -> migrationBanner(p1, p2, p3)
            18 -> registerButtonContent(p1, p2, p3)
            19 -> verifyButtonContent(p1, p2, p3)
            20 -> statusMessage(p1, p2, p3)
            21 -> continueButtonContent(p1, p2, p3)
            22 -> sendCodeButtonContent(p1, p2, p3)
            23 -> getStartedButtonContent(p1, p2, p3)
            24 -> secondSendCodeButtonContent(p1, p2, p3)
            else -> {
                // Any other index localizes the DeviceSort title from state.value and draws it at
                // size 12, after a 14f arrow icon and b0.c_2.b with a 4f modifier. A value of
                // another type throws ClassCastException.
                p1 as n0
                val composer = p2 as u0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    // Icon vector is built once and cached
                    var arrowIcon = P2_2.a
                    // P2_2.a is filled the same way as S2_2.a and T2_2.a: a call that finds it
                    // null builds the vector and stores it for all instances.
                    if (arrowIcon == null) {
                        val builder = T0.e_2("Filled.ArrowDownward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = T0.H_2.a
                        val fill = N0.S_2(N0.u_2.b)
                        val path = x0_2()
                        path.j(20.0f, 12.0f)
                        path.i(-1.41f, -1.41f)
                        path.h(13.0f, 16.17f)
                        path.n(4.0f)
                        path.g(-2.0f)
                        path.o(12.17f)
                        path.i(-5.58f, -5.59f)
                        path.h(4.0f, 12.0f)
                        path.i(8.0f, 8.0f)
                        path.i(8.0f, -8.0f)
                        path.a()
                        T0.e_2.b(builder, path.a, 0, fill, 14336)
                        arrowIcon = builder.c()
                        P2_2.a = arrowIcon
                    }
                    Y0_2.a(arrowIcon, null, androidx.compose.foundation.layout.c_2.k(modifier, 14f), 0L, composer, 432, 8)
                    b0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 4f), composer)
                    X3_2.b(Strings.localized((state.value as DeviceSort).title, composer), null, 0L, n3.g_2.c(12), null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
                }
                unit
            }
        }
    }
}
