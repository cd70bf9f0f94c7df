/*
 * Draws small pieces of UI chosen by kind: a 20-unit icon whose tint follows enabled, a loading
 * indicator or a field icon, two section composables called again with their captured arguments,
 * and, for any other kind, a circle. For kinds 0 to 3 the first argument is the composer. For the
 * circle it is a P0.d_2 draw scope, and the second argument carries the centre. The content field
 * holds whatever the kind needs: an icon, the text, section content or a colour source.
 */
package app.evbefen.ui2
import u0.*

import M0.a
import P0.B
import P0.m
import app.evbefen.icons.AppIcons
import app.evbefen.layout.SectionLayout
import app.evbefen.ui.ExpandableSection
import r0.a
import r0.s

/**
 * kind 0: icon tinted by [enabled].
 * kind 1: progress indicator while loading, otherwise an icon tinted by whether the text is blank.
 * kind 2, 3: restart lambdas of composables.
 * else: draws a circle at the given offset.
 */
class ComposeSurfaceLambda(
    val content: Any?,
    val enabled: Boolean,
    val kind: Int
) : (Any?, Any?) -> Unit {

    /**
     * The text becomes content and loading becomes enabled, so kind 1 shows the indicator while
     * loading is true.
     */
    constructor(text: String, loading: Boolean) : this(text, loading, 1)

    constructor(enabled: Boolean, content: (Any?, Any?) -> Unit, changed: Int, kind: Int) :
        this(content, enabled, kind)

    override fun invoke(first: Any?, second: Any?) {
        val modifier = G0.m_2.a
        when (kind) {
            0 -> {
                val composer = first as u0.o_2
                // The second argument masked with 0xb must equal 2 for the composer.K() branch,
                // which also needs composer.x() to be true. For example, 6 is 0b0110 and 0xb is
                // 0b1011, so 6 gives 2; 3 gives 3 and falls through to drawing.
                if (((second as Number).toInt() and 0xb) == 2 && composer.x()) {
                    composer.K()
                } else {
                    val iconModifier = androidx.compose.foundation.layout.c_2.k(modifier, 20f)
                    val tint: androidx.compose.ui.graphics.Color
                    if (enabled) {
                        // Each composer.R call here is paired with a composer.p(false) in the same
                        // branch. Enabled selects colour a of the value read through r0.e0_2.a,
                        // otherwise colour s.
                        composer.R(519223761)
                        tint = (composer.k(r0.e0_2.a) as r0.c0_2).a
                        composer.p(false)
                    } else {
                        composer.R(519223824)
                        tint = (composer.k(r0.e0_2.a) as r0.c0_2).s
                        composer.p(false)
                    }
                    r0.Y0_2.a(content as T0.f_2, null, iconModifier, tint, composer, 432, 0)
                }
            }
            1 -> {
                val composer = first as u0.o_2
                if (((second as Number).toInt() and 0xb) == 2 && composer.x()) {
                    composer.K()
                } else if (enabled) {
                    composer.R(1208018928)
                    r0.C2_2.b(androidx.compose.foundation.layout.c_2.k(modifier, 20f), 0L, 2, 0L, 0, composer, 390, 26)
                    composer.p(false)
                } else {
                    composer.R(1208019052)
                    val icon = AppIcons.fieldIcon()
                    val tint: androidx.compose.ui.graphics.Color
                    // When B5.p_2.i(text) returns false the icon takes colour a; when it returns
                    // true it takes colour s, passed with 0.5f to N0.u_2.b.
                    if (!B5.p_2.i(content as String?)) {
                        composer.R(1208019268)
                        tint = (composer.k(r0.e0_2.a) as r0.c0_2).a
                        composer.p(false)
                    } else {
                        composer.R(1208019348)
                        tint = N0.u_2.b((composer.k(r0.e0_2.a) as r0.c0_2).s, 0.5f)
                        composer.p(false)
                    }
                    r0.Y0_2.a(icon, null, null, tint, composer, 48, 4)
                    // Pairs with the composer.R call that opens this not-loading branch, after the
                    // inner pair for the tint has closed.
                    composer.p(false)
                }
            }
            2 -> {
                val composer = first as u0.o_2
                SectionLayout.section(u0.d_2.X(49), content as C0.a_2, composer, enabled)
            }
            3 -> {
                val composer = first as u0.o_2
                ExpandableSection.expandable(enabled, content as (Any?, Any?) -> Unit, composer, 1)
            }
            else -> {
                val drawScope = first as P0.d_2
                val center = (second as M0.c_2).a
                val tokens = r0.d3_2.a
                // The radius is half of drawScope.B(r0.d3_2.b), so a value of 24 gives 12; the
                // colour comes from the r0.X2 content, called with enabled and true.
                P0.d_2.m(drawScope, (content as r0.X2).a(enabled, true), drawScope.B(r0.d3_2.b) / 2.0f, center, 120)
            }
        }
    }
}
